package com.cyrinor.component.shipping.capi.consumergroup;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;

import java.util.Collection;

/**
 * The consumer groups whose shipping rules apply to a user.
 */
public interface ShippingConsumerGroupProvider
{
    /**
     * Overload without a user; which user it takes is left to the implementation.
     */
    Collection<ConsumerGroup> getConsumerGroupsByUser();

    Collection<ConsumerGroup> getConsumerGroupsByUser(User user);
}
