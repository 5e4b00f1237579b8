/*
 * Caches RebateFilterGroup lookups per ApplicationExclusionGroupCacheKey by storing only each
 * group's primary key in an LRUHashMap, and resolves the group through the RebateFilterGroupPO
 * factory on every read. Most Map and cache-management calls are delegated to that inner map, and
 * reads and writes do nothing, returning null or false, while it is disabled. Clearing is driven
 * by a handler installed in every constructor. That handler drops the entries that point to a
 * given group key, or empties the whole cache for a class key naming this cache or
 * RebateFilterGroup. The static clearall asks the InstantCacheClearProcessor component to clear
 * this cache class.
 */
package com.cyrinor.component.marketing.internal.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMonitor;
import com.cyrinor.beehive.cache.capi.processor.CacheClearProcessor;
import com.cyrinor.beehive.cache.capi.processor.InstantCacheClearProcessor;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.event.EventHandler;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.Description;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.MBean;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.ManagedOperation;
import com.cyrinor.beehive.jmx.capi.registration.MBeanRegistrationProvider;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOKey;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Class ApplicationExclusionGroupCache is used to cache the exclusion group for a given
 * {@link ApplicationExclusionGroupCacheKey}. Only the primary keys of the groups are kept in the cache.
 */
@MBean
public class ApplicationExclusionGroupCache implements
                LRUCache<ApplicationExclusionGroupCacheKey, RebateFilterGroup>, EventHandler {

    public static final String COMPONENT_NAME = "ApplicationExclusionGroupCache";

    /**
     * Maps cache keys to group primary keys, not to the groups themselves; size, enablement,
     * monitoring and lifecycle calls all go to this map.
     */
    private final LRUHashMap<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey> businessObjectCache;

    private static final long serialVersionUID = 1L;

    /**
     * Looked up lazily by getFactory on first use and then reused.
     */
    private RebateFilterGroupPOFactory factory;

    /**
     * The handler last passed to setCacheClearHandler; the inner map receives a wrapper that
     * forwards to it.
     */
    private ObjectCacheClearHandler<ApplicationExclusionGroupCacheKey, RebateFilterGroup> handler;

    /**
     * Exposes the inner key map directly, so changes made through it do not pass through the
     * enablement checks and factory lookups of this class.
     */
    public LRUCache<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey> getCache() {
        return businessObjectCache;
    }

    /**
     * Instantiates a new application exclusion group cache.
     */
    public ApplicationExclusionGroupCache() {
        // The inner map must exist before initCacheClearHandler runs, because setCacheClearHandler
        // installs the forwarding handler on it; every constructor keeps this order.
        businessObjectCache = new LRUHashMap<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey>();
        initCacheClearHandler();
    }

    /**
     * Instantiates a new application exclusion group cache.
     * 
     * @param initialCapacity
     *            the initial capacity
     */
    public ApplicationExclusionGroupCache(int initialCapacity) {
        businessObjectCache = new LRUHashMap<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey>(initialCapacity);
        initCacheClearHandler();
    }

    /**
     * Instantiates a new application exclusion group cache.
     * 
     * @param initialCapacity
     *            the initial capacity
     * @param loadFactor
     *            the load factor
     */
    public ApplicationExclusionGroupCache(int initialCapacity, float loadFactor) {
        businessObjectCache = new LRUHashMap<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey>(initialCapacity,
                        loadFactor);
        initCacheClearHandler();
    }

    /**
     * Instantiates a new application exclusion group cache.
     * 
     * @param initialCapacity
     *            the initial capacity
     * @param loadFactor
     *            the load factor
     * @param accessorder
     *            the accessorder
     */
    public ApplicationExclusionGroupCache(int initialCapacity, float loadFactor, boolean accessorder) {
        businessObjectCache = new LRUHashMap<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey>(initialCapacity,
                        loadFactor, accessorder);
        initCacheClearHandler();
    }

    @Override
    public RebateFilterGroup get(Object key) {
        // A disabled cache answers every read with null, the same result as a miss.
        if (!isEnabled()) {
            return null;
        }
        // Only the proper key type may be queried; any other object, including null, raises an
        // exception instead of returning null.
        if (!(key instanceof ApplicationExclusionGroupCacheKey)) {
            throw new IllegalArgumentException("Illegal Cache access.");
        }
        RebateFilterGroupPOKey filterGroupKey = businessObjectCache.get(key);
        if (filterGroupKey == null) {
            return null;
        }
        // The group is rebuilt from its stored primary key through the factory on each hit, so the
        // returned object itself is not held by this cache.
        return getFactory().getObjectByPrimaryKey(filterGroupKey);
    }

    @Override
    public RebateFilterGroup put(ApplicationExclusionGroupCacheKey key, RebateFilterGroup value) {
        if (!isEnabled()) {
            return null;
        }
        // Putting null is treated as removing the key, and the previously mapped group, if any, is
        // returned.
        if (value == null) {
            return remove(key);
        }
        // The value must be a RebateFilterGroupPO, otherwise the cast throws ClassCastException.
        // Only its primary key is stored, and the key it replaces, if any, is resolved back to a
        // group for the return value.
        RebateFilterGroupPOKey filterGroupKey = businessObjectCache.put(key,
                        (RebateFilterGroupPOKey)((RebateFilterGroupPO)value).getPrimaryKey());
        if (filterGroupKey == null) {
            return null;
        }
        return getFactory().getObjectByPrimaryKey(filterGroupKey);
    }

    @Override
    public RebateFilterGroup remove(Object key) {
        if (!isEnabled()) {
            return null;
        }
        // Keys of another type are ignored and yield null instead of an exception, unlike get.
        if (key instanceof ApplicationExclusionGroupCacheKey) {
            RebateFilterGroupPOKey filterGroupKey = businessObjectCache.remove(key);
            if (filterGroupKey == null) {
                return null;
            }
            return getFactory().getObjectByPrimaryKey(filterGroupKey);
        }
        return null;
    }

    /**
     * Removes only the key mappings of this instance's inner map; clearall is the variant
     * described as clearing on all servers through the processor.
     */
    @Override
    public void clear() {
        if (!isEnabled()) {
            return;
        }
        businessObjectCache.clear();
    }

    /**
     * Runs the clear through the InstantCacheClearProcessor component by class. Any Exception,
     * including one caused by a missing component, is caught and logged rather than passed to the
     * caller.
     */
    @ManagedOperation
    @Description("Removes all objects from the cache on all servers.")
    public static void clearall() {
        try {
            ComponentMgr manager = NamingMgr.getManager(ComponentMgr.class);
            InstantCacheClearProcessor cacheClearProcessor = (InstantCacheClearProcessor)manager
                            .getComponent("InstantCacheClearProcessor");
            cacheClearProcessor.processCacheClear(ApplicationExclusionGroupCache.class);
        } catch (Exception e) {
            Logger.error(ApplicationExclusionGroupCache.class, "Error during cacheClear of cache {}",
                            ApplicationExclusionGroupCache.class);
        }
    }

    /**
     * Resolves the RebateFilterGroupPO factory through NamingMgr on the first call and keeps it in
     * the field for later calls.
     */
    protected RebateFilterGroupPOFactory getFactory() {
        if (factory == null) {
            factory = (RebateFilterGroupPOFactory)NamingMgr.getInstance().lookupFactory(RebateFilterGroupPO.class);
        }
        return factory;
    }

    @Override
    public Integer getSize() {
        return businessObjectCache.getSize();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        businessObjectCache.setEnabled(enabled);
    }

    @Override
    public Boolean isEnabled() {
        return businessObjectCache.isEnabled();
    }

    @Override
    public ObjectCacheClearHandler<ApplicationExclusionGroupCacheKey, RebateFilterGroup> getCacheClearHandler() {
        return handler;
    }

    @Override
    public ObjectCacheMonitor getCacheMonitor() {
        return businessObjectCache.getCacheMonitor();
    }


    /**
     * Answers from the stored keys alone, without resolving the group through the factory.
     */
    @Override
    public boolean containsKey(Object key) {
        if (!isEnabled()) {
            return false;
        }
        if (key instanceof ApplicationExclusionGroupCacheKey) {
            return businessObjectCache.containsKey(key);
        } else {
            return false;
        }
    }

    /**
     * Values exist only as primary keys, so value-based searches and views are not offered and
     * throw here and in entrySet and values.
     */
    @Override
    public boolean containsValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<java.util.Map.Entry<ApplicationExclusionGroupCacheKey, RebateFilterGroup>> entrySet() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty() {
        return businessObjectCache.isEmpty();
    }

    @Override
    public Set<ApplicationExclusionGroupCacheKey> keySet() {
        return businessObjectCache.keySet();
    }

    /**
     * Each entry goes through put, so the cast rule and the null-as-remove rule apply to every
     * entry; the enabled check happens once before the loop.
     */
    @Override
    public void putAll(Map<? extends ApplicationExclusionGroupCacheKey, ? extends RebateFilterGroup> m) {
        if (!isEnabled()) {
            return;
        }
        for (java.util.Map.Entry<? extends ApplicationExclusionGroupCacheKey, ? extends RebateFilterGroup> entry : m
                        .entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }


    @Override
    public int size() {
        return businessObjectCache.size();
    }

    @Override
    public Collection<RebateFilterGroup> values() {
        throw new UnsupportedOperationException();
    }

    /**
     * The match decision goes through the inner map, which forwards it to the handler installed by
     * setCacheClearHandler.
     */
    @Override
    public boolean canBeClearedForCacheClearKey(CacheClearKey cacheClearKey) {
        return businessObjectCache.canBeClearedForCacheClearKey(cacheClearKey);
    }

    /**
     * Skipped entirely while disabled; otherwise the inner map dispatches the keys to the
     * installed handler.
     */
    @Override
    public void clearCache(Set<CacheClearKey> cacheClearKeys) {
        if (!isEnabled()) {
            return;
        }
        businessObjectCache.clearCache(cacheClearKeys);
    }

    @Override
    public void setCacheID(String cacheID) {
        businessObjectCache.setCacheID(cacheID);
    }

    @Override
    public String getCacheID() {
        return businessObjectCache.getCacheID();
    }

    @Override
    public void handleEvent(Serializable event, String channel) throws IOException {
        businessObjectCache.handleEvent(event, channel);
    }

    @Override
    public void setMBeanRegistrationProvider(MBeanRegistrationProvider mBeanRegistrationProvider) {
        businessObjectCache.setMBeanRegistrationProvider(mBeanRegistrationProvider);
    }

    @Override
    public MBeanRegistrationProvider getMBeanRegistrationProvider() {
        return businessObjectCache.getMBeanRegistrationProvider();
    }

    @Override
    public void startCache() {
        businessObjectCache.startCache();
    }

    @Override
    public void stopCache() {
        businessObjectCache.stopCache();
    }

    /**
     * Installs the default clear handler; called from every constructor after the inner map is
     * created.
     */
    protected void initCacheClearHandler() {
        setCacheClearHandler(new ObjectCacheClearHandler<ApplicationExclusionGroupCacheKey, RebateFilterGroup>() {

            @Override
            public boolean canBeClearedForCacheClearKey(
                            ObjectCache<ApplicationExclusionGroupCacheKey, RebateFilterGroup> cache,
                            CacheClearKey cacheClearKey) {

                // A class key matches when its class is this cache class or RebateFilterGroup, or
                // a subtype of either; any other key matches only if it is a
                // RebateFilterGroupPOKey.
                if (cacheClearKey instanceof ClassCacheClearKey) {
                    // if it is a ClassCacheClearKey for the ApplicationExclusionGroupCache or a RebateFilterGroup
                    return ApplicationExclusionGroupCache.class
                                    .isAssignableFrom(((ClassCacheClearKey)cacheClearKey).getIdentifiedClass())
                                    || RebateFilterGroup.class.isAssignableFrom(((ClassCacheClearKey)cacheClearKey)
                                                    .getIdentifiedClass());
                }
                // A group primary key selects only the entries pointing at that group, which
                // clearCache below removes.
                return cacheClearKey instanceof RebateFilterGroupPOKey;
            }

            @Override
            public void clearCache(ObjectCache<ApplicationExclusionGroupCacheKey, RebateFilterGroup> cache,
                            Set<CacheClearKey> cacheClearKeys) {
                // Checks the enabled state of the enclosing cache, so a disabled cache keeps its
                // entries even when a matching clear arrives.
                if (!isEnabled()) {
                    return; // do not clear anything if not enabled
                }
                // One set may mix group keys and class keys; each key is handled on its own, and
                // keys of other types are ignored.
                for (CacheClearKey key : cacheClearKeys) {
                    if (key instanceof RebateFilterGroupPOKey) {
                        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                                        "Going to remove all Objects from Cache {} for cacheClearKey {} {}",
                                        ApplicationExclusionGroupCache.this.getClass().getSimpleName(),
                                        key.getClass().getSimpleName(), key);

                        // Several cache keys can map to the same group key, so every matching
                        // entry is collected first and removed afterwards, keeping the entry set
                        // unchanged while it is iterated.
                        List<ApplicationExclusionGroupCacheKey> keysToRemove = new ArrayList<ApplicationExclusionGroupCacheKey>();
                        for (java.util.Map.Entry<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey> entry : businessObjectCache
                                        .entrySet()) {
                            if (entry.getValue().equals(key)) {
                                keysToRemove.add(entry.getKey());
                            }
                        }
                        for (ApplicationExclusionGroupCacheKey k : keysToRemove) {
                            businessObjectCache.remove(k);
                        }
                    } else if (key instanceof ClassCacheClearKey) {
                        if (ApplicationExclusionGroupCache.class
                                        .isAssignableFrom(((ClassCacheClearKey)key).getIdentifiedClass())
                                        || RebateFilterGroup.class.isAssignableFrom(((ClassCacheClearKey)key)
                                                        .getIdentifiedClass())) {
                            // A class key for this cache or RebateFilterGroup drops all entries
                            // through clear, which repeats the enabled check.
                            ApplicationExclusionGroupCache.this.clear();
                        }
                    }
                }
            }
        });
    }

    /**
     * Records the handler and installs a wrapper on the inner map that calls it with this cache as
     * the cache argument. The handler therefore sees the RebateFilterGroup-typed cache rather than
     * the key map.
     */
    public void setCacheClearHandler(
                    ObjectCacheClearHandler<ApplicationExclusionGroupCacheKey, RebateFilterGroup> cacheClearHandler) {
        handler = cacheClearHandler;
        // Captured in a final local so the anonymous wrapper keeps calling the handler given here,
        // even if the field is replaced later.
        final ObjectCacheClearHandler<ApplicationExclusionGroupCacheKey, RebateFilterGroup> x = cacheClearHandler;

        // delegates clearing of the underlying key map to the handler registered for this cache
        businessObjectCache.setCacheClearHandler(new ObjectCacheClearHandler<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey>() {

            @Override
            public boolean canBeClearedForCacheClearKey(
                            ObjectCache<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey> cache,
                            CacheClearKey cacheClearKey) {
                // Forwards the match decision, passing this cache instead of the inner map as the
                // argument.
                return x.canBeClearedForCacheClearKey(ApplicationExclusionGroupCache.this, cacheClearKey);
            }

            @Override
            public void clearCache(ObjectCache<ApplicationExclusionGroupCacheKey, RebateFilterGroupPOKey> cache,
                            Set<CacheClearKey> cacheClearKeys) {
                x.clearCache(ApplicationExclusionGroupCache.this, cacheClearKeys);
            }
        });
    }

    @Override
    public void setCapacity(Integer newCapacity) {
        businessObjectCache.setCapacity(newCapacity);
    }

    @Override
    public Integer getCapacity() {
        return businessObjectCache.getCapacity();
    }
}
