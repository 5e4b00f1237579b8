package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of a consumer group of the customer.
 */
public class ConsumerGroup
{
    /**
     * This is the rule fact, not the foundation ConsumerGroup, despite the same simple name.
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
