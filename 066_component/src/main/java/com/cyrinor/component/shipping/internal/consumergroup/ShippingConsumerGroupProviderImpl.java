/*
 * Maps a user's user groups to consumer groups for shipping. The no-argument form takes the user
 * from the current session. Both forms return an empty set when there is no current session or
 * when it is a BackofficeSession, so back-office requests get no consumer groups.
 */
package com.cyrinor.component.shipping.internal.consumergroup;

import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.core.internal.request.BackofficeSession;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * The provider for shipping consumer groups.
 */
public class ShippingConsumerGroupProviderImpl implements ShippingConsumerGroupProvider {
    @Inject
    private SessionMgr sessionMgr;

    @Inject
    private ConsumerGroupMgr consumerGroupMgr;

    @Inject
    private UserGroupProvider userGroupProvider;


    /** {@inheritDoc} */
    @Override
    public Collection<ConsumerGroup> getConsumerGroupsByUser() {
        Session session = sessionMgr.getCurrentSession();
        if (session == null) {
            return Collections.emptySet();
        }

        if (session instanceof BackofficeSession) {
            return Collections.emptySet();
        }

        User user = session.getUser();
        return getConsumerGroupsByUser(user);
    }

    /** {@inheritDoc} */
    @Override
    public Collection<ConsumerGroup> getConsumerGroupsByUser(User user) {
        // The session is checked here as well because this form can be called directly with a
        // user; a back-office session gives no groups even for a given user.
        if (user == null) {
            return Collections.emptySet();
        }
        Session session = sessionMgr.getCurrentSession();
        if (session == null) {
            return Collections.emptySet();
        }

        if (session instanceof BackofficeSession) {
            return Collections.emptySet();
        }

        // The groups of the given user, of any type.
        Collection<UserGroup> userGroups = userGroupProvider.getUserUserGroups(user);
        // A null result from the user group provider is treated like a user with no groups.
        if (userGroups == null) {
            return Collections.emptySet();
        }

        // converting
        Set<ConsumerGroup> consumerGroups = new HashSet<>();
        for (UserGroup userGroup : userGroups) {
            // Each user group is looked up as a consumer group by its ID and domain. Groups with
            // no matching consumer group are dropped, and the HashSet removes duplicates.
            ConsumerGroup consumerGroup = consumerGroupMgr.findConsumerGroupByID(userGroup.getID(), userGroup.getDomain());
            if (consumerGroup != null) {
                consumerGroups.add(consumerGroup);
            }
        }

        return consumerGroups;
    }
}
