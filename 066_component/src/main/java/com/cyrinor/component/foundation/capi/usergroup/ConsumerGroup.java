package com.cyrinor.component.foundation.capi.usergroup;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

/**
 * A consumer group: a user group of customers, known by its ID in its domain, that rules (such as shipping
 * rules) and customer segments can be restricted to. It keeps its own custom attributes.
 */
public interface ConsumerGroup extends ExtensibleObject
{
    String getID();

    /** Whether the consumer group owns its user group (made it, and removes it with itself). */
    boolean isUserGroupOwned();

    /** The user group of the consumer group: the one of its ID in its domain. */
    default UserGroup getUserGroup()
    {
        // Looked up again on each call, by this consumer group's ID. The consumer group and its
        // user group therefore share one ID in one domain.
        return NamingMgr.getManager(UserGroupMgr.class).getUserGroup(getID(), getDomain());
    }
}
