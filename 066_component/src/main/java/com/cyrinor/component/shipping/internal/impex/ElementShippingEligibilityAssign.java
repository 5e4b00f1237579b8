/*
 * Holds one assignment read from an import as a pair of shipping method ID and region ID, both
 * plain strings; clear resets both to null.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

public class ElementShippingEligibilityAssign extends ElementBusinessObject
{
    private String shippingMethodID;
    private String regionID;


    public String getShippingMethodID()
    {
        return shippingMethodID;
    }

    public void setShippingMethodID(String shippingMethodID)
    {
        this.shippingMethodID = shippingMethodID;
    }

    public String getRegionID()
    {
        return regionID;
    }

    public void setRegionID(String regionID)
    {
        this.regionID = regionID;
    }

    /**
     * Reports the runtime class name.
     */
    public String getClassName()
    {
        return getClass().getName();
    }

    @Override
    public void clear()
    {
        super.clear();

        this.shippingMethodID = null;
        this.regionID = null;
    }
}
