/*
 * Caches, per action identifier string, which RebateFilterObjectAssignmentPO objects belong to
 * that action, but stores only their primary keys in an LRUHashMap and resolves them through the
 * factory each time a collection is handed out. put turns POs into keys, while get and remove wrap
 * stored keys in a CachedFilterGroupAssignmentCollection that loads the POs in initialize. Each
 * constructor builds the map and then installs a clear handler whose wrapper routes clear requests
 * back to this cache's remove and clear methods. Capacity, monitoring, cache ID, events and
 * lifecycle calls go straight to the inner map, which also holds the enabled flag checked by most
 * operations.
 */
package com.cyrinor.component.marketing.internal.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMonitor;
import com.cyrinor.beehive.cache.capi.processor.CacheClearProcessor;
import com.cyrinor.beehive.core.capi.event.EventHandler;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.LazyMappingCollection;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.jmx.capi.annotation.jsr255.MBean;
import com.cyrinor.beehive.jmx.capi.registration.MBeanRegistrationProvider;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOKey;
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
import java.util.Map.Entry;
import java.util.Set;

/**
 * Represents the cache of rebate filter groups that are loaded by an action.
 */
@MBean
public class RebateFilterObjectAssignmentActionCache
		implements LRUCache<String, Collection<RebateFilterObjectAssignmentPO>>, EventHandler
{
    /**
     * Name of this cache.
     */
    public static final String COMPONENT_NAME = "RebateFilterObjectAssignmentActionCache";

    /**
     * Maps action identifier to assignment keys; holding keys rather than POs means every read
     * reflects the factory's current state, and an assignment deleted after put simply drops out
     * of later results.
     */
    private final LRUHashMap<String, Collection<RebateFilterObjectAssignmentPOKey>> businessObjectRelationCache;
	private static final long serialVersionUID = 1L;
    /**
     * Kept only so getCacheClearHandler can return it; the inner map is given a wrapper around it,
     * not this object.
     */
    private ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>> handler;
    /**
     * Null until the first get, put or remove that returns a collection, at which point getFactory
     * looks it up.
     */
    private RebateFilterObjectAssignmentPOFactory factory;

    /**
     * Special intermediate Collection implementation that delegates to the factory after loading or on demand
     * @see LazyMappingCollection
     */
    public static class CachedFilterGroupAssignmentCollection extends
    		LazyMappingCollection<RebateFilterObjectAssignmentPOKey, RebateFilterObjectAssignmentPO>
    {
        /**
         * Used only in initialize, to turn each stored key into its PO.
         */
        private RebateFilterObjectAssignmentPOFactory factory;

        /**
         * Constructor.
         * @param keys Collection<RebateFilterObjectAssignmentPOKey> rebate filter group assignment keys
         * @param factory RebateFilterObjectAssignmentPOFactory
         */
        public CachedFilterGroupAssignmentCollection(Collection<RebateFilterObjectAssignmentPOKey> keys,
        		RebateFilterObjectAssignmentPOFactory factory)
        {
            super(keys);
            this.factory = factory;
        }
        
        /**
         * Resolves the keys in their stored order and drops any key the factory returns null for,
         * so three stored keys with one deleted assignment give two values. Because keys is set to
         * null afterwards, initialize must run at most once per instance.
         */
        @Override
        protected void initialize()
        {
			// The key count is an upper bound on the number of values, so it serves as the initial
			// capacity.
			values = new ArrayList<>(keys.size());

            for (RebateFilterObjectAssignmentPOKey key : keys)
            {
            	RebateFilterObjectAssignmentPO rebateFilterGroupAssignment =
            			factory.getObjectByPrimaryKey(key);
                if (rebateFilterGroupAssignment != null)
                    values.add(rebateFilterGroupAssignment);
            }

            initialized = true;
            keys = null;
        }
    }

    /**
	 * Factory access.
	 * @return factory RebateFilterObjectAssignmentPOFactory
	 */
	protected RebateFilterObjectAssignmentPOFactory getFactory()
	{
		// The first call performs the NamingMgr lookup and later calls reuse the stored factory.
		if (factory == null)
		{
			factory = (RebateFilterObjectAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(RebateFilterObjectAssignmentPO.class);
		}
		return factory;
	}
	
    /**
     * Constructor.
     */
    public RebateFilterObjectAssignmentActionCache()
    {
        // The map must exist before initCacheClearHandler runs, because setCacheClearHandler
        // installs its wrapper on businessObjectRelationCache; every constructor keeps this order.
        businessObjectRelationCache = new LRUHashMap<>();
        
		initCacheClearHandler();
    }
    
    /** 
     * {@link java.util.HashMap#HashMap(int)} Constructor.
     */
    public RebateFilterObjectAssignmentActionCache(int initialCapacity)
    {
        businessObjectRelationCache = new LRUHashMap<>(initialCapacity);
        
        initCacheClearHandler();
    }

    /** 
     * {@link java.util.HashMap#HashMap(int, float)} Constructor.
     */
    public RebateFilterObjectAssignmentActionCache(int initialCapacity, float loadFactor)
    {
        businessObjectRelationCache = new LRUHashMap<>(initialCapacity, loadFactor);
        
        initCacheClearHandler();
    }

    /** 
     * {@link java.util.LinkedHashMap#LinkedHashMap(int, float, boolean)} Constructor.
     */
    public RebateFilterObjectAssignmentActionCache(int initialCapacity, float loadFactor, boolean accessorder)
    {
        // All three sizing arguments, including accessorder, pass unchanged to the LRUHashMap
        // constructor.
        businessObjectRelationCache = new LRUHashMap<>(initialCapacity, loadFactor, accessorder);

        initCacheClearHandler();
    }

    /**
     * Returns Collection of RebateFilterObjectAssignmentPO stored in this cache for the given action identifier.
     * If the given action identifier isn't found in this cache <code>null</code> is returned.
     * @param key Object action unique identifier
     * @return Collection of RebateFilterObjectAssignmentPO
     */
    @Override
	public Collection<RebateFilterObjectAssignmentPO> get(Object key)
    {
    	// A disabled cache behaves as a permanent miss, so callers get null exactly as for an
    	// unknown key.
    	if (!isEnabled())
    	{
    		return null;
    	}
    	
        // Unlike containsKey, which answers false, a non-String key here throws
        // IllegalArgumentException.
        if (!(key instanceof String))
        {
            throw new IllegalArgumentException("Illegal Cache access.");
        }

        Collection<RebateFilterObjectAssignmentPOKey> filterGroupAssignmentKeys =
        		businessObjectRelationCache.get(key);
        if (filterGroupAssignmentKeys == null)
        {
            return null;
        }

        // A new wrapper is built on every hit, over the stored key collection, so the POs come
        // from the factory at read time rather than from this cache.
        return new CachedFilterGroupAssignmentCollection(filterGroupAssignmentKeys, getFactory());
    }

    /**
     * Adds the given Collection of RebateFilterObjectAssignmentPOs to the given
     * key in this cache. Existing keys are updated.
     * @param key Object
     * @param value Collection of RebateFilterObjectAssignmentPO
     */
    @Override
	public Collection<RebateFilterObjectAssignmentPO> put(String key, Collection<RebateFilterObjectAssignmentPO> value)
    {
    	if (!isEnabled())
    	{
    		return null;
    	}
    	
        // Putting null removes the mapping and returns what remove returns for that key.
        if (value == null)
        {
        	return remove(key);
        }
        else
        {
        	// Each PO's primary key is cast to RebateFilterObjectAssignmentPOKey, so a PO with
        	// another key type raises ClassCastException. An empty value stores an empty list,
        	// which later makes get return an empty collection instead of null.
        	Collection<RebateFilterObjectAssignmentPOKey> filterGroupAssignmentPOKeys = new ArrayList<>();
            for (RebateFilterObjectAssignmentPO filterGroupAssignment : value)
            {
            	filterGroupAssignmentPOKeys.add((RebateFilterObjectAssignmentPOKey) filterGroupAssignment.getPrimaryKey());
            }
            // The previous key list, if any, is returned wrapped the same way as in get; null
            // means the action had no entry before.
            Collection<RebateFilterObjectAssignmentPOKey> filterGroupAssignmentKeys =
            		businessObjectRelationCache.put(key, filterGroupAssignmentPOKeys);
            if (filterGroupAssignmentKeys == null)
            {
                return null;
            }
            
            return new CachedFilterGroupAssignmentCollection(filterGroupAssignmentKeys, getFactory());
        }
    }

    /**
     * Removes all mappings from this cache for the given key.
     * @param key String action unique identifier or a RebateFilterObjectAssignment {@link RebateFilterObjectAssignmentPOKey}
     * @return Collection of RebateFilterObjectAssignmentPO
     */
    @Override
	public Collection<RebateFilterObjectAssignmentPO> remove(Object key)
    {
    	if (!isEnabled())
    	{
    		return null;
    	}
    	
    	// Two key kinds are handled: an action identifier removes that one entry, while an
    	// assignment key removes every action entry whose list contains it.
    	if (key instanceof String)
    	{
            Collection<RebateFilterObjectAssignmentPOKey> filterGroupAssignmentKeys = null;
	    	// The removal runs while holding the map's monitor, the same lock the snapshot below
	    	// takes.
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
    	else if (key instanceof RebateFilterObjectAssignmentPOKey)
    	{
    		Collection<String> keysToRemove = new ArrayList<>();
    		Map<String, Collection<RebateFilterObjectAssignmentPOKey>> map = null;
    		
    		synchronized (businessObjectRelationCache)
			{
				// The scan works on a copy taken under the lock, so the loop below never iterates
				// the live map while entries are removed from it.
				map = new HashMap<>(businessObjectRelationCache);
			}
    		
    		Iterator<Entry<String, Collection<RebateFilterObjectAssignmentPOKey>>> entries = map.entrySet().iterator();
    		while (entries.hasNext())
    		{
    			Entry<String, Collection<RebateFilterObjectAssignmentPOKey>> entry = entries.next();
    			// One matching key is enough to mark the action, so the inner loop stops at the
    			// first match.
    			for (RebateFilterObjectAssignmentPOKey r : entry.getValue())
    			{
					if (r.equals(key))
					{
						keysToRemove.add(entry.getKey());
						break;
					}
				}
    		}
    		
    		// Entries are removed only after the scan, through the String branch. Example: if
    		// assignment K appears under actions A and C but not B, A and C are removed and B
    		// stays.
    		for (String keyToRemove : keysToRemove)
			{
				remove(keyToRemove);
			}
    	}
    	// Reached after the assignment-key branch and for any other key type; nothing is returned
    	// for removals made by assignment key, and other key types remove nothing.
    	return null;
    }

    @Override
	public void clear()
    {
    	if (!isEnabled())
    	{
    		return;
    	}
    	
        // A disabled cache ignores clear, so entries stored before disabling remain in the map.
        businessObjectRelationCache.clear();
    }

    @Override
	public void setCapacity(Integer newCapacity)
    {
        // Capacity changes are applied even while the cache is disabled.
        businessObjectRelationCache.setCapacity(newCapacity);
    }

    @Override
	public Integer getSize()
    {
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
        return businessObjectRelationCache.isEnabled();
    }

    /**
     * Returns the CacheClearHandler that handles the clearing of this cache.
     * @return CacheClearHandler for this cache, or <code>null</code>.
     */
    public ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>> getCacheClearHandler()
    {
        // May return null only if setCacheClearHandler was called with null after construction.
        return handler;
    }

	@Override
    public ObjectCacheMonitor getCacheMonitor()
    {
    	return businessObjectRelationCache.getCacheMonitor();
    }
	
	////// java.util.Map methods //////////////////////////////////////////////
	
	@Override
	public boolean containsKey(Object key)
	{
		// A disabled cache or a non-String key both report false without throwing.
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
		// The inner map holds key lists rather than PO collections, so this and the other view and
		// value methods are not offered and throw UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<Entry<String, Collection<RebateFilterObjectAssignmentPO>>> entrySet()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isEmpty()
	{
		// isEmpty and size report the inner map's state regardless of the enabled flag.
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
		if (!isEnabled())
    	{
    		return;
    	}
		
		// Each entry goes through put, so null values remove their keys and PO collections are
		// reduced to keys.
		for (Entry<? extends String, ? extends Collection<RebateFilterObjectAssignmentPO>>  entry : m.entrySet())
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

	////// CacheClearHandler methods //////////////////////////////////////////////

	@Override
	public boolean canBeClearedForCacheClearKey(CacheClearKey cacheClearKey)
	{
		// The inner map was given a wrapper in setCacheClearHandler that passes this question to
		// the handler with this cache as the target.
		return businessObjectRelationCache.canBeClearedForCacheClearKey(cacheClearKey);
	}
	
	@Override
	public void clearCache(Set<CacheClearKey> cacheClearKeys)
	{
		// The same wrapper routes clearing to the handler from initCacheClearHandler, which then
		// edits this cache through its own remove and clear.
		businessObjectRelationCache.clearCache(cacheClearKeys);
	}
	
	@Override
	public void setCacheID(String cacheID)
	{
		businessObjectRelationCache.setCacheID(cacheID);
	}
	
	@Override
	public String getCacheID()
	{
		return businessObjectRelationCache.getCacheID();
	}
	
	@Override
	public void handleEvent(Serializable event, String channel) throws IOException
	{
		// Events are handled entirely by the inner map.
		businessObjectRelationCache.handleEvent(event, channel);
	}
	
	@Override
	public Integer getCapacity()
	{
		return businessObjectRelationCache.getCapacity();
	}
	
	@Override
	public void setMBeanRegistrationProvider(MBeanRegistrationProvider mBeanRegistrationProvider)
	{
		businessObjectRelationCache.setMBeanRegistrationProvider(mBeanRegistrationProvider);
	}
	
	@Override
	public MBeanRegistrationProvider getMBeanRegistrationProvider()
	{
		return businessObjectRelationCache.getMBeanRegistrationProvider();
	}
	
	@Override
	public void startCache()
	{
		// Starting and stopping are both left to the inner map.
		businessObjectRelationCache.startCache();
	}
	
	@Override
	public void stopCache()
	{
		businessObjectRelationCache.stopCache();
	}
	
	//////////////////////////////////////////////////////////////////////////////
    /**
     * Creates the CacheClearHandler for this cache.
     */
    protected void initCacheClearHandler()
    {
        setCacheClearHandler(new ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>>()
        {
            @Override
            public boolean canBeClearedForCacheClearKey(final ObjectCache<String, Collection<RebateFilterObjectAssignmentPO>> cache, final CacheClearKey cacheClearKey)
            {
                // A class key matches only when it identifies this cache class or a subclass, or
                // Promotion or one of its subtypes.
                if (cacheClearKey instanceof ClassCacheClearKey)
                {
                    return RebateFilterObjectAssignmentActionCache.class.isAssignableFrom(((ClassCacheClearKey)cacheClearKey).getIdentifiedClass()) || Promotion.class.isAssignableFrom(((ClassCacheClearKey)cacheClearKey).getIdentifiedClass());
                }
                // Besides class keys, promotion keys, rebate action keys and assignment keys are
                // accepted.
                return cacheClearKey instanceof PromotionPOKey ||
                		cacheClearKey instanceof RebateActionPOKey ||
                		cacheClearKey instanceof ClassCacheClearKey ||
                		cacheClearKey instanceof RebateFilterObjectAssignmentPOKey;
            }

            @Override
            public void clearCache(final ObjectCache<String, Collection<RebateFilterObjectAssignmentPO>> cache, final Set<CacheClearKey> cacheClearKeys)
            {
            	// A disabled cache skips clearing, so the keys are consumed without effect.
            	if (!RebateFilterObjectAssignmentActionCache.this.isEnabled())
            	{
            		return;
            	}
            	
                // Keys are handled one at a time, and a key matching no branch below is ignored.
                for (CacheClearKey key : cacheClearKeys)
                {
                    if (key instanceof PromotionPOKey)
                    {
                        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "Going to remove all Objects from Cache {} for cacheClearKey {} {}", RebateFilterObjectAssignmentActionCache.this.getClass().getSimpleName(), key.getClass().getSimpleName(), key);

                        // The factory is looked up for each promotion key; the promotion's rebates
                        // and their filter group assignments are walked to find every action whose
                        // entry must go.
                        PromotionPOFactory promotionPOFactory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);
                        Promotion promotion = promotionPOFactory.getObjectByPrimaryKey((PromotionPOKey)key);
                        if (promotion == null)
                        {
                            // unknown promotion: skip it and continue with the remaining keys
                            continue;
                        }

                        Iterator<Rebate> rebates = promotion.createRebatesIterator();
                        while (rebates.hasNext())
                        {
                            Rebate rebate = rebates.next();

                            Iterator<RebateFilterGroupAssignmentPO> rebateFilterGroupAssignments = rebate.createRebateFilterGroupAssignmentsIterator();
                            while (rebateFilterGroupAssignments.hasNext())
                            {
                                RebateFilterGroupAssignmentPO assignment = rebateFilterGroupAssignments.next();
                                Action action = assignment.getActionPO();
                                // Assignments without an action have no entry in this cache, so
                                // they are skipped.
                                if (action != null)
                                {
                                	RebateFilterObjectAssignmentActionCache.this.remove(action.getUUID());
                                }
                            }
                        }
                    }
                    else if (key instanceof RebateActionPOKey)
                    {
                        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "Going to remove all Objects from Cache {} for cacheClearKey {} {}", RebateFilterObjectAssignmentActionCache.this.getClass().getSimpleName(), key.getClass().getSimpleName(), key);

                        RebateActionPOKey rebateActionKey = (RebateActionPOKey)key;
                        // The rebate action key's UUID is the same string used as the cache key,
                        // so the entry is removed directly.
                        RebateFilterObjectAssignmentActionCache.this.remove(rebateActionKey.getUUID());
                    }
                    else if (key instanceof RebateFilterObjectAssignmentPOKey)
                    {	
                    	// Goes to the assignment-key branch of remove, which scans every action
                    	// entry for this key.
                    	RebateFilterObjectAssignmentActionCache.this.remove(key);
                    }
                    else if (key instanceof ClassCacheClearKey
                                    && (   RebateFilterObjectAssignmentActionCache.class.isAssignableFrom(((ClassCacheClearKey)key).getIdentifiedClass())
                                        || Promotion.class.isAssignableFrom(((ClassCacheClearKey)key).getIdentifiedClass())))
                    {
                        // A matching class key drops all entries through clear, which still
                        // respects the enabled flag.
                        RebateFilterObjectAssignmentActionCache.this.clear();
                    }
                }
            }
        });
    }

    /**
     * Set the given CacheClearHandler for this cache.
     * @param cacheClearHandler CacheClearHandler used by the cache to clear cache items.
     */
    public void setCacheClearHandler(final ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>> cacheClearHandler)
    {
        // Stored before the wrapper is built, so getCacheClearHandler returns the handler just
        // given.
        this.handler = cacheClearHandler;
        
        // Final local so the anonymous wrapper can call the given handler even if handler is later
        // replaced.
        final ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPO>> x = cacheClearHandler;
        
        // The inner map's handler is typed on key collections, so this adapter ignores the cache
        // argument it receives and passes the outer cache instead; the handler's removals and
        // clears then go through the outer methods with their enabled checks and key-type
        // handling.
        businessObjectRelationCache.setCacheClearHandler(new ObjectCacheClearHandler<String, Collection<RebateFilterObjectAssignmentPOKey>>()
        {
			@Override
			public boolean canBeClearedForCacheClearKey(ObjectCache<String, Collection<RebateFilterObjectAssignmentPOKey>> cache, CacheClearKey cacheClearKey)
			{
				return x.canBeClearedForCacheClearKey(RebateFilterObjectAssignmentActionCache.this, cacheClearKey);
			}

			@Override
			public void clearCache(ObjectCache<String, Collection<RebateFilterObjectAssignmentPOKey>> cache, Set<CacheClearKey> cacheClearKeys)
			{
				x.clearCache(RebateFilterObjectAssignmentActionCache.this, cacheClearKeys);
			}
        });
    }
}
