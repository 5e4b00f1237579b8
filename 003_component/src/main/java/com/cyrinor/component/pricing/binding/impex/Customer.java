package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for a customer of a target group, by ID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Customer")
public class Customer
{
    /**
     * The schema requires this, but a null id is not rejected here and is simply left out on
     * output.
     */
    @XmlAttribute(name = "id", required = true)
    protected String id;

    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        this.id = value;
    }
}
