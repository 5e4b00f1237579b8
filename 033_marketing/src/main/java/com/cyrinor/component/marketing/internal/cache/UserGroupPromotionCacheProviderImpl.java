/*
 * Keeps one promotion cache instance per application UUID and currency mnemonic, held as an outer
 * map from application UUID to an inner map from currency mnemonic to instance. getCacheInstance
 * validates both parameters, then determineCache returns the stored instance or creates,
 * configures and stores a new one. Clearing reaches the instances in two ways: clearall sends the
 * provider interface class to the instant clear processor, and the handler registered by
 * initCacheClearHandler forwards accepted keys to clearCache(Set), which picks the affected
 * instances by key type. The outer map is the shared state, and every write to either map level
 * runs while holding the lock on this provider.
 */
package com.cyrinor.component.marketing.internal.cache;

import com.google.inject.Inject;
import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.cache.capi.processor.CacheClearProcessor;
import com.cyrinor.beehive.cache.capi.processor.InstantCacheClearProcessor;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.internal.currency.CurrencyPOKey;
import com.cyrinor.beehive.core.internal.domain.ApplicationPOKey;
import com.cyrinor.beehive.core.internal.user.UserGroupPOKey;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.Description;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.ManagedOperation;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPOKey;
import com.cyrinor.component.marketing.capi.cache.UserGroupPromotionCache;
import com.cyrinor.component.marketing.capi.cache.UserGroupPromotionCacheProvider;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebatePOKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * An object cache implementation extends {@link LRUHashMap} with a hierarchy of instances for each type of application + currency.
 * The default implementation of {@link UserGroupPromotionCache} is {@link UserGroupPromotionCacheInstance}.
 * The default implementation relies on the named query file name "cache/GetPromotionsByUserGroupListWithStartDate"
 */
