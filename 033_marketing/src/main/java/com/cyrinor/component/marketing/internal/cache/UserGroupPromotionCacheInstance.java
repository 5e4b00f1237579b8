package com.cyrinor.component.marketing.internal.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.processor.CacheClearProcessor;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPOFactory;
import com.cyrinor.beehive.core.internal.user.UserGroupPOKey;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPO;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPOFactory;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPOKey;
import com.cyrinor.component.marketing.capi.cache.UserGroupPromotionCache;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebatePOKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Cache of promotion UUIDs per set of user groups, one instance per currency and application.
 * Cached information is invalidated when promotion or user group data has changed.
 */
public class UserGroupPromotionCacheInstance extends LRUHashMap<UserGroupPromotionCacheKey, UserGroupPromotionCacheValue> implements UserGroupPromotionCache
{
    
    @Inject
    UserGroupMgr userGroupMgr;
    
    @Inject
    ApplicationMgr applicationMgr;
    
    String promotionsByUserGroupIDListQuery;
    
    @Inject
    QueryMgr queryMgr;
 
    /**
     * Application UUID of application to which cache belongs
     */
    String applicationUUID;
    
    /**
     * Currency to which cache belongs. There is one cache per currency.
     */
    String currencyMnemonic;
    
    
    /**
     * The cached value will be created, using {@link #executeQuery(Date, Collection)} for a user group identification, maybe by different threads.<br>
     * During the calculation of the value for a user group identification {@code that} all requests must be block. To ensure the single
     * value calculation for several threads  {@link ConcurrentHashMap#putIfAbsent(Object, Object)} is used. It must
     * require to be cleared when the calculation for {@code that} has finished.
     */
    Map<UserGroupPromotionCacheKey, UserGroupPromotionCacheKey> currentlyComputedForKeys = new ConcurrentHashMap<UserGroupPromotionCacheKey, UserGroupPromotionCacheKey>();
    
    /**
     * Counts the clears of this cache. A loaded value is only stored if no clear happened since its load began.
     */
    volatile long clearCount;
    
    /**
     * Create an instance of this cache for given application UUID and given currency.
     * 
     * @param applicationUUID application UUID of this cache
     * @param currencyMnemonic mnemonic of the currency belonging to this cache.
     * @param promotionsByUserGroupIDListQuery name of the query used to load the promotions
     */
    public UserGroupPromotionCacheInstance(String applicationUUID, String currencyMnemonic, String promotionsByUserGroupIDListQuery)
    {
        // The map holds at most 100 keys; LRUHashMap evicts the least recently used entry when a
        // new one would exceed that.
        super(100, "(noname)");
        // Injection runs before the fields are set, so the injected managers exist but
        // applicationUUID and the query name are still null at this point.
        NamingMgr.inject(this);
        this.applicationUUID = applicationUUID;
        this.currencyMnemonic = currencyMnemonic;
        this.promotionsByUserGroupIDListQuery = promotionsByUserGroupIDListQuery;
    }
   
    /**
     * Clears the cache for each of the given CacheClearKeys.
     */
    public void clearCache(Set<CacheClearKey> selectiveObjectKeys)
    {
        
        // Keys are cleared one at a time; each call takes the instance monitor separately.
        for (CacheClearKey cacheClearKey : selectiveObjectKeys)
        {
            clearCache(cacheClearKey);
        }
    }
    
    /**
     * Clears the cache associated with the CacheClearKey in parameter.
     */
    public void clearCache(CacheClearKey cacheClearKey)
    {
        try
        {
            clearCacheInternal(cacheClearKey);
        }
        catch (RuntimeException e)
        {
            // log the key when an exception happened
            Logger.error(this, "Error during clearCache of cacheKey {} {}", cacheClearKey.getClass().getSimpleName(), cacheClearKey);
            // The error is logged with the key and then rethrown, so the caller still sees the
            // failure. Remaining keys in a set passed to clearCache(Set) are not processed after
            // it.
            throw e;
        }
    }
    
    /**
     * Computes the value for the given key without using the cache.
     */
    public UserGroupPromotionCacheValue getUncached(Object key, Date filterDate)
    {
        
        // A null key and a key of another type are treated alike and yield null, with no query.
        if ((key == null) || !(key instanceof UserGroupPromotionCacheKey))
        {
            return null;
        }
        
        UserGroupPromotionCacheKey cacheKey = (UserGroupPromotionCacheKey)key;
        
        List<String> promotionUUIDs = executeQuery(filterDate, cacheKey.getUserGroups());
        
        if (promotionUUIDs == null)
        {
            return null;
        }
        
        // Duplicate UUIDs from the query collapse into the set.
        return new UserGroupPromotionCacheValue(new HashSet<String>(promotionUUIDs));
        
    }
    
