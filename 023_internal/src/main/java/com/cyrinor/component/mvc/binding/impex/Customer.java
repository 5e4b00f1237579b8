package com.cyrinor.component.mvc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A customer that a catalog filter is assigned to, by customer number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CatalogFilterCustomer")
public class Customer
{
    /**
     * Required by the binding. It is the customer number that the filter is assigned to.
     */
    @XmlAttribute(name = "id", required = true)
    protected String id;

    public String getId()
    {
        return id;
    }
}
