/*
 * Holds one freight class read from an import file: its id, the default, active, ship-alone,
 * service and digital flags, and an optional nested shipping eligibility element. The freight
 * class bulker reads these through the getters, and clear resets every field so the instance can
 * be filled again.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

public class ElementFreightClass extends ElementBusinessObject
{
    private String id;
    private boolean defaultFreightClass;
    private boolean active;
    private boolean shipAlone;
    private boolean service;
    private boolean digital;

    /**
     * Null until set, and set back to null by clear.
     */
    private ElementShippingEligibility shippingEligibility;


    public ElementShippingEligibility getShippingEligibility()
    {
        return shippingEligibility;
    }

    public void setShippingEligibility(ElementShippingEligibility shippingEligibility)
    {
        this.shippingEligibility = shippingEligibility;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isShipAlone()
    {
        return shipAlone;
    }

    public void setShipAlone(boolean shipAlone)
    {
        this.shipAlone = shipAlone;
    }

    public boolean isService()
    {
        return service;
    }

    public void setService(boolean service)
    {
        this.service = service;
    }

    public boolean isDigital()
    {
        return digital;
    }

    public void setDigital(boolean digital)
    {
        this.digital = digital;
    }

    public boolean isDefaultFreightClass()
    {
        return defaultFreightClass;
    }

    public void setDefaultFreightClass(boolean defaultFreightClass)
    {
        this.defaultFreightClass = defaultFreightClass;
    }

    /**
     * Returns the runtime class name, so a subclass reports its own name.
     */
    public String getClassName()
    {
        return getClass().getName();
    }

    @Override
    public void clear()
    {
        // The superclass state is reset first, then each field returns to its Java default value.
        super.clear();

        this.id = null;
        this.defaultFreightClass = false;
        this.active = false;
        this.shipAlone = false;
        this.service = false;
        this.digital = false;
        this.shippingEligibility = null;
    }
}
