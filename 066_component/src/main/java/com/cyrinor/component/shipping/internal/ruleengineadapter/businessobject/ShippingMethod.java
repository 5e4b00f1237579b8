/*
 * Carries the method's ID beside the attribute map inherited from its base; both stay null until
 * set.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of a shipping method.
 */
public class ShippingMethod extends AbstractExtensibleObject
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
