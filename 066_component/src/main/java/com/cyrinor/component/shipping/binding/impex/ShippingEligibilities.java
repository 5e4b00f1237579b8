/*
 * A JAXB binding of the shipping-eligibilities element, holding an optional custom-attributes
 * block and any number of shipping-eligibility children in that order. The list is created lazily
 * and is changed through the getter, since there is no setter.
 */
package com.cyrinor.component.shipping.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class of the shipping-eligibilities element of a freight class: its custom attributes and the
 * shipping method and region pairs that are eligible.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingEligibilities", propOrder = { "customAttributes", "shippingEligibility" })
public class ShippingEligibilities
{
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    // Each repeated shipping-eligibility element becomes one entry, in document order.
    @XmlElement(name = "shipping-eligibility")
    protected List<ShippingEligibility> shippingEligibility;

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

    // Returns the live list, creating it when null, so callers add entries to the returned list.
    public List<ShippingEligibility> getShippingEligibility()
    {
        if (shippingEligibility == null)
        {
            shippingEligibility = new ArrayList<ShippingEligibility>();
        }
        return shippingEligibility;
    }

    // An empty list counts as unset, so calling the getter alone does not make this return true.
    public boolean isSetShippingEligibility()
    {
        return shippingEligibility != null && !shippingEligibility.isEmpty();
    }
}
