package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of the freight class of a product.
 */
public class FreightClass extends AbstractExtensibleObject
{
    /**
     * This is the rule fact, not the capi FreightClass, despite the same simple name.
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