public class UserGroupPromotionCacheProviderImpl extends LRUHashMap<String, Map<String, UserGroupPromotionCache>>
                 implements UserGroupPromotionCacheProvider
{
    /**
     * Default query file name used for the determination of the promotionUUIDs.
     */
    private String nameOfQueryFile = "cache/GetPromotionsByUserGroupListWithStartDate";

    /**
     * The ORM manager to be used.
     */
    @Inject
    private ORMMgr ormMgr;

    /**
     * The transaction manager to be used.
     */
    @Inject
    private TransactionManager transactionManager;

    public UserGroupPromotionCacheProviderImpl()
    {
        // The superclass sets up the outer map. The @Inject fields are only filled by the next
        // line, so nothing may use ormMgr or transactionManager before injectMembers has run.
        super(100, "(noname)");
        NamingMgr.injectMembers(this);
    }

    /**
     * Throws IllegalArgumentException in this order: blank application UUID, an application that
     * cannot be found, then a blank or unregistered currency mnemonic. The application check
     * always runs before any currency lookup.
     */
    private void checkParameter(String applicationUUID, String currencyMnemonic)
    {
        if (StringUtils.isBlank(applicationUUID))
        {
            throw new IllegalArgumentException("applicationUUID must not be blank");
        }
        Application application = null;
        try
        {
            // A FinderException and a null result are both turned into the same
            // IllegalArgumentException message, so callers see one failure type for an unknown
            // application.
            application = NamingMgr.getManager(ApplicationMgr.class).getApplicationByUUID(applicationUUID);
        }
        catch(FinderException fe)
        {
            throw new IllegalArgumentException(String.format("Could not determine an application for applicationUUID: '%s'",
                                                             applicationUUID));
        }

        if (application == null)
        {
            throw new IllegalArgumentException(String.format("Could not determine an application for applicationUUID: '%s'",
                                                             applicationUUID));
        }
        // isBlank short-circuits, so containsCurrency is never called with a null or blank
        // mnemonic.
        if (StringUtils.isBlank(currencyMnemonic) ||
            !(NamingMgr.getManager(CurrencyMgr.class).containsCurrency(currencyMnemonic)))
        {
            throw new IllegalArgumentException(String.format("the provided CurrencyMnemonic must be defined and registered: '%s'",
                                                             currencyMnemonic));
        }
    }

    /**
     * Triggers a cache clear of this provider via the InstantCacheClearProcessor, ignoring exceptions.
     */
    @Override
    @ManagedOperation
    @Description("Removes all objects from the cache on all servers.")
    public void clearall()
    {
        // Every failure is logged and then dropped, including a missing component or a failed cast
        // to InstantCacheClearProcessor, so the caller cannot tell that no clear happened.
        try
        {
            ComponentMgr manager = NamingMgr.getManager(ComponentMgr.class);
            InstantCacheClearProcessor cacheClearProcessor = (InstantCacheClearProcessor)manager.getComponent("InstantCacheClearProcessor");
            // The provider interface class is the object passed on. When it comes back as a
            // ClassCacheClearKey, both clearCache and the handler accept it, and that clears every
            // instance.
            cacheClearProcessor.processCacheClear(new Object[] {UserGroupPromotionCacheProvider.class});
        }
        catch (Exception e)
        {
            Logger.error(this, "Error during cacheClear of cache {}", this);
        }
    }

    /**
     * @see com.cyrinor.beehive.cache.capi.objectcache.ObjectCache#clearCache(java.util.Set)
     */
    @Override
    public void clearCache(Set<CacheClearKey> selectiveObjectKeys)
    {
        // Handles keys one at a time, and each key type selects which instances are cleared. For
        // example, given {A: {EUR, USD}, B: {EUR}}, a CurrencyPOKey with mnemonic EUR clears A/EUR
        // and B/EUR and leaves A/USD untouched. The set must not be null, since iterating a null
        // set throws before anything is cleared, although the finally block still runs.
        try
        {
            for (CacheClearKey cacheClearKey : selectiveObjectKeys)
            {
                // A ClassCacheClearKey whose class matches none of the nine listed types is
                // skipped without effect.
                if (cacheClearKey instanceof ClassCacheClearKey)
                {
                    // This list of types must stay the same as the one in
                    // canBeClearedForCacheClearKey. Otherwise the handler can accept keys that
                    // this method ignores, or refuse keys that this method would handle.
                    if (UserGroupPromotionCacheProvider.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                        UserGroupPromotionCache.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                        Application.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                        Currency.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                        Promotion.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                        UserGroup.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                        ConsumerGroup.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                        Rebate.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                        RebateFilterGroup.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()))
                    {
                        synchronized (this)
                        {
                            for (Map<String, UserGroupPromotionCache> instances : this.values())
                            {
                                for (UserGroupPromotionCache currentUserGroupPromotionCache : instances.values())
                                {
                                    Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                                                    "Remove all Objects from Cache {} for cacheClearKey {}",
                                                    currentUserGroupPromotionCache.getClass().getSimpleName(),
                                                    cacheClearKey);
                                    // clear() empties the instance but leaves it registered, so
                                    // later lookups reuse the same object rather than creating a
                                    // new one.
                                    currentUserGroupPromotionCache.clear();
                                }
                            }
                        }
                        // Every instance has just been emptied, so the remaining keys cannot
                        // remove anything more and are not looked at. The finally block still runs
                        // after the return.
                        return;
                    }
                }
                else if (cacheClearKey instanceof ApplicationPOKey)
                {
                    synchronized (this)
                    {
                        synchronized (this)
                        {
                            // Also remove cache instances of this unit
                            // The outer map is keyed by application UUID, so all currency
                            // instances of that application are cleared. An instance has no
                            // entries by application key, so each is cleared as a whole.
                            Map<String, UserGroupPromotionCache> instances = this.get(((ApplicationPOKey)cacheClearKey).getUUID());
                            if (instances != null)
                            {
                                for (UserGroupPromotionCache currentUserGroupPromotionCache : instances.values())
                                {
                                    currentUserGroupPromotionCache.clear();
                                }
                            }
                        }
                    }
                }
                else if (cacheClearKey instanceof CurrencyPOKey)
                {
                    // Currency instances are keyed by mnemonic in every inner map, so one lookup
                    // per application finds the instance to clear.
                    String currencyMnemonic = ((CurrencyPOKey)cacheClearKey).getMnemonic();
                    synchronized (this)
                    {
                        for (Map<String, UserGroupPromotionCache> instances : this.values())
                        {
                            UserGroupPromotionCache currentUserGroupPromotionCache = instances.get(currencyMnemonic);
                            if (currentUserGroupPromotionCache != null)
                            {
                                Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                                                "Remove all Objects from Cache {} for cacheClearKey {}",
                                                currentUserGroupPromotionCache.getClass().getSimpleName(),
                                                cacheClearKey);
                                currentUserGroupPromotionCache.clear();
                            }
                        }
                    }
                }
                else if (cacheClearKey instanceof PromotionPOKey ||
                                cacheClearKey instanceof UserGroupPOKey ||
                                cacheClearKey instanceof ConsumerGroupPOKey ||
                                cacheClearKey instanceof RebatePOKey ||
                                cacheClearKey instanceof RebateFilterGroupPOKey)
                {
                    // Has changes on the key attributes, so we have to clear the complete cache
                    synchronized (this)
                    {
                        // Also remove cache instances of this unit
                        for (Map<String, UserGroupPromotionCache> instances : this.values())
                        {
                            for (UserGroupPromotionCache currentUserGroupPromotionCache : instances.values())
                            {
                                // Unlike the other branches, this one does not empty the instance.
                                // Each instance receives the key itself and decides which entries
                                // to drop.
                                clearCache(cacheClearKey, currentUserGroupPromotionCache);
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            // ORM resources are closed only when no transaction is active, so a caller running
            // inside a transaction keeps its resources open.
            if (!transactionManager.getCurrentTransaction().isActive())
            {
                ormMgr.closeCurrentResources();
            }
        }
    }

    /**
     * Logs and then passes a single key to one instance's selective clearCache. It is only called
     * while holding the provider lock from the entity-key branch.
     */
    private void clearCache(CacheClearKey cacheClearKey, UserGroupPromotionCache currentUserGroupPromotionCache)
    {
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                        "Remove all Objects from Cache {} for cacheClearKey {} {}",
                        currentUserGroupPromotionCache.getClass().getSimpleName(),
                        cacheClearKey);
        currentUserGroupPromotionCache.clearCache(cacheClearKey);
    }

    /**
     * Determines and returns the cache instance for an application and currency.
     * The determination considers also the capacity settings.
     * @param applicationUUID the UUID of the application of the cache instance.
     * @param currencyMnemonic the currency of the cache instance.
     * @return the cache instance for the application and currency.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected UserGroupPromotionCache determineCache(String applicationUUID, String currencyMnemonic)
    {
        // When the provider is disabled, every call returns a new instance with capacity 1 that is
        // never stored. Nothing is kept between calls, so clearing has nothing to remove in this
        // mode.
        if (!isEnabled())
        {
            // A reduced cache, containing only the new queried object
            UserGroupPromotionCacheInstance userGroupPromotionCacheInstance = new UserGroupPromotionCacheInstance(applicationUUID, currencyMnemonic,
                            getQuery());
            userGroupPromotionCacheInstance.setCapacity(1);
            userGroupPromotionCacheInstance.setEnabled(Boolean.FALSE);
            return userGroupPromotionCacheInstance;
        }

        // The raw cast is needed because the outer map's values are typed with the interface,
        // while this method stores only UserGroupPromotionCacheInstance objects in it.
        Map<String, UserGroupPromotionCacheInstance> currencyInstances = (Map)this.get(applicationUUID);
        if (currencyInstances == null)
        {
            // create currency map if not exist
            synchronized (this)
            {
                // The second check under the lock stops two threads from each putting a new inner
                // map. Without it, instances created in the first map would be replaced and lost.
                if (this.get(applicationUUID) == null)
                {
                    currencyInstances = new HashMap<>();
                    this.put(applicationUUID, (Map)currencyInstances);
                }
                else
                {
                    currencyInstances = (Map)this.get(applicationUUID);
                }
            }
        }

        // Fast path: an existing instance is returned without taking the lock.
        UserGroupPromotionCacheInstance userGroupPromotionCacheInstance = currencyInstances.get(currencyMnemonic);
        if (userGroupPromotionCacheInstance != null)
        {
            return userGroupPromotionCacheInstance;
        }
        synchronized (this)
        {
            // A second check under the lock, for the same reason as above, so that only one
            // instance per application and currency is ever stored and returned.
            if (currencyInstances.get(currencyMnemonic) == null)
            {
                userGroupPromotionCacheInstance = new UserGroupPromotionCacheInstance(applicationUUID, currencyMnemonic, getQuery());
                // Capacity, enabled flag and query name are copied from the provider only when the
                // instance is created. Nothing in this class pushes later changes on to instances
                // that already exist.
                userGroupPromotionCacheInstance.setCapacity(getCapacity());
                userGroupPromotionCacheInstance.setEnabled(isEnabled());
                currencyInstances.put(currencyMnemonic, userGroupPromotionCacheInstance);
            }
            else
            {
                userGroupPromotionCacheInstance = currencyInstances.get(currencyMnemonic);
            }
        }
        return userGroupPromotionCacheInstance;

    }

    /**
     * @see com.cyrinor.component.marketing.capi.cache.UserGroupPromotionCacheProvider#getCacheInstance(java.lang.String, java.lang.String)
     */
    @Override
    public UserGroupPromotionCache getCacheInstance(String applicationUUID, String currencyMnemonic)
    {
        // Validation happens only on this public path. determineCache itself does not check that
        // the application or currency exists.
        checkParameter(applicationUUID, currencyMnemonic);
        return determineCache(applicationUUID, currencyMnemonic);
    }

    /**
     * Returns all instances of this object cache
     * @return the dump of the whole cache
     */
    @ManagedOperation
    @Description("Gets the all instances of UserGroupPromotionCache (PromotionUUIDs).")
    public String getDump()
    {
        // The text is whatever the superclass's toString produces for the outer map of application
        // UUIDs to currency instances.
        return this.toString();
    }

    /**
     * Gets all contained Objects of an instance of the UserGroupPromotionCache
     * @param applicationUUID the applicationUUID of the instance.
     * @param currencyMnemonic the currency of the instance.
     * @return the UUIDs of the Objects of the cache instance
     */
    @ManagedOperation
    @Description("Gets the contents of UserGroupPromotionCache (PromotionUUIDs). Parameter0 = applicationUUID, Parameter1 = currencyMnemonic")
    public String getInstanceDump(String applicationUUID, String currencyMnemonic)
    {
        // Only the application is checked here. The currency mnemonic goes straight to
        // determineCache, which creates and stores an instance for it if none exists yet.
        Application application = null;
        try
        {
            application = NamingMgr.getManager(ApplicationMgr.class).getApplicationByUUID(applicationUUID);
        }
        catch(FinderException fe)
        {
            // A FinderException and a null lookup both return the same text instead of throwing,
            // so the management operation always gets a string back.
            return "Application not found for UUID: " + applicationUUID;
        }
        if (application != null)
        {
            return determineCache(applicationUUID, currencyMnemonic).toString();
        }
        else
        {
            return "Application not found for UUID: " + applicationUUID;
        }
    }

    /**
     * Gets the name of the used query
     * @return the name of the query file used for the determination of the promotionUUIDs
     */
    @Override
    public String getQuery()
    {
        return nameOfQueryFile;
    }

    /**
     * Sets the name of the used query
     * @param promotionsByUserGroupIDListQuery the name of the query file used for the determination of the promotionUUIDs
     */
    @Override
    public void setQuery(String promotionsByUserGroupIDListQuery)
    {
        // The query name is handed to each instance when determineCache creates it, so a new name
        // applies only to instances created afterwards.
        this.nameOfQueryFile = promotionsByUserGroupIDListQuery;
    }

    /**
     * Create and register the cacheClearHandler.
     */
    protected void initCacheClearHandler()
    {
        // The handler is split into a filter and an action. The filter decides whether a key
        // concerns this cache, and the action forwards the keys to clearCache(Set).
        setCacheClearHandler(new ObjectCacheClearHandler<String, Map<String, UserGroupPromotionCache>>()
        {

            @Override
            public boolean canBeClearedForCacheClearKey(ObjectCache<String, Map<String, UserGroupPromotionCache>> cache,
                            CacheClearKey cacheClearKey)
            {
                // Any other kind of cache is always refused, whatever the key is.
                if (cache instanceof UserGroupPromotionCacheProvider)
                {
                    if (cacheClearKey instanceof ClassCacheClearKey)
                    {
                        return UserGroupPromotionCacheProvider.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                               UserGroupPromotionCache.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                               Application.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                               Currency.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                               Promotion.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                               UserGroup.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                               ConsumerGroup.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                               Rebate.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass()) ||
                               RebateFilterGroup.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass());
                    }
                    else
                    {
                        // These are the same seven entity key types that the branches of
                        // clearCache(Set) handle. A new key type must be added in both places.
                        return cacheClearKey instanceof ApplicationPOKey ||
                               cacheClearKey instanceof CurrencyPOKey ||
                               cacheClearKey instanceof PromotionPOKey ||
                               cacheClearKey instanceof UserGroupPOKey ||
                               cacheClearKey instanceof ConsumerGroupPOKey ||
                               cacheClearKey instanceof RebatePOKey ||
                               cacheClearKey instanceof RebateFilterGroupPOKey;
                    }
                }
                return false;
            }

            @Override
            public void clearCache(ObjectCache<String, Map<String, UserGroupPromotionCache>> cache,
                            Set<CacheClearKey> cacheClearKeys)
            {
                // A disabled provider ignores cache clear events. This loses nothing, because in
                // that mode determineCache stores no instances.
                if (UserGroupPromotionCacheProviderImpl.this.isEnabled() && cache instanceof UserGroupPromotionCacheProvider)
                {
                    Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                                    "Remove all Objects from Cache {} for cacheClearKeys {}",
                                    cache.getClass().getSimpleName(),
                                    cacheClearKeys);
                    (cache).clearCache(cacheClearKeys);
                }
            }
        });
    }
}
