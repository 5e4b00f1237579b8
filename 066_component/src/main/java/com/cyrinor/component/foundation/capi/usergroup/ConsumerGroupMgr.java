package com.cyrinor.component.foundation.capi.usergroup;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.user.UserGroup;

/**
 * Finds, makes and removes the consumer groups of a domain.
 */
public interface ConsumerGroupMgr
{
    /** The consumer group of that ID in the domain, or null if the domain has none. */
    ConsumerGroup findConsumerGroupByID(String id, Domain domain);

    /** Makes the user group a consumer group (which does not own it). */
    ConsumerGroup createConsumerGroup(UserGroup userGroup);

    /** Removes the consumer group, and its user group if it owns it. */
    void removeConsumerGroup(ConsumerGroup consumerGroup);
}
