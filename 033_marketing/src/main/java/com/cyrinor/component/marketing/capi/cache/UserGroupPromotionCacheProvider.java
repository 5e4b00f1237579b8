package com.cyrinor.component.marketing.capi.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClearableCache;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.Description;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.ManagedOperation;

import java.util.Set;

/**
 * Provides access to the application context cache instance for the cache {@link UserGroupPromotionCache}.
 * The cache contains references to all promotions that are valid under certain user group restrictions.
 */
public interface UserGroupPromotionCacheProvider extends ClearableCache
{
    /**
     * Returns the cache instance which is accessible for the application in the
     * current application context.
     *
     * @param applicationUUID  The application for which the cache instance should be retrieved
     * @param currencyMnemonic The mnemonic of the currency for which the promotions should be retrieved.
     * @return the cache instance bound to the given application and currency
     */
    UserGroupPromotionCache getCacheInstance(String applicationUUID, String currencyMnemonic);

    /**
     * use this method to clear all caches on all nodes.
     */
    @ManagedOperation
    @Description("Removes all objects from the cache on all servers.")
    void clearall();

    /**
     * Clears all promotion caches for specific keys.
     *
     * @param removeEntries keys for which cache entries should be removed
     */
    void clearCache(Set<CacheClearKey> removeEntries);

    /**
     * Returns the SQL query to retrieve the applicable user group objects.
     *
     * @return the SQL query used to retrieve the user groups
     */
    String getQuery();

    /**
     * Sets the SQL query used to retrieve the user group objects.
     *
     * @param query The SQL query to retrieve the user group objects.
     */
    void setQuery(String query);
}
