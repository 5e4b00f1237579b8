/*
 * Holds an LRU map of shipping data for one cache ID and empties it when matching change events
 * arrive. Each constructor first stores the domain ID, event types and channels, then registers
 * the instance with the EventMgr on those channels, on "CatalogCategoryChannel" and on "cache".
 * handleEvent filters by channel, then by event type and domain, and calls reset, which swaps in a
 * new empty map. Callers read and write entries through getCached and putCached between resets.
 */
package com.cyrinor.component.shipping_data.capi.shippingcache;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.event.AbstractEventHandlerImpl;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.component.region.capi.regioncache.RegionCacheChangeEvent;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;

public class ShippingCache<S> extends AbstractEventHandlerImpl
{
    public static final String SHIPPING_CHANNEL = "ShippingChangeChannel";
    
    /**
     * reset replaces this map as a whole, so code holding this reference directly keeps the old
     * entries after a reset.
     */
    protected LRUCache<Object, S> cache;
    
    private final String cacheID;
    private final String domainID;
    /**
     * These are sets, so a duplicate channel or event type passed to a constructor is kept once,
     * and their iteration order is unspecified.
     */
    private final Collection<String> channels = new HashSet<>();
    private final Collection<Class<?>> eventTypes = new HashSet<>();
    
    /**
     * Default capacity of 100 for the two constructors without a capacity argument, and the size
     * reset uses for each new map.
     */
    private int cacheCapacity = 100;
    
    @Deprecated
    public ShippingCache(Class<? extends ShippingCacheChangeEvent> aEventType, String aChannel, Domain domain, String aCacheID)
    {
        this.cacheID = aCacheID;
        this.cache = new LRUHashMap<>(this.cacheCapacity, this.cacheID);
        
        eventTypes.add(aEventType);
        channels.add(aChannel);
        // getDomainID is called on domain, so every constructor needs a non-null Domain.
        domainID = domain.getDomainID();
        
        // Registration comes after the channel set is filled; registering earlier would subscribe
        // only to the fixed channels.
        registerEventHandler();
        registerForCacheEvent();
    }
    
    public ShippingCache(Collection<Class<?>> eventTypes, Collection<String> channels, Domain domain, String cacheID)
    {
        this.domainID = domain.getDomainID();
        this.cacheID = cacheID;
        this.cache = new LRUHashMap<>(this.cacheCapacity, this.cacheID);
        
        this.eventTypes.addAll(eventTypes);
        this.channels.addAll(channels);
        
        registerEventHandler();
        registerForCacheEvent();
    }
    
    public ShippingCache(Collection<Class<?>> eventTypes, Collection<String> channels, Domain domain, String cacheID, int cacheCapacity)
    {
        this.domainID = domain.getDomainID();
        this.cacheID = cacheID;
        // Stored as well, so reset rebuilds the map at this size rather than at 100.
        this.cacheCapacity = cacheCapacity;
        this.cache = new LRUHashMap<>(cacheCapacity, this.cacheID);
        
        this.eventTypes.addAll(eventTypes);
        this.channels.addAll(channels);
        
        registerEventHandler();
        registerForCacheEvent();
    }
    
    /**
     * Returns the first registered event type that is a shipping cache change event.
     * @return eventType, or null if there is none
     * 
     * @deprecated a cache may handle several event types
     */
    @Deprecated
    public Class<? extends ShippingCacheChangeEvent> getEventType()
    {
        // Because eventTypes is a HashSet, "first" is whichever matching class iteration yields,
        // not the first one passed in.
        Optional<Class<?>> eventType = eventTypes.stream().filter(cls -> ShippingCacheChangeEvent.class.isAssignableFrom(cls)).findFirst();
        if (eventType.isPresent())
        {
            return (Class<? extends ShippingCacheChangeEvent>)eventType.get();
        }
        return null;
    }
    
    /**
     * Returns the first registered channel.
     * @return channel, or null if there is none
     * 
     * @deprecated a cache may handle several channels
     */
    @Deprecated
    public String getChannel()
    {
        // With several channels, the one returned depends on HashSet order.
        Optional<String> channel = channels.stream().findFirst();
        if (channel.isPresent())
        {
            return channel.get();
        }
        return null;
    }
    
    public void setCacheCapacity(int aCapacity)
    {
        // Changes only the current map; cacheCapacity is untouched, so the next reset goes back to
        // the constructor's size.
        this.cache.setCapacity(aCapacity);
    }
    
    public synchronized void putCached(Object aKey, S aValue)
    {
        this.cache.put(aKey, aValue);
    }
    
    public S getCached(Object aKey)
    {
        return this.cache.get(aKey);
    }
    
    /**
     * Replaces the cache with a new, empty one.
     */
    public void reset()
    {
        this.cache = new LRUHashMap<>(this.cacheCapacity, this.cacheID);
    }
    
    /**
     * registerEventHandler
     * 
     * @deprecated Use constructor including the channels and eventTypes instead
     */
    @Deprecated
    public void registerEventHandler()
        throws SystemException
    {
        EventMgr mgr = NamingMgr.getManager(EventMgr.class);
        channels.forEach(channel -> mgr.registerEventHandler(this, channel));
        // handleEvent also accepts this fixed channel, so catalog category events of a registered
        // type reset the cache too.
        mgr.registerEventHandler(this, "CatalogCategoryChannel");
    }
    
    /**
     * registerForCacheEvent
     * 
     * @deprecated Use constructor including the channels and eventTypes instead
     */
    @Deprecated
    public void registerForCacheEvent()
        throws SystemException
    {
        EventMgr mgr = NamingMgr.getManager(EventMgr.class);
        mgr.registerEventHandler(this, "cache");
    }
    
    @Override
    public void handleEvent(Serializable aEvent, String aChannel)
        throws IOException
    {
        // Events from any other channel than these and the "cache" channel are ignored, even when
        // their type matches.
        if (channels.contains(aChannel)
                        || "CatalogCategoryChannel".equals(aChannel) || "cache".equals(aChannel))
        {
            // Matches events whose class is a registered type or a subtype of one.
            Optional<Class<?>> eventType = eventTypes.stream().filter(cls -> { return cls.isAssignableFrom(aEvent.getClass()); }).findAny();
            if (eventType.isPresent())
            {
                String eventDomainID = null;
                // Only ShippingCacheChangeEvent and RegionCacheChangeEvent carry a domain; any
                // other matching type leaves eventDomainID null, which resets the cache whatever
                // its domain.
                if (ShippingCacheChangeEvent.class.isAssignableFrom(aEvent.getClass()))
                {
                    eventDomainID = ((ShippingCacheChangeEvent)aEvent).getDomainID();
                }
                else if (RegionCacheChangeEvent.class
                                .isAssignableFrom(aEvent.getClass()))
                {
                    eventDomainID = ((RegionCacheChangeEvent)aEvent)
                                    .getDomainID();
                }
                // Handle all events if no domainId is provided for the cache
                if (domainID == null)
                {
                    reset();
                    return;
                }
                // Example: a cache for domain A resets on an event for A or on one with no domain,
                // and keeps its entries on an event for B.
                if (eventDomainID == null || eventDomainID.equals(domainID))
                {
                    reset();
                }
            }
            else if (CacheEvent.class.isAssignableFrom(aEvent.getClass()))
            {
                reset();
            }
        }
    }
    
    /**
     * getDomainID
     * 
     * @return the domain ID provided in the constructor
     * @deprecated
     */
    @Deprecated
    public String getDomainID()
    {
        return domainID;
    }
    
}
