/*
 * Wraps another ShippingDestinationCountriesProvider and keeps its results in ShippingCache
 * objects so that repeated calls skip the computation. Unsorted results are kept per domain, and
 * sorted results per domain and locale, because the order depends on the locale. Each cache is
 * created on first use and built with the region and shipping change event types and channel
 * names. The domain always comes from the wrapped provider, so
 * setShippingDestinationCountriesProvider must run before any getter. The locale is the current
 * request's or, outside a request, the lead locale.
 */
package com.cyrinor.component.shipping.internal.shippingdestination;

import com.google.common.collect.Sets;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.regioncache.RegionCacheChangeEvent;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsChangeEvent;
import com.cyrinor.component.shipping.capi.shippingdestination.ShippingDestinationCountriesProvider;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the cached shipping destination countries provider.
 */
public class CachedShippingDestinationCountriesProviderImpl implements ShippingDestinationCountriesProvider
{
    /**
     * Does the real computation and supplies the domain that picks the cache.
     */
    private ShippingDestinationCountriesProvider destinationCountriesProvider;
    private LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);

    /**
     * Domain ID to the cache of that domain's unsorted country set.
     */
    private Map<String,ShippingCache<Set<Country>>> internalCache = new HashMap<String,ShippingCache<Set<Country>>>();
    /**
     * Domain ID to a map from locale ID to that locale's cache of the sorted list.
     */
    private Map<String,Map<String,ShippingCache<List<Country>>>> internalSortedCache = new HashMap<String,Map<String,ShippingCache<List<Country>>>>();
    
    /**
     * Returns the current domain's cache, creating and storing one the first time that domain ID
     * is seen.
     */
    private ShippingCache<Set<Country>> getCache()
    {
    	ShippingCache<Set<Country>> shippingCache = null;
    	Domain currentDomain = getDomain();
    	if(!internalCache.containsKey(currentDomain.getDomainID())){
			shippingCache = new ShippingCache<Set<Country>>(
					Sets.newHashSet(EligibleShippingMethodsChangeEvent.class, RegionCacheChangeEvent.class),
					Sets.newHashSet("ShippingChangeChannel", "RegionChangeChannel"),
					currentDomain, "CachedShippingDestinationCountries");
			internalCache.put(currentDomain.getDomainID(),shippingCache);
    	}else shippingCache = internalCache.get(currentDomain.getDomainID());
		return shippingCache;
    }
    
    private ShippingCache<List<Country>> getSortedCache()
    {
    	ShippingCache<List<Country>> shippingCache = null;
    	Map<String,ShippingCache<List<Country>>> currentLocaleCache = null;
    	String localeID = getLocale().getLocaleID();
    	Domain currentDomain = getDomain();
    	// Three cases: an unknown domain gets a new locale map holding one new cache, a known
    	// domain with an unknown locale gets a cache added, and a known pair reuses its cache. For
    	// example, calls in domain A under "en" and then "de" leave two caches under A.
    	if(!internalSortedCache.containsKey(currentDomain.getDomainID())){
    		currentLocaleCache = new HashMap<String,ShippingCache<List<Country>>>();
    		shippingCache = new ShippingCache<List<Country>>(
					Sets.newHashSet(EligibleShippingMethodsChangeEvent.class, RegionCacheChangeEvent.class),
					Sets.newHashSet("ShippingChangeChannel", "RegionChangeChannel"),
					currentDomain, "CachedSortedShippingDestinationCountries");
    		currentLocaleCache.put(localeID, shippingCache);
    		internalSortedCache.put(currentDomain.getDomainID(),currentLocaleCache);
    	}else{
    		currentLocaleCache = internalSortedCache.get(currentDomain.getDomainID());
    		if(currentLocaleCache.containsKey(localeID))
    			shippingCache = currentLocaleCache.get(localeID);
    		else{
	    		shippingCache = new ShippingCache<List<Country>>(
						Sets.newHashSet(EligibleShippingMethodsChangeEvent.class, RegionCacheChangeEvent.class),
						Sets.newHashSet("ShippingChangeChannel", "RegionChangeChannel"),
						currentDomain, "CachedSortedShippingDestinationCountries");
	    		currentLocaleCache.put(localeID, shippingCache);
    		}
    	}
		return shippingCache;
    }

    public void setShippingDestinationCountriesProvider(ShippingDestinationCountriesProvider sdcProvider)
    {
        destinationCountriesProvider = sdcProvider;
    }

    @Override
    public Set<Country> getDestinationCountries()
    {
        final ShippingCache<Set<Country>> cache = getCache();

        Set<Country> destinationCountries = null;

        if (cache != null)
        {
            // Key 1 is the only slot used; null means nothing is loaded yet, so the wrapped
            // provider runs and its result is stored. An empty set is stored and reused like any
            // other result.
            destinationCountries = cache.getCached(1);
            if (destinationCountries == null)
            {
                destinationCountries = destinationCountriesProvider.getDestinationCountries();
                cache.putCached(1, destinationCountries);
            }
        }
        else
        {
            destinationCountries = destinationCountriesProvider.getDestinationCountries();
        }

        return destinationCountries;
    }

    @Override
    public Domain getDomain()
    {
        // Delegates, so the wrapped provider must be set before this or any cache lookup runs.
        return destinationCountriesProvider.getDomain();
    }

    @Override
    public List<Country> getSortedDestinationCountries()
    {
        final ShippingCache<List<Country>> sortedcache = getSortedCache();

        List<Country> destinationCountries = null;

        if (sortedcache != null)
        {
        	// Same single-slot scheme as the unsorted cache, but the cache comes from the domain
        	// and locale maps.
        	destinationCountries = sortedcache.getCached(1);
            if (destinationCountries == null)
            {
            	destinationCountries = destinationCountriesProvider.getSortedDestinationCountries();
            	sortedcache.putCached(1, destinationCountries);
            }
        }
        else
        {
            destinationCountries = destinationCountriesProvider.getSortedDestinationCountries();
        }

        return destinationCountries;
    }
    
    /**
     * Uses the request's locale when a request is active, otherwise the lead locale, so sorted
     * results made outside a request go under the lead locale's ID.
     */
    private LocaleInformation getLocale()
    {
        Request request = Request.getCurrent();

        if (request != null)
        {
            return request.getLocale();
        }
        return localeMgr.getLeadLocale();
    }

}
