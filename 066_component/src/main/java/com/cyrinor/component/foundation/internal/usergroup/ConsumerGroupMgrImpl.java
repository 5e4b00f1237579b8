/*
 * Stores each consumer group as a persistent object through ConsumerGroupPOFactory and looks it up
 * by ID and domain. Removal also uses UserGroupMgr for the user group of the same ID.
 */
package com.cyrinor.component.foundation.internal.usergroup;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;

import javax.inject.Inject;

/**
 * The consumer groups are persistent (ConsumerGroupPO), each of the user group of its ID in its domain.
 */
public class ConsumerGroupMgrImpl implements ConsumerGroupMgr
{
    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private ConsumerGroupPOFactory consumerGroupPOFactory;

    @Override
    public ConsumerGroup findConsumerGroupByID(String id, Domain domain)
    {
        // Gives null when the domain has no consumer group of that ID.
        return consumerGroupPOFactory.getObjectByID(id, domain);
    }

    @Override
    public ConsumerGroup createConsumerGroup(UserGroup userGroup)
    {
        // The new consumer group takes the ID and domain of the user group, so getUserGroup later
        // finds this same user group again.
        return consumerGroupPOFactory.create(userGroup.getID(), userGroup.getDomain(), true);
    }

    @Override
    public void removeConsumerGroup(ConsumerGroup consumerGroup)
    {
        // The user group is looked up through the consumer group's ID and domain before the
        // consumer group itself is removed.
        UserGroup userGroup = consumerGroup.getUserGroup();
        ((ConsumerGroupPO)consumerGroup).remove();
        // The user group is removed only when the flag says the consumer group owns it and the
        // lookup found one.
        if (consumerGroup.isUserGroupOwned() && userGroup != null)
        {
            try
            {
                userGroupMgr.removeUserGroup(userGroup);
            }
            catch(RemoveException e)
            {
                // Wraps the checked RemoveException in an unchecked exception, so callers need no
                // throws clause.
                throw new IllegalStateException("Cannot remove the user group " + userGroup.getID(), e);
            }
        }
    }
}
