package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of a ship-to country, known by its ID.
 */
public class Country
{
    /**
     * Has no custom attributes, unlike Region, so rules can test only its ID.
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
