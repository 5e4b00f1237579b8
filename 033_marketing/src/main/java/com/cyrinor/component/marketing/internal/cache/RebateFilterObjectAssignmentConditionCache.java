/*
 * Caches, per string key, a collection of rebate filter object assignment persistent objects, but
 * stores only their primary keys in an LRU backing map and turns them back into objects lazily
 * when read. get, put and remove convert between object collections and key lists, while most
 * other cache, JMX and event operations are forwarded to the backing map, which also holds the
 * enabled flag. Invalidation runs from the backing map's clear handler, an adapter installed by
 * setCacheClearHandler, into the handler built in initCacheClearHandler. That handler treats cache
 * keys as condition UUIDs and turns promotion, condition, assignment and class clear keys into
 * remove and clear calls on this cache.
 */
package com.cyrinor.component.marketing.internal.cache;

import com.google.inject.Inject;
import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMonitor;
import com.cyrinor.beehive.cache.capi.processor.CacheClearProcessor;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.event.EventHandler;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.LazyMappingCollection;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.MBean;
import com.cyrinor.beehive.jmx.capi.registration.MBeanRegistrationProvider;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOKey;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterObjectAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterObjectAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterObjectAssignmentPOKey;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Exposed as an MBean and usable both as an LRU cache of assignment collections and as an event
 * handler, though every event is simply passed on to the backing map.
 */
@MBean
public class RebateFilterObjectAssignmentConditionCache implements LRUCache<String, Collection<RebateFilterObjectAssignmentPO>>, EventHandler
{
    public static final String COMPONENT_NAME = "RebateFilterObjectAssignmentConditionCache";

    /**
     * Used only in the clear handler's finally block, to close ORM resources after a clear that
     * ran outside an active transaction.
     */
    @Inject
    private ORMMgr ormMgr;

    /**
     * Consulted after each handler-driven clear to decide whether ORM resources may be closed.
     */
    @Inject
    private TransactionManager transactionManager;
    /**
     * This mapping cache stands in for the actual cache.  To make it easy, the things presented in
     * the map are the primary keys of the persistent objects.
     */
    private final LRUHashMap<String, Collection<RebateFilterObjectAssignmentPOKey>> businessObjectRelationCache;

    private static final long serialVersionUID = 1L;

    /**
     * Extend the lazy mapping collection for internal use.
     */
    public static class CachedFilterGroupAssignmentCollection extends LazyMappingCollection<RebateFilterObjectAssignmentPOKey, RebateFilterObjectAssignmentPO>
    {
        /**
         * Resolves each stored key to its persistent object when the collection is first
         * initialized.
         */
        private RebateFilterObjectAssignmentPOFactory factory;

        /**
         * Keeps only the key list; no persistent object is loaded until the collection is
         * initialized.
         */
        public CachedFilterGroupAssignmentCollection(Collection<RebateFilterObjectAssignmentPOKey> keys, RebateFilterObjectAssignmentPOFactory factory)
        {
            super(keys);
            this.factory = factory;
        }

        /**
         * Loads every key through the factory on first access, so the objects reflect the data at
         * read time rather than at put time.
         */
        @Override
        protected void initialize()
        {
            values = new ArrayList<>(keys.size());
            for (RebateFilterObjectAssignmentPOKey key : keys)
            {
              RebateFilterObjectAssignmentPO rebateFilterGroupAssignment = factory.getObjectByPrimaryKey(key);
              // Keys whose object can no longer be found are dropped, so three stored keys may
              // yield only two objects.
              if (rebateFilterGroupAssignment != null)
              {
                values.add(rebateFilterGroupAssignment);
              }
            }
            initialized = true;
            // The key list is released once resolved, because the values list now carries the
            // data.
            keys = null;
        }
    }

    /**
     * Get the backing cache.
     *
     * @return the backing cache.
     */
    public LRUCache<String, Collection<RebateFilterObjectAssignmentPOKey>> getCache()
    {
        // Callers of this view see and change raw key lists, bypassing the enabled check and key
        // extraction done by get and put.
        return businessObjectRelationCache;
    }

    public RebateFilterObjectAssignmentConditionCache()
    {
        //Initialize the cache
        businessObjectRelationCache = new LRUHashMap<>();
        // Must follow the map creation, because setCacheClearHandler installs its adapter on the
        // backing map.
        initCacheClearHandler();
    }

