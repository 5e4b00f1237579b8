package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of the bill-to location: its ID, name and postal code qualified with its country.
 */
public class BillToLocation
{
    private String id;
    private String name;
    /**
     * The bean property is postalcode, all lower case, after getPostalcode; rules that name it
     * must use that spelling.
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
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