    /**
     * Returns the cached value for the given key, computing and caching it if not present.
     */
    public UserGroupPromotionCacheValue get(Object key, Date filterDate)
    {
        // When the cache is disabled, the map is neither read nor written, and the date is passed
        // through unclamped.
        if (!isEnabled())
        {
            return getUncached(key, filterDate);
        }
        
        if ((key == null) || !(key instanceof UserGroupPromotionCacheKey))
        {
            return null;
        }
        
        UserGroupPromotionCacheKey cacheKey = (UserGroupPromotionCacheKey)key;
        
        // A cache miss with a concurrent computation for an equal key ends up locking on the key
        // object that the other thread registered, so equal keys share one monitor.
        UserGroupPromotionCacheValue value = super.get(cacheKey);
        if (value == null)
        {
            // Register the key as currently computed, if it is not already registered
            UserGroupPromotionCacheKey currentlyComputed = currentlyComputedForKeys.putIfAbsent(cacheKey, cacheKey);
            // is the entry currently computed for based on key?
            if (null == currentlyComputed)
            {
                // no, currently no calculation for this key, use the key as lock
                currentlyComputed = cacheKey;
            }
            
            // Synchronize on the lock
            synchronized (currentlyComputed)
            {
                // try again, another thread may have added the value in the meantime.
                value = super.get(cacheKey);
                if (null == value)
                {
                    try
                    {
                        // Uses the earlier of the requested date and now, so a future filter date
                        // is clamped to the current time. For example, a request for next week
                        // caches the promotions valid today.
                        Date cacheDate = filterDate.compareTo(Calendar.getInstance().getTime()) < 0 ? filterDate : Calendar.getInstance().getTime();
                        long loadClearCount = clearCount;
                        
                        List<String> promotionUUIDsList = executeQuery(cacheDate, cacheKey.getUserGroups());
                        
                        //if query fails during cache loading and if promotionUUIDsList is null
                        if (promotionUUIDsList == null)
                        {
                            // The finally block below still runs on this early return, so the key
                            // is unregistered even when no value is cached.
                            return null;
                        }
                        
                        // add to cached value
                        value = new UserGroupPromotionCacheValue(new HashSet<String>(promotionUUIDsList));
                        // The value is stored only if no clear happened since the load began;
                        // clears hold the instance monitor, so the check and the put are atomic.
                        synchronized (this)
                        {
                            if (loadClearCount == clearCount)
                            {
                                put(cacheKey, value);
                            }
                        }
                        
                        Logger.debug(this, "Add promoUUIDs {} to cacheKey {} ", promotionUUIDsList, cacheKey);
                    }
                    finally
                    {
                        // Removing the entry lets later misses register a fresh lock. A thread
                        // still waiting on the old object will re-read the cache inside the block
                        // and find the stored value.
                        currentlyComputedForKeys.remove(currentlyComputed);
                    }
                }
                
            }
        }
        
        return value;
    }
    