    public RebateFilterObjectAssignmentConditionCache(int initialCapacity)
    {
        businessObjectRelationCache = new LRUHashMap<>(initialCapacity);
        initCacheClearHandler();
    }

    public RebateFilterObjectAssignmentConditionCache(int initialCapacity, float loadFactor)
    {
        businessObjectRelationCache = new LRUHashMap<>(initialCapacity, loadFactor);
        initCacheClearHandler();
    }

    /**
     * Passes all sizing and ordering arguments straight to the backing LRU map before installing
     * the clear handler.
     */
    public RebateFilterObjectAssignmentConditionCache(int initialCapacity, float loadFactor, boolean accessorder)
    {
        businessObjectRelationCache = new LRUHashMap<>(initialCapacity, loadFactor, accessorder);
        initCacheClearHandler();
    }

    @Override
    public Collection<RebateFilterObjectAssignmentPO> get(Object key)
    {
        // A disabled cache reports every lookup as a miss.
        if (!isEnabled())
        {
            return null;
        }

        // Only string cache keys are accepted here, unlike containsKey, which answers false for
        // other key types.
        if (!(key instanceof String))
        {
            throw new IllegalArgumentException("Illegal Cache access.");
        }

        //The PKs of the persistent object.
        Collection<RebateFilterObjectAssignmentPOKey> filterGroupAssignmentKeys = businessObjectRelationCache.get(key);

        //A missing entry returns null; a cached empty collection is returned as such.
        if (filterGroupAssignmentKeys == null)
        {
            return null;
        }
        // Each call wraps the stored keys in a fresh lazy collection, so objects are loaded again
        // on every read.
        return new CachedFilterGroupAssignmentCollection(filterGroupAssignmentKeys, getFactory());
    }

    @Override
    public Collection<RebateFilterObjectAssignmentPO> put(String key, Collection<RebateFilterObjectAssignmentPO> value)
    {
        // While disabled, nothing is stored and no previous value is reported.
        if (!isEnabled())
        {
            return null;
        }

        // Putting null acts as a removal and returns whatever remove returns for that key.
        if (value == null)
        {
            return remove(key);
        }

        //First extract the keys.
        Collection<RebateFilterObjectAssignmentPOKey> filterGroupAssignmentPOKeys = new ArrayList<>();
        for (RebateFilterObjectAssignmentPO filterGroupAssignment : value)
        {
          // Each object's primary key must be a RebateFilterObjectAssignmentPOKey or the cast
          // fails; for example, three objects become a list of three keys.
          filterGroupAssignmentPOKeys.add((RebateFilterObjectAssignmentPOKey) filterGroupAssignment.getPrimaryKey());
        }

        Collection<RebateFilterObjectAssignmentPOKey> filterGroupAssignmentKeys = businessObjectRelationCache
                        .put(key, filterGroupAssignmentPOKeys);

        //Return the previously cached value, if any.
        if (filterGroupAssignmentKeys == null)
        {
            return null;
        }
        // The previous entry is returned as a lazy collection, so its objects are loaded from
        // current data only if the caller iterates it.
        return new CachedFilterGroupAssignmentCollection(filterGroupAssignmentKeys,getFactory());
    }

    @Override
    public Collection<RebateFilterObjectAssignmentPO> remove(Object key)
    {
        if (!isEnabled())
        {
            return null;
        }
        //Remove a single entry by its cache key.
        if (key instanceof String)
        {
            Collection<RebateFilterObjectAssignmentPOKey> filterGroupAssignmentKeys = null;
            synchronized(businessObjectRelationCache)
            {
                filterGroupAssignmentKeys = businessObjectRelationCache.remove(key);
            }
            if (filterGroupAssignmentKeys == null)
            {
                return null;
            }
            return new CachedFilterGroupAssignmentCollection(filterGroupAssignmentKeys, getFactory());
        }
        //Remove all entries that contain the given assignment key.
        if (key instanceof RebateFilterObjectAssignmentPOKey)
        {
            Collection<String> keysToRemove = new ArrayList<>();
            //Find the entries in the local key space to remove, working on a copy of the map.
            Map<String, Collection<RebateFilterObjectAssignmentPOKey>> map = null;
            // The map is copied under the lock so the scan below cannot race with concurrent
            // changes to the backing map.
            synchronized(businessObjectRelationCache)
            {
                map = new HashMap<String, Collection<RebateFilterObjectAssignmentPOKey>>(businessObjectRelationCache);
            }
            Iterator<Map.Entry<String, Collection<RebateFilterObjectAssignmentPOKey>>> entries = map.entrySet()
                            .iterator();
            while (entries.hasNext())
            {
                Map.Entry<String, Collection<RebateFilterObjectAssignmentPOKey>> entry = entries.next();
                for (RebateFilterObjectAssignmentPOKey r : entry.getValue())
                {
                    if (r.equals(key))
                    {
                        keysToRemove.add(entry.getKey());
                        // Stops at the first match so each cache key is queued once; for example,
                        // with A holding k1 and k2 and B holding k3, removing k2 queues only A.
                        break;
                    }
                }
            }
            //Remove outside of the lock on businessObjectRelationCache.
            for (String keyToRemove : keysToRemove)
            {
                // Each queued entry is removed through the string branch, which takes the lock
                // again per entry.
                remove(keyToRemove);
            }
        }

        // Can't return the data as there isn't any real way to know what we are really
        // removing, ie. the whole list.
        return null;
    }

