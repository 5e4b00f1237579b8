package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of a ship-to state or province, known by its ID qualified with its country.
 */
public class StateProvince
{
    /**
     * Has no custom attributes, so rules can test only the qualified ID.
     */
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
