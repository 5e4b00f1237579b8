package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of a ship-to location: its ID qualified with its country, and its postal code.
 */
public class Location
{
    private String id;
    /**
     * The bean property is postalcode, all lower case; rules that name it must use that spelling.
     */
    private String postalcode;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getPostalcode()
    {
        return postalcode;
    }

    public void setPostalcode(String postalcode)
    {
        this.postalcode = postalcode;
    }
}