    @Override
    public void clear()
    {
        if (!isEnabled())
        {
            return;
        }

        // Drops every entry at once; used by the class clear key branch of the handler as a total
        // flush.
        businessObjectRelationCache.clear();
    }

    // =========================================================================
    // Utility Methods
    // =========================================================================

    /** The factory for looking up the filter object assignments. */
    private RebateFilterObjectAssignmentPOFactory factory;

    /**
     * Looks the factory up through NamingMgr only while the field is still null and reuses it
     * afterwards.
     */
    protected RebateFilterObjectAssignmentPOFactory getFactory()
    {
        if (factory == null)
        {
            factory = (RebateFilterObjectAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(RebateFilterObjectAssignmentPO.class);
        }
        return factory;
    }

    // =========================================================================
    // CACHE
    // =========================================================================
    @Override
    public Integer getSize()
    {
        // Size, enabled state and monitoring all come from the backing map, so they count key
        // lists, not loaded objects.
        return businessObjectRelationCache.getSize();
    }

    @Override
    public void setEnabled(Boolean enabled)
    {
        businessObjectRelationCache.setEnabled(enabled);
    }

    @Override
    public Boolean isEnabled()
    {
        return this.businessObjectRelationCache.isEnabled();
    }

    /** Handler for this cache to decide if it can be cleared for some clear key. */
    private ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>> handler;

    @Override
    public ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>> getCacheClearHandler()
    {
        return handler;
    }

    @Override
    public ObjectCacheMonitor getCacheMonitor()
    {
        return businessObjectRelationCache.getCacheMonitor();
    }

    // Map methods; some of them are not supported.

    @Override
    public boolean containsKey(Object key)
    {
        // A disabled cache claims to hold no key, even if the backing map still has entries.
        if (!isEnabled())
        {
            return false;
        }
        if (key instanceof String)
        {
            return businessObjectRelationCache.containsKey(key);
        }
        return false;
    }

    @Override
    public boolean containsValue(Object value)
    {
        // Answering would require loading every stored collection, so value-based queries and
        // views are not offered.
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<Map.Entry<String, Collection<RebateFilterObjectAssignmentPO>>> entrySet()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty()
    {
        // Unlike get, this and size ignore the enabled flag and report the backing map directly.
        return businessObjectRelationCache.isEmpty();
    }

    @Override
    public Set<String> keySet()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void putAll(Map<? extends String, ? extends Collection<RebateFilterObjectAssignmentPO>> m)
    {
        // Each entry goes through put, so a null value in the map removes that key instead of
        // storing it.
        if (!isEnabled())
        {
            return;
        }

        for (Map.Entry<? extends String, ? extends Collection<RebateFilterObjectAssignmentPO>> entry : m.entrySet())
        {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int size()
    {
        return businessObjectRelationCache.size();
    }

    @Override
    public Collection<Collection<RebateFilterObjectAssignmentPO>> values()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canBeClearedForCacheClearKey(CacheClearKey cacheClearKey)
    {
        // Passed to the backing map, whose clear handler is the adapter that asks this cache's
        // handler.
        return businessObjectRelationCache.canBeClearedForCacheClearKey(cacheClearKey);
    }

    @Override
    public void clearCache(Set<CacheClearKey> cacheClearKeys)
    {
        if (!isEnabled())
        {
            return;
        }

        // Reaches the handler's clearCache through the adapter on the backing map, which in turn
        // calls remove and clear on this cache.
        businessObjectRelationCache.clearCache(cacheClearKeys);
    }

    @Override
    public String getCacheID()
    {
        return businessObjectRelationCache.getCacheID();
    }

    @Override
    public void handleEvent(Serializable event, String channel) throws IOException
    {
        // Events are handled entirely by the backing map.
        this.businessObjectRelationCache.handleEvent(event, channel);
    }

    @Override
    public void setMBeanRegistrationProvider(MBeanRegistrationProvider mBeanRegistrationProvider)
    {
        // JMX registration is handled by the backing map as well.
        this.businessObjectRelationCache.setMBeanRegistrationProvider(mBeanRegistrationProvider);
    }

    @Override
    public MBeanRegistrationProvider getMBeanRegistrationProvider()
    {
        return this.businessObjectRelationCache.getMBeanRegistrationProvider();
    }

    @Override
    public void startCache()
    {
        // Starting and stopping the cache act only on the backing map.
        this.businessObjectRelationCache.startCache();
    }

    @Override
    public void stopCache()
    {
        this.businessObjectRelationCache.stopCache();
    }

    /**
     * Initializes the Cache Clear Handler of this Cache.
     */
    protected void initCacheClearHandler()
    {
        // The handler is an inner class so that its remove, clear and isEnabled calls act on this
        // cache, not on the backing map.
        this.setCacheClearHandler(new ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>>()
        {
            @Override
            public boolean canBeClearedForCacheClearKey(
                                                        ObjectCache<String, Collection<RebateFilterObjectAssignmentPO>> cache,
                                                        CacheClearKey cacheClearKey)
            {
                // Class clear keys match only when the class is this cache class or a subclass of
                // it, or a Promotion type.
                if (cacheClearKey instanceof ClassCacheClearKey)
                {
                    return RebateFilterObjectAssignmentConditionCache.class
                                    .isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass())
                                    || Promotion.class.isAssignableFrom(((ClassCacheClearKey) cacheClearKey).getIdentifiedClass());

                }

                // Every other accepted key type names something whose cached entries the
                // clearCache method below can find.
                return cacheClearKey instanceof PromotionPOKey
                                || cacheClearKey instanceof RebateConditionPOKey
                                || cacheClearKey instanceof ClassCacheClearKey
                                || cacheClearKey instanceof RebateFilterObjectAssignmentPOKey;
            }

            /**
             * Removes the given condition and all of its sub conditions from the cache.
             */
            private void clearCondition(Condition condition)
            {
                // look for sub conditons
                Iterator<Condition> createSubConditionsIterator = condition.createSubConditionsIterator();
                // Sub-conditions are cleared first, depth first, so a whole condition tree is
                // removed; the recursion ends only if the tree has no cycles.
                while (createSubConditionsIterator.hasNext())
                {
                    Condition subCondition = createSubConditionsIterator.next();
                    clearCondition(subCondition);
                }

                // remove from cache
                remove(condition.getUUID());
            }

            @Override
            public void clearCache(ObjectCache<String, Collection<RebateFilterObjectAssignmentPO>> cache,
                                   Set<CacheClearKey> cacheClearKeys)
            {
                // A disabled cache returns before the try block, so no ORM resources are closed in
                // that case.
                if (!isEnabled())
                {
                    return;
                }

                try
                {
                    // iterate over cacheClearKeys
                    for (CacheClearKey key : cacheClearKeys)
                    {
                        // A promotion key clears the entries of every condition reached through
                        // its rebates and their filter group assignments.
                        if (key instanceof PromotionPOKey)
                        {
                            Logger.debug(
                                        this,
                                        CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                                        "Going to remove all Objects from Cache {} for cacheClearKey {} {}",
                                        RebateFilterObjectAssignmentConditionCache.this.getClass()
                                        .getSimpleName(), key.getClass().getSimpleName(),
                                        key);

                            // The promotion is loaded fresh through its factory, which can open
                            // ORM resources that the finally block may close.
                            PromotionPOFactory promotionPOFactory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(
                                        PromotionPO.class);
                            Promotion promotion = promotionPOFactory.getObjectByPrimaryKey((PromotionPOKey) key);

                            // A promotion that cannot be loaded is skipped, and the remaining
                            // clear keys in the set are still processed.
                            if (promotion == null)
                            {
                                // promotion can not be retrieved, go on with the next key
                                continue;
                            }

                            Iterator<Rebate> rebates = promotion.createRebatesIterator();
                            while (rebates.hasNext())
                            {
                                Rebate rebate = rebates.next();
                                Iterator<RebateFilterGroupAssignmentPO> rebateFilterGroupAssignments = rebate
                                                .createRebateFilterGroupAssignmentsIterator();

                                while (rebateFilterGroupAssignments.hasNext())
                                {
                                    RebateFilterGroupAssignmentPO assignment = rebateFilterGroupAssignments.next();
                                    Condition condition = assignment.getConditionPO();
                                    // Assignments without a condition have no cache entry to
                                    // remove and are skipped.
                                    if (condition != null)
                                    {
                                        // remove the cached entries of the conditions of this promotion
                                        clearCondition(condition);
                                    }
                                }
                            }

                        }
                        else if (key instanceof RebateConditionPOKey)
                        {
                            Logger.debug(
                                        this,
                                        CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                                        "Going to remove all Objects from Cache {} for cacheClearKey {} {}",
                                        RebateFilterObjectAssignmentConditionCache.this.getClass()
                                        .getSimpleName(), key.getClass().getSimpleName(),
                                        key);
                            // Only the condition's own UUID entry is removed here; its
                            // sub-conditions are not visited.
                            remove(((RebateConditionPOKey) key).getUUID());
                        }
                        else if (key instanceof RebateFilterObjectAssignmentPOKey)
                        {
                            // remove all entries containing this assignment
                            remove(key);
                        }
                        else if (key instanceof ClassCacheClearKey)
                        {
                            // A class key that does not match leaves the cache untouched.
                            if (RebateFilterObjectAssignmentConditionCache.class
                                            .isAssignableFrom(((ClassCacheClearKey) key).getIdentifiedClass())
                                            || Promotion.class.isAssignableFrom(((ClassCacheClearKey) key).getIdentifiedClass()))
                            {
                                // total flush
                                clear();
                            }
                        }
                    }
                }
                finally
                {
                    // Resources are closed only when no transaction is active, leaving them open
                    // for a running transaction to use.
                    if (!transactionManager.getCurrentTransaction().isActive())
                    {
                        // close the resources opened by the factory lookups above
                        ormMgr.closeCurrentResources();
                    }
                }
            }
        });
    }

    /**
     * Sets the handler to validate cache clear keys.
     *
     * @param cacheClearHandler
     *            Cacheclearhandler to set.
     */
    public void setCacheClearHandler(ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>> cacheClearHandler)
    {
        // Kept so that getCacheClearHandler returns the handler as supplied, not the adapter.
        this.handler = cacheClearHandler;

        // Captured as a final local so the adapter keeps calling the handler given in this call,
        // even if the field is set again later.
        final ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>> x = cacheClearHandler;

        // The backing map clears key lists while the handler works on assignment collections, so
        // this adapter bridges the two types.
        this.businessObjectRelationCache.setCacheClearHandler(new ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPOKey>>()
        {

            @Override
            public boolean canBeClearedForCacheClearKey(
                                                        ObjectCache<String, Collection<RebateFilterObjectAssignmentPOKey>> cache,
                                                        CacheClearKey cacheClearKey)
            {
                // Passes the outer cache, not the backing map argument, so the handler always sees
                // the assignment-typed view.
                return x.canBeClearedForCacheClearKey(RebateFilterObjectAssignmentConditionCache.this, cacheClearKey);
            }

            @Override
            public void clearCache(ObjectCache<String, Collection<RebateFilterObjectAssignmentPOKey>> cache,
                                   Set<CacheClearKey> cacheClearKeys)
            {
                x.clearCache(RebateFilterObjectAssignmentConditionCache.this, cacheClearKeys);
            }

        });
    }

    @Override
    public void setCapacity(Integer newCapacity)
    {
        // Capacity and the cache id are held by the backing map.
        this.businessObjectRelationCache.setCapacity(newCapacity);
    }

    @Override
    public Integer getCapacity()
    {
        return this.businessObjectRelationCache.getCapacity();
    }

    @Override
    public void setCacheID(String cacheID)
    {
        this.businessObjectRelationCache.setCacheID(cacheID);
    }

    private void closeCurrentResources()
    {
        // Looks up the ORM manager by name through NamingMgr instead of using the injected field,
        // then closes its current resources.
        ORMMgr ormMgr = (ORMMgr) NamingMgr.getInstance().lookupManager("ORMMgr");
        ormMgr.closeCurrentResources();
    }
}
