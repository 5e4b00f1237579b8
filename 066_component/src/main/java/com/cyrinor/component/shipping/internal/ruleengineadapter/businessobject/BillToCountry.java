/*
 * A plain bean with one string ID, set and read through its getter and setter; nothing checks the
 * value.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of the bill-to country.
 */
public class BillToCountry
{
    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
