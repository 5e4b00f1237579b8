/*
 * A JAXB binding of one shipping-eligibility element that pairs a shipping method ID with a region
 * ID and may carry custom attributes. None of its elements are required, so any field can be null
 * after unmarshalling. The isSet methods report only whether a field is non-null.
 */
package com.cyrinor.component.shipping.binding.impex;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class of a shipping-eligibility element: a shipping method that serves a region.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingEligibility", propOrder = { "shippingMethodId", "regionId", "customAttributes" })
public class ShippingEligibility
{
    // Kept as the raw ID string from the XML; nothing here resolves it to a shipping method.
    @XmlElement(name = "shipping-method-id")
    protected String shippingMethodId;

    // Like the method ID, this is the raw string and may be absent without any error from the
    // binding.
    @XmlElement(name = "region-id")
    protected String regionId;

    // Custom attributes of this single eligibility, separate from those held by
    // ShippingEligibilities or FreightClass.
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    public String getShippingMethodId()
    {
        return shippingMethodId;
    }

    public void setShippingMethodId(String value)
    {
        this.shippingMethodId = value;
    }

    public boolean isSetShippingMethodId()
    {
        return shippingMethodId != null;
    }

    public String getRegionId()
    {
        return regionId;
    }

    public void setRegionId(String value)
    {
        this.regionId = value;
    }

    public boolean isSetRegionId()
    {
        return regionId != null;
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
}
