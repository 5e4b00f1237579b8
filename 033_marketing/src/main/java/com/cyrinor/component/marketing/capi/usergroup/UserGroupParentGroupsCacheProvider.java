package com.cyrinor.component.marketing.capi.usergroup;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.LRUCache;

import java.util.Set;

/**
 * This provider interface offers a service for caching of all parent groups
 * for a certain user group object.
 */
public interface UserGroupParentGroupsCacheProvider extends Provider
{
    /**
     * Offers a special cache for parent relations of user groups.
     *
     * @return the cache of parent user groups, keyed by user group.
     */
    public LRUCache<String, Set<UserGroup>> getUserGroupParentGroupCache();

    /**
     * Determine all parents (recursive) of a given user group.
     *
     * @param userGroup
     *            The user group who's parents are required.
     *
     * @return a set of all parent user groups.
     */
    public Set<UserGroup> getAllParentUserGroups(UserGroup userGroup);
}
