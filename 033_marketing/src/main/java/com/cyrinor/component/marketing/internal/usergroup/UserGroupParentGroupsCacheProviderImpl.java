/*
 * Finds a user group together with all of its parent groups and caches that set per group. The
 * cache is the global component "UserGroupParentGroupsCache", fetched from the component manager
 * on every call and keyed by "ID@domainID". A first read skips the lock; on a miss the cache
 * object itself is locked, checked again, filled from the user group manager and stored.
 */
package com.cyrinor.component.marketing.internal.usergroup;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.component.marketing.capi.usergroup.UserGroupParentGroupsCacheProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Implementation of marketing cache provider for parent user groups.
 */
public class UserGroupParentGroupsCacheProviderImpl implements UserGroupParentGroupsCacheProvider
{
    @Inject
    private ComponentMgr componentMgr;

    @Inject
    private UserGroupMgr userGroupMgr;

    @Override
    public LRUCache<String, Set<UserGroup>> getUserGroupParentGroupCache()
    {
        // The component registered under this name must be an LRUCache, or the cast fails.
        return (LRUCache<String, Set<UserGroup>>)componentMgr
                        .getGlobalComponentInstance("UserGroupParentGroupsCache");
    }

    @Override
    public Set<UserGroup> getAllParentUserGroups( UserGroup group )
    {
        LRUCache<String, Set<UserGroup>> userGroupParentGroupsCache = getUserGroupParentGroupCache();
        
        // For example, ID "G1" in domain "D1" gives the key "G1@D1".
        String id = group.getID() + "@" + group.getDomainID();
        
        Set<UserGroup> cached = userGroupParentGroupsCache.get(id);
        if(cached != null)
        {
            return cached;
        }
        
        synchronized(userGroupParentGroupsCache)
        {
            // Checking again under the lock means that when two threads miss at once, only one
            // builds the set and the other returns the stored entry.
            cached = userGroupParentGroupsCache.get(id);
            if(cached != null)
            {
                return cached;
            }

            Iterator<UserGroup> childGroupsIter = userGroupMgr.createParentUserGroupsIterator(group, true);
            if(childGroupsIter.hasNext())
            {
                Collection<UserGroup> list = Iterators.createCollection(childGroupsIter);
                // Sized for the parents plus the group itself, which is added first, so the set
                // always includes the queried group.
                cached = new HashSet<>(list.size() + 1);
                cached.add(group);
                cached.addAll(list);
            }
            else
            {
                // A group without parents maps to an immutable singleton; callers get the cached
                // instances themselves and should not modify them.
                cached = Collections.singleton(group);
            }

            userGroupParentGroupsCache.put(id, cached);
            return cached;
        }
    }
}
