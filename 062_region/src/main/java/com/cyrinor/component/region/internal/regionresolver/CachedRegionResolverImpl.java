/*
 * Wraps the base resolver's region, country, state/province and location lookups with an LRU cache
 * whose integer key is built from the address's hash and its last-modified hash. Each lookup
 * checks the single AddressInfo entry for its key and returns the stored answer if there is one;
 * otherwise it calls the superclass and writes the result into that same entry, so all four
 * lookups for one address share one entry. The constructor builds the cache first and then
 * subscribes to two event channels. handleEvent throws the whole cache away on a region change or
 * cache event.
 */
package com.cyrinor.component.region.internal.regionresolver;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.event.EventHandler;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.regioncache.RegionCacheChangeEvent;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 *
 * The CachedRegionResolverImpl provides a simple caching mechanism to resolve a
 * {@link Address} to a Set of Regions.
 *
 */

public class CachedRegionResolverImpl extends RegionResolverImpl implements RegionResolver, EventHandler
{

    /**
     * Replaced by a new map on every reset rather than cleared, so no entry survives a region
     * change or cache event.
     */
    private LRUCache<Integer, AddressInfo> cache;
 
    private final Class<?> eventType = RegionCacheChangeEvent.class;

    /**
     * Read by reset to size each new cache, so a value set through setCacheCapacity also applies
     * to caches built later.
     */
    private int cacheCapacity = 100;

   /**
     * Creates the resolver with an empty cache and registers it for region change and cache events.
     */
    public CachedRegionResolverImpl()
    {
        super();
        // Must run before any lookup, because the cache starts null and every lookup method
        // dereferences it.
        reset();
        registerEventHandler();
        registerForCacheEvent();
    }

    public void setCacheCapacity(Integer cacheCapacity)
    {
        // A null argument fails here with a NullPointerException from intValue, before the live
        // cache is touched.
        this.cacheCapacity = cacheCapacity.intValue();
        if (this.cache != null)
        {
            this.cache.setCapacity(cacheCapacity.intValue());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.region.internal.regionresolver.RegionResolverImpl#determineRegions(com.cyrinor.beehive.core.capi.profile.Address)
     */
    @Override
    public Set<Region> determineRegions(Address address)
    {
        Set<Region> regions = new HashSet<>();
        if (address == null)
        {
            return regions;
        }
        
        AddressInfo info = cache.get(Integer.valueOf(getAddressKey(address)));
        if (info != null) 
        { 
            regions = info.regions;
            // An empty set is not treated as a cached answer, so an address that resolves to no
            // regions goes to the superclass on every call, unlike the other lookups, which use
            // flags.
            if(regions != null && !regions.isEmpty())
            {
                return regions;
            }
        }
        
        regions = super.determineRegions(address);
        
        // The entry may already exist from another lookup on the same address; only a missing
        // entry is created, and the key is computed again for the put.
        if(info == null)
        {
            info = new AddressInfo();
            this.cache.put(Integer.valueOf(getAddressKey(address)), info);
        }
        info.regions = regions;
        
        return regions;
    }

    @Override
    public Country getCountryByAddress(Address address)
    {
        if (address == null)
        {
            return null;
        }
        Country country = null;
        
        AddressInfo info = cache.get(Integer.valueOf(getAddressKey(address)));
        if (info != null) 
        { 
            country = info.country;
            // The setCountry flag lets a null result count as cached, so an address with no
            // country is resolved only once until the next reset.
            if(country != null || info.setCountry)
            {
                return country;
            }        
        }

        country = super.getCountryByAddress(address);
        
        if(info == null)
        {
            info = new AddressInfo();
            this.cache.put(Integer.valueOf(getAddressKey(address)), info);
        }
        info.country = country;
        info.setCountry = true;
        
        return country;
    }

    @Override
    public StateProvince getStateProvinceByAddress(Address address)
    {
        if (address == null)
        {
            return null;
        }
        StateProvince stateProvince = null;
        
        AddressInfo info = cache.get(Integer.valueOf(getAddressKey(address)));
        if (info != null) 
        { 
            stateProvince = info.stateProvince;
            // Same rule as for the country: the flag makes a null state/province a cached answer.
            if(stateProvince != null || info.setStateProvince)
            {
                return stateProvince;
            }
        }
        stateProvince = super.getStateProvinceByAddress(address);
        
        if(info == null)
        {
            info = new AddressInfo();
            this.cache.put(Integer.valueOf(getAddressKey(address)), info);
        }
        info.stateProvince = stateProvince;
        info.setStateProvince = true;
        return stateProvince;
    }

    @Override
    public Location getLocationByAddress(Address address)
    {
        if (address == null)
        {
            return null;
        }
        Location location = null;
        
        AddressInfo info = cache.get(Integer.valueOf(getAddressKey(address)));
        if (info != null) 
        { 
            location = info.location;
            // Same rule again: with the flag set, a null location is returned from the cache.
            if(location != null || info.setLocation)
            {
                return location;
            }
        }
        
        location = super.getLocationByAddress(address);
        
        if(info == null)
        {
            info = new AddressInfo();
            this.cache.put(Integer.valueOf(getAddressKey(address)), info);
        }
        info.location = location;
        info.setLocation = true;
        return location;
    }

   
    

    private int getAddressKey(Address address)
    {
        // Adding the last-modified hash means that once an address is edited it gets a new key, so
        // the old entry is not reused; the int sum may overflow and wrap around, which only
        // changes the key value.
        return address.hashCode() + (address.getLastModified() == null ? 0 : address.getLastModified().hashCode());
    }

   
    /**
     * One cache value per address key; each set flag marks a lookup that has already run even if
     * it returned null, and the regions set has no flag.
     */
    private static class AddressInfo
    {
        boolean setLocation = false;
        Set<Region> regions;
        Country country;
        StateProvince stateProvince;
        Location location;
        boolean setCountry = false;
        boolean setStateProvince = false;
    }

  
    
    

    /**
     * Registers the CachedRegionResolverImpl as EventHandler for the channel "RegionChangeChannel". While an
     * instance of this class is registered to a channel it is ensured, that published events
     * on that channel are forwarded to this <code>handleEvent</code> method.
     */
    public void registerEventHandler() throws SystemException
    {
        EventMgr mgr = (EventMgr)NamingMgr.getManager(EventMgr.class);
        mgr.registerEventHandler(this, "RegionChangeChannel");
    }

    /**
     * Registers the CachedRegionResolverImpl as EventHandler for the channel "cache".
     *
     * @throws SystemException
     */
    public void registerForCacheEvent() throws SystemException
    {
        EventMgr mgr = (EventMgr)NamingMgr.getManager(EventMgr.class);
        mgr.registerEventHandler(this, "cache");
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.event.EventHandler#handleEvent(java.io.Serializable, java.lang.String)
     */
    @Override
    public void handleEvent(Serializable o, String channel) throws IOException
    {
        // Matches RegionCacheChangeEvent and any class implementing it, while CacheEvent must
        // match exactly; the channel argument is not consulted.
        if(eventType.isAssignableFrom(o.getClass()))
        {
            reset();
        }
        else if(o.getClass().equals(CacheEvent.class))
        {
            reset();
        }
    }

    @SuppressWarnings("unchecked")
    public void reset()
    {
        cache = (LRUCache<Integer, AddressInfo>)new LRUHashMap(cacheCapacity, "CachedRegionResolver");
    }
}
