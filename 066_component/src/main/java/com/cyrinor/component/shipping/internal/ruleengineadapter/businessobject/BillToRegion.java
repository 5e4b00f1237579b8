package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of a shipping region of the bill-to address.
 */
public class BillToRegion extends AbstractExtensibleObject
{
    /**
     * Its custom attributes sit in the inherited map, which stays null unless set.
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
