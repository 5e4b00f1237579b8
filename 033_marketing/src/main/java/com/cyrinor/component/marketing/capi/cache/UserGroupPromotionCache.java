package com.cyrinor.component.marketing.capi.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClearableCache;
import com.cyrinor.component.marketing.internal.cache.UserGroupPromotionCacheValue;

import java.util.Date;
import java.util.Set;

/**
 * Marketing component cache for active UserGroupPromotionBOs.
 * 
 */
public interface UserGroupPromotionCache extends ClearableCache
{

    /** Wired cache service ID */
    String wiredCacheID = "UserGroupPromotionCache";

    /**
     * Clears the full cache.
     */
    void clear();

    /**
     * Clears the requested cache entries.
     * 
     * @param cacheClearKeys
     */
    void clearCache(Set<CacheClearKey> cacheClearKeys);

    /**
     * Clears a single requested cache entry.
     * 
     * @param cacheClearKey
     */
    void clearCache(CacheClearKey cacheClearKey);

    /**
     * Returns a cached value or <code>null</code>
     * 
     * @param filter
     * @param forDate
     * @return UserGroupPromotionCacheValue
     */
    UserGroupPromotionCacheValue get(Object filter, Date forDate);

}
