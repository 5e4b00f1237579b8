package com.cyrinor.component.foundation.internal.usergroup;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;

import javax.inject.Inject;

/**
 * The consumer groups are the user groups of the domains.
 */
public class ConsumerGroupMgrImpl implements ConsumerGroupMgr
{
    @Inject
    private UserGroupMgr userGroupMgr;

    @Override
    public ConsumerGroup findConsumerGroupByID(String id, Domain domain)
    {
        UserGroup userGroup = userGroupMgr.getUserGroup(id, domain);
        return userGroup == null ? null : new ConsumerGroup(userGroup.getID(), userGroup.getDomain());
    }

    @Override
    public ConsumerGroup createConsumerGroup(UserGroup userGroup)
    {
        return new ConsumerGroup(userGroup.getID(), userGroup.getDomain());
    }
}
