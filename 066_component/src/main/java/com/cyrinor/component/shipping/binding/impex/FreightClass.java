/*
 * A JAXB binding of the freight-class element whose fields map to child elements in the propOrder
 * sequence. The flags are Boolean wrappers so that an absent element stays null, and the isSet
 * methods report that presence separately from the value. The custom attributes and shipping
 * eligibilities nest further binding objects of this package.
 */
package com.cyrinor.component.shipping.binding.impex;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class of the freight-class element: a freight class with its flags, custom attributes and shipping
 * eligibilities.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FreightClass", propOrder = { "id", "active", "defaultFreightClass", "shipAlone", "digital", "service", "customAttributes", "shippingEligibilities" })
public class FreightClass
{
    // The only element the binding marks as required; the others may be left out of the XML.
    @XmlElement(name = "id", required = true)
    protected String id;

    // Stays null when the element is absent, which isSetActive tells apart from an explicit false.
    @XmlElement(name = "active")
    protected Boolean active;

    @XmlElement(name = "default-freight-class")
    protected Boolean defaultFreightClass;

    @XmlElement(name = "ship-alone")
    protected Boolean shipAlone;

    @XmlElement(name = "digital")
    protected Boolean digital;

    @XmlElement(name = "service")
    protected Boolean service;

    // A single wrapper element; its list of custom attributes sits inside
    // ComplexTypeCustomAttributes.
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    // Null when the element is absent; this getter never creates the object on demand.
    @XmlElement(name = "shipping-eligibilities")
    protected ShippingEligibilities shippingEligibilities;

    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        this.id = value;
    }

    public boolean isSetId()
    {
        return id != null;
    }

    // Unlike the other flag getters, this maps an absent element to false instead of returning
    // null, so callers cannot tell "absent" from "false" here without isSetActive.
    public boolean isActive()
    {
        return active != null && active;
    }

    public void setActive(Boolean value)
    {
        this.active = value;
    }

    public boolean isSetActive()
    {
        return active != null;
    }

    // May return null when the element was absent, so unboxing it directly into a boolean throws a
    // NullPointerException.
    public Boolean isDefaultFreightClass()
    {
        return defaultFreightClass;
    }

    public void setDefaultFreightClass(Boolean value)
    {
        this.defaultFreightClass = value;
    }

    public boolean isSetDefaultFreightClass()
    {
        return defaultFreightClass != null;
    }

    public Boolean isShipAlone()
    {
        return shipAlone;
    }

    public void setShipAlone(Boolean value)
    {
        this.shipAlone = value;
    }

    public boolean isSetShipAlone()
    {
        return shipAlone != null;
    }

    public Boolean isDigital()
    {
        return digital;
    }

    public void setDigital(Boolean value)
    {
        this.digital = value;
    }

    public boolean isSetDigital()
    {
        return digital != null;
    }

    public Boolean isService()
    {
        return service;
    }

    public void setService(Boolean value)
    {
        this.service = value;
    }

    public boolean isSetService()
    {
        return service != null;
    }

    public ComplexTypeCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    public boolean isSetCustomAttributes()
    {
        return customAttributes != null;
    }

    public ShippingEligibilities getShippingEligibilities()
    {
        return shippingEligibilities;
    }

    public void setShippingEligibilities(ShippingEligibilities value)
    {
        this.shippingEligibilities = value;
    }

    public boolean isSetShippingEligibilities()
    {
        return shippingEligibilities != null;
    }
}
