package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Creates {@link ConsumerGroup} from {@link com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup}.
 */
public class ConsumerGroupFactory
                implements
                    ShippingRuleObjectFactory<com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup, ConsumerGroup>
{
    @Override
    public Class<com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup> getSourceType()
    {
        return com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup.class;
    }

    @Override
    public Class<ConsumerGroup> getDestinationType()
    {
        return ConsumerGroup.class;
    }

    /**
     * Creates the business object representation of the shipping rule context object.
     * 
     * @param source
     *            The source object to create the business object representation from.
     * @return The business object.
     */
    @Override
    public ConsumerGroup create(com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup source)
    {
        // Only the group id is copied, so conditions can test group membership only by id.
        ConsumerGroup consumerGroup = new ConsumerGroup();

        consumerGroup.setId(source.getID());

        return consumerGroup;
    }
}
