package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Data type for TargetGroups elements.
 * 
 * <p>
 * Java class for TargetGroups complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetGroups", propOrder = {})
public class TargetGroups {

    // Both groups are optional and independent; either one or both may be null.
    @XmlElement(name = "customer-segments")
    protected CustomerSegments customerSegments;

    // Element name defaults to "customers"; with an empty propOrder the children may appear in any
    // order.
    protected Customers customers;

    /**
     * Gets the value of the customerSegments property.
     * 
     * @return possible object is {@link CustomerSegments }
     * 
     */
    public CustomerSegments getCustomerSegments()
    {
        return customerSegments;
    }

    /**
     * Sets the value of the customerSegments property.
     * 
     * @param value allowed object is {@link CustomerSegments }
     * 
     */
    public void setCustomerSegments(CustomerSegments value)
    {
        this.customerSegments = value;
    }

    /**
     * Gets the value of the customers property.
     * 
     * @return possible object is {@link Customers }
     * 
     */
    public Customers getCustomers()
    {
        return customers;
    }

    /**
     * Sets the value of the customers property.
     * 
     * @param value allowed object is {@link Customers }
     * 
     */
    public void setCustomers(Customers value)
    {
        this.customers = value;
    }

}