    /**
     * Clears the complete cache instance after a promotion was modified.<br/>
     * 
     * @param uuid promotionUUID of a promotion itself, which was modified
     * @param partOfDebugMessage information will be written to log
     */
    protected void clearCacheByPromotionUUID(String uuid, String partOfDebugMessage)
    {
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "*********************************");
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                        "[" + partOfDebugMessage + "]: Start complete cache instance clearing triggered by promotionUUID {}, applicationUUID: {}, currencyCode: {}", uuid,
                        this.applicationUUID, this.currencyMnemonic);
        // The count is taken before clearing, so the log reports how many entries were dropped.
        int clearedCounter = keySet().size();
        this.clear();    // Also complete cache instance clearing
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "[clearCacheByPromotionUUID]: Total cacheKeys cleared: {} ", clearedCounter);
        
    }
    
    /**
     * Clears the complete cache instance after a promotion filter group was modified.<br/>
     * 
     * @param rebateFilterGroupPOKey
     */
    protected void clearCacheByRebateFilterGroupPOKey(RebateFilterGroupPOKey rebateFilterGroupPOKey)
    {
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "*********************************");
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                        "[clearCacheByRebateFilterGroupPOKey]: Start complete cache instance clearing triggered by rebateFilterGroupPOKey {}, applicationUUID: {}, currencyCode: {}",
                        rebateFilterGroupPOKey, this.applicationUUID, this.currencyMnemonic);
        int clearedCounter = keySet().size();
        this.clear();    // Also complete cache instance clearing
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "[clearCacheByRebateFilterGroupPOKey]: Total cacheKeys cleared: {} ", clearedCounter);
        
    }
    
    /**
     * Clears the complete cache instance after a rebate was modified.<br/>
     * 
     * @param rebatePOKey
     */
    protected void clearCacheByRebatePOKey(RebatePOKey rebatePOKey)
    {
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "*********************************");
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                        "[clearCacheByRebatePOKey]: Start complete cache instance clearing triggered by rebatePOKey {}, applicationUUID: {}, currencyCode: {}",
                        rebatePOKey, this.applicationUUID, this.currencyMnemonic);
        int clearedCounter = keySet().size();
        this.clear();    // Also complete cache instance clearing
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "[clearCacheByRebatePOKey]: Total cacheKeys cleared: {} ", clearedCounter);
        
    }
    
    /**
     * Removes all cache entries whose key contains the given user group.
     * 
     * @param userGroupIN the userGroup which was modified
     */
    protected void clearCacheByUserGroupID(UserGroup userGroupIN)
    {
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "*********************************");
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                        "[userGroupID]: Start clearCacheByUserGroupID by userGroupID {}, applicationUUID: {}, currencyCode: {}", userGroupIN,
                        this.applicationUUID, this.currencyMnemonic);
        int removeCounter = 0;
        // Removal goes through the iterator, which is the only way to remove entries while
        // iterating the key set without a ConcurrentModificationException.
        for (Iterator<UserGroupPromotionCacheKey> iterator = keySet().iterator(); iterator.hasNext();)
        {
            UserGroupPromotionCacheKey promotionCacheKey = iterator.next();
            Collection<UserGroup> userGroups = promotionCacheKey.getUserGroups();
            // An entry is dropped if any group in its key matches. For example, clearing group B
            // removes the entries for keys {A,B} and {B} but keeps {A}.
            if (userGroups.contains(userGroupIN))
            {
                iterator.remove();
                removeCounter++;
            }
        }
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "[clearCacheByUserGroupID]: Total cacheKeys cleared: {} ", removeCounter);
    }
    
    /**
     * Clears the complete cache instance; a load that began before is not stored.
     */
    @Override
    public synchronized void clear()
    {
        clearCount++;
        super.clear();
    }
    
    /**
     * Internal implementation to clear the cache of given key.<br>
     * Promotion and rebate related keys clear the cache completely, user group related keys
     * remove only the entries containing the affected user group.<br/>
     * 
     * @param cacheClearKey CacheClearKey for which the cache must be cleared
     */
    protected synchronized void clearCacheInternal(CacheClearKey cacheClearKey)
    {
        Logger.debug(
                        this,
                        CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                        "*************************** [clearCache]: Start cache clear for cacheClearKey {} {} Total cacheKeys : {} ***************************",
                        cacheClearKey.getClass().getSimpleName(), cacheClearKey, Integer.valueOf(keySet().size()));
        
        Logger.debug(this, "Clear Cache for application with UUID {} ", this.applicationUUID);
        clearCount++;
        
        // The order of the instanceof checks matters only if a key implements more than one type.
        // Keys of any type not listed leave the cache unchanged apart from logging.
        if (cacheClearKey instanceof PromotionPOKey)
        {
            clearCacheByPromotionUUID(((PromotionPOKey)cacheClearKey).getUUID(), "clearCacheByPromotionUUID");
        }
        else if (cacheClearKey instanceof UserGroup)
        {
            clearCacheByUserGroupID((UserGroup)cacheClearKey);
        }
        else if (cacheClearKey instanceof UserGroupPOKey)
        {
            //get userGroupPOfactory, and find userGroup then clear cache by userGroup
            UserGroupPOFactory factory = (UserGroupPOFactory)NamingMgr.getInstance().lookupFactory(UserGroupPO.class);
            // The user group is looked up again by primary key so that the key's contains test can
            // use UserGroup equality.
            clearCacheByUserGroupID(factory.getObjectByPrimaryKey((UserGroupPOKey)cacheClearKey));
        }
        else if (cacheClearKey instanceof ConsumerGroupPOKey)
        {
            // if Consumer Group affected , get userGroup and clear cache by userGroupID
            clearCacheByConsumerGroupPOKey((ConsumerGroupPOKey)cacheClearKey);
        }
        else if (cacheClearKey instanceof RebatePOKey)
        {
            clearCacheByRebatePOKey((RebatePOKey)cacheClearKey);
        }
        else if (cacheClearKey instanceof RebateFilterGroupPOKey)
        {
            clearCacheByRebateFilterGroupPOKey((RebateFilterGroupPOKey)cacheClearKey);
        }
        
        Logger.debug(
                        this,
                        CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                        "*************************** [clearCache]: Finish cache clear for cacheClearKey {} {} Total cacheKeys : {} ***************************",
                        cacheClearKey.getClass().getSimpleName(), cacheClearKey, Integer.valueOf(keySet().size()));
    }
    
    /**
     * Removes all cache entries containing the user group of the given consumer group.
     * 
     * @param consumerGroupPOKey
     */
    protected void clearCacheByConsumerGroupPOKey(ConsumerGroupPOKey consumerGroupPOKey)
    {
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "*********************************");
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER,
                        "[userGroupID]: Start clearCacheByConsumerGroupPOKey by consumerGroupPOKey {}, applicationUUID: {}, currencyCode: {}", consumerGroupPOKey,
                        this.applicationUUID, this.currencyMnemonic);
        ConsumerGroupPOFactory consumerGroupPOFactory = (ConsumerGroupPOFactory)NamingMgr.getInstance().lookupFactory(ConsumerGroupPO.class);
        // A missing factory or an unknown consumer group means nothing is removed.
        if (consumerGroupPOFactory != null)
        {
            ConsumerGroup consumerGroup = consumerGroupPOFactory.getObjectByPrimaryKey(consumerGroupPOKey);
            if (consumerGroup != null)
            {
                clearCacheByUserGroupID(consumerGroup.getUserGroup());
            }
        }
        Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "[clearCacheByUserGroupID]: End clearCacheByConsumerGroupPOKey");
    }
    
    /**
     * Execute the promotionQuery
     * 
     * @param filterDate Date the promotions are filtered by.
     * @param userGroups List of UserGroups.
     */
    protected List<String> executeQuery(Date filterDate, Collection<UserGroup> userGroups)
    {
        
        List<String> promotionUUIDs = new ArrayList<String>();
        // A null date, null groups, or empty groups return an empty list without running the
        // query.
        if ((filterDate == null) || (userGroups == null) || userGroups.isEmpty())
        {
            return promotionUUIDs;
        }
        
        try
        {
            Application application = applicationMgr.getApplicationByUUID(applicationUUID);
            Query query = queryMgr.loadQuery(application, promotionsByUserGroupIDListQuery);
            query.setParameter("Application", application);
            query.setParameter("CurrencyCode", currencyMnemonic);
            query.setParameter("Date", filterDate);
            // The query selects by application, currency and date only; the user-group filter is
            // applied here in memory by target group.
            Iterator<Promotion> promotions = queryMgr.executeObjectsQuery(query, new QueryContext());
            while (promotions.hasNext())
            {
                Promotion promotion = promotions.next();
                if (userGroups.contains(promotion.getTargetGroup()))
                {
                    promotionUUIDs.add(promotion.getUUID());
                }
            }
        }
        catch (QueryRejectedException e)
        {
            // A rejected query is logged and null is returned, so no value is cached for it.
            Logger.error(this, "Query rejected \n{}", e);
            return null;
        }
        return promotionUUIDs;
    }
    
    /**
     * Promotions are compared based on their rank and then on their startDate with greater startDate ranking higher,
     * in case of an equal comparison result.
     */
    @Deprecated
    static public class RankStartDateBasedPromotionComparator implements Comparator<Promotion>, Serializable
    {
        
        /**
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Promotion p1, Promotion p2)
        {
            Integer rank1 = p1.getRank();
            Integer rank2 = p2.getRank();
            
            // Higher rank sorts first. Unboxing a null rank throws a NullPointerException.
            if (rank2.compareTo(rank1) != 0)
            {
                return rank2.compareTo(rank1);
            }
            
            Date date1 = p1.getStartDate();
            Date date2 = p2.getStartDate();
            
            if ((null != date1) && (null == date2))
            {
                // promotions with a start date come first
                return -1;
            }
            else if ((null == date1) && (null != date2))
            {
                return 1;
            }
            else if ((null == date1) && (null == date2))
            {
                return 0;
            }
            else
            {
                // A later start date sorts first: dates compared in reverse.
                int compareTo = date2.compareTo(date1);
                
                if (compareTo == 0)
                {
                    // equal start dates: descending by ID
                    return p2.getID().compareTo(p1.getID());
                }
                else
                {
                    return compareTo;
                }
            }
            
        }
    }
    
    /**
     * @see java.util.Map#toString()
     */
    @Override
    public synchronized String toString()
    {
        // Prints every key with its UUIDs in single quotes, e.g. {[..]=('u1','u2'), [..]=()}.
        Iterator<Entry<UserGroupPromotionCacheKey, UserGroupPromotionCacheValue>> i = entrySet().iterator();
        if (!i.hasNext())
        {
            return "{}";
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        for (;;)
        {
            Entry<UserGroupPromotionCacheKey, UserGroupPromotionCacheValue> e = i.next();
            UserGroupPromotionCacheKey key = e.getKey();
            Collection<String> value = e.getValue().getPromotionUUIDs();
            sb.append(key);
            sb.append('=');
            sb.append("(");
            Iterator<String> it = value.iterator();
            while (it.hasNext())
            {
                sb.append("'");
                sb.append(it.next());
                sb.append("'");
                if (it.hasNext())
                {
                    sb.append(",");
                }
            }
            sb.append(")");
            if (!i.hasNext())
            {
                return sb.append('}').toString();
            }
            sb.append(", ");
        }
    }
    
}
