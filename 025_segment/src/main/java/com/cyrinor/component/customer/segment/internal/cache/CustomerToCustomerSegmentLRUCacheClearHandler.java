/*
 * Decides which cache clear events should empty the cache that maps string keys to sets of
 * strings, and then empties it. An incoming key is accepted when it is a class key for ORMObject
 * or for one of the user group, user group assignment or consumer group persistent types, a key
 * for one of those records or for a customer, or the service configuration attribute key named
 * CustomerSegment.Values. clearCache ignores the keys it receives and drops every entry, so the
 * filter in canBeClearedForCacheClearKey alone decides how often the whole cache is emptied.
 */
package com.cyrinor.component.customer.segment.internal.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.core.internal.user.UserGroupAssignmentPO;
import com.cyrinor.beehive.core.internal.user.UserGroupAssignmentPOKey;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPOKey;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPO;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPO;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPOAttributeValuePO;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPOAttributeValuePOKey;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPOKey;
import com.cyrinor.component.service.internal.service.ServiceConfigurationPOAttributeValuePOKey;

import java.util.Set;

public class CustomerToCustomerSegmentLRUCacheClearHandler implements ObjectCacheClearHandler<String, Set<String>>
{
    /**
     * @see com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler#canBeClearedForCacheClearKey(com.cyrinor.beehive.cache.capi.objectcache.ObjectCache,
     *      com.cyrinor.beehive.cache.capi.common.CacheClearKey)
     */
    @Override
    public boolean canBeClearedForCacheClearKey(ObjectCache<String, Set<String>> cache, CacheClearKey cacheClearKey)
    {
        // this will ensure: the cache is only cleared if a cache clear key param exists
        if (null == cacheClearKey)
        {
            return false;
        }

        //check cache clear key type
        if (cacheClearKey instanceof ClassCacheClearKey)
        {
            ClassCacheClearKey classCacheClearKey = (ClassCacheClearKey) cacheClearKey;
            // ORMObject is compared by equality, so only a key for that exact class matches, not
            // one for any of its subclasses. The listed types use isAssignableFrom, so keys naming
            // their subclasses match as well. For example, a key identifying a subclass of
            // UserGroupPO returns true, while a key for an unrelated ORMObject subclass returns
            // false.
            return ORMObject.class.equals(classCacheClearKey.getIdentifiedClass()) || UserGroupAssignmentPO.class.isAssignableFrom(classCacheClearKey.getIdentifiedClass())
                            || UserGroupUserAssignmentPO.class.isAssignableFrom(classCacheClearKey.getIdentifiedClass())
                            || UserGroupPO.class.isAssignableFrom(classCacheClearKey.getIdentifiedClass())
                            || ConsumerGroupPOAttributeValuePO.class.isAssignableFrom(classCacheClearKey.getIdentifiedClass())
                            || ConsumerGroupPO.class.isAssignableFrom(classCacheClearKey.getIdentifiedClass());
        }
        else if (cacheClearKey instanceof ServiceConfigurationPOAttributeValuePOKey)
        {
            // Among service configuration attribute keys, only the one named
            // CustomerSegment.Values clears the cache. Every other attribute name returns false,
            // and the comparison is case-sensitive.
            return ((ServiceConfigurationPOAttributeValuePOKey) cacheClearKey).getName()
                            .equals("CustomerSegment.Values");
        }
        else
        {
            // various checks for various cache key types that guarantee that this cache is not cleared unnecessarily meaning more often than necessary
            // some of the cleanups here are very restrictive, see instance check of CustomerPOKey CacheClearKey.
            return cacheClearKey instanceof UserGroupAssignmentPOKey || cacheClearKey instanceof UserGroupUserAssignmentPOKey
                            || cacheClearKey instanceof UserGroupPOKey || cacheClearKey instanceof CustomerPOKey
                            || cacheClearKey instanceof ConsumerGroupPOAttributeValuePOKey
                            || cacheClearKey instanceof ConsumerGroupPOKey;
        }
    }

    /**
     * @see com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler#clearCache(com.cyrinor.beehive.cache.capi.objectcache.ObjectCache,
     *      java.util.Set)
     */
    @Override
    public void clearCache(ObjectCache<String, Set<String>> cache, Set<CacheClearKey> cacheClearKeys)
    {
        // a synchronized block as the internal clear method should be synchronized as well "externally"
        synchronized (cache)
        {
            // The whole cache is emptied whatever keys were passed, even when only one entry is
            // affected. Locking on the cache object makes other code that synchronizes on the same
            // instance wait until clear returns.
            cache.clear();
        }
    }

}
