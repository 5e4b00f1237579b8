package com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider;

import com.google.common.collect.Sets;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.regioncache.RegionCacheChangeEvent;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.shippingdataprovider.ShippingDateProvider;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCache;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Caches eligible shipping methods per domain. The cache is invalidated by shipping and region change events.
 * Calls the eligible shipping methods general provider, if no shipping methods are in the cache.
 * 
 */
public class CachedEligibleShippingMethodsProviderImpl implements EligibleShippingMethodsProvider
{
    private EligibleShippingMethodsProvider eligibleShippingMethodsProvider;
    private FreightClassRepository freightClassRepository;
    private RegionResolver regionResolver;
    private ShippingDateProvider shippingDateProvider;
    private ShippingConsumerGroupProvider shippingConsumerGroupProvider;
    
    /**
     * Outer map is keyed by domain ID so every domain gets its own ShippingCache; the LRUHashMap
     * may evict whole domain caches.
     */
    private HashMap<String, ShippingCache<Set<ShippingMethod>>> internalCache;
    /**
     * Read only in reset(), so a change takes effect for domain caches created afterwards.
     */
    private int cacheCapacity = 100;
    
    /**
     * Instantiates a new cached eligible shipping methods provider impl.
     */
    public CachedEligibleShippingMethodsProviderImpl()
    {
        internalCache = new LRUHashMap<String, ShippingCache<Set<ShippingMethod>>>("EligibleShippingMethodsInternal");
    }

    /**
     * Sets the eligible shipping methods provider.
     *
     * @param aEligibleShippingMethodsProvider the new eligible shipping methods provider
     */
    public void setEligibleShippingMethodsProvider(EligibleShippingMethodsProvider aEligibleShippingMethodsProvider)
    {
        this.eligibleShippingMethodsProvider = aEligibleShippingMethodsProvider;
    }

    /**
     * Sets the freight class repository.
     *
     * @param aFreightClassRepository the new freight class repository
     */
    public void setFreightClassRepository(FreightClassRepository aFreightClassRepository)
    {
        this.freightClassRepository = aFreightClassRepository;
    }

    /**
     * Set the shipping date provider. The provider is necessary for returning the date, if a shipping date parameter is missing.
     * 
     * @param aShippingDateProvider the new shipping date provider
     */
    public void setShippingDateProvider(ShippingDateProvider aShippingDateProvider)
    {
        this.shippingDateProvider = aShippingDateProvider;
    }
    
    /**
     * @param shippingConsumerGroupProvider the shippingConsumerGroupProvider to set
     */
    public void setShippingConsumerGroupProvider(ShippingConsumerGroupProvider shippingConsumerGroupProvider)
    {
        this.shippingConsumerGroupProvider = shippingConsumerGroupProvider;
    }
    
    /**
     * Sets the region resolver.
     *
     * @param aRegionResolver the new region resolver
     */
    public void setRegionResolver(RegionResolver aRegionResolver)
    {
        this.regionResolver = aRegionResolver;
    }

    public void setCacheCapacity(Integer cacheCapacity)
    {
        this.cacheCapacity = cacheCapacity;
    }

    /**
     * Creates the domain cache on first use; the second lookup can still return null if the LRU
     * map evicts it, which makes the caller bypass the cache.
     */
    private ShippingCache<Set<ShippingMethod>> getCache()
    {
        Domain domain = freightClassRepository.getDomain();
        if (!internalCache.containsKey(domain.getDomainID()))
        {
            reset();
        }
        return internalCache.get(domain.getDomainID());
    }

    @Deprecated
    @Override
    public Set<ShippingMethod> getEligibleShippingMethods(Product product, Address shipToAddress, Address invoiceToAddress)
    {
        return getEligibleShippingMethods(product, shipToAddress, invoiceToAddress, null, null);
    }

    @Deprecated
    @Override
    public Set<ShippingMethod> getEligibleShippingMethods(Product product, Address shipToAddress, Address invoiceToAddress, Collection<ConsumerGroup> consumerGroups)
    {
        return getEligibleShippingMethods(product, shipToAddress, invoiceToAddress, consumerGroups, null);
    }
    
    @Override
    public Set<ShippingMethod> getEligibleShippingMethods(Product aProduct, Address shipToAddress,
                                                          Address invoiceToAddress, Collection<ConsumerGroup> consumerGroups, Date aShippingDate, Object... params)
    {

        // A null product yields an immutable empty set without calling the delegate or touching
        // the cache.
        if (aProduct == null)
        {
            return Collections.<ShippingMethod> emptySet();
        }

        if(consumerGroups == null)
        {
            // Resolved before the key is built so the cache key and the delegate use the same
            // consumer groups.
            consumerGroups = this.shippingConsumerGroupProvider.getConsumerGroupsByUser();
        }
        
        // If no date is given in parameters, use the date provided by ShippingDateProvider 
        // Ensure that the same date is used on eligible checks in the next layer and on calculation of the cache key
        // Otherwise the LRU hashMap of the cache may run full and evict older values, if the current date is not included in the cache key and two threads share the cache  which are processing baskets with different dates
        Date shippingDate;
        if(aShippingDate != null)
        {
            shippingDate = aShippingDate;
        } else
        {
            shippingDate = this.shippingDateProvider.getShippingDate();
        }
        
        Set<Region> shipToRegion = null;
        Country shipToCountry = null;
        StateProvince shipToStateProvince = null;
        Location shipToLocation = null;
        
        // A null address leaves all four geo values null; they enter the key as empty or null
        // entries in their own ship-to or invoice-to positions.
        if (shipToAddress != null)
        {
            // The ship-to regions are added to the key before the invoice-to ones, and
            // Objects.hash depends on order, so swapping the two addresses changes the key.
            shipToRegion = regionResolver.determineRegions(shipToAddress);
            shipToCountry = regionResolver.getCountryByAddress(shipToAddress);
            shipToStateProvince = regionResolver.getStateProvinceByAddress(shipToAddress);
            shipToLocation = regionResolver.getLocationByAddress(shipToAddress);
        }

        Set<Region> invoiceToRegion = null;
        Country invoiceToCountry = null;
        StateProvince invoiceToStateProvince = null;
        Location invoiceToLocation = null;
        
        if (invoiceToAddress != null)
        {
            invoiceToRegion = regionResolver.determineRegions(invoiceToAddress);
            invoiceToCountry = regionResolver.getCountryByAddress(invoiceToAddress);
            invoiceToStateProvince = regionResolver.getStateProvinceByAddress(invoiceToAddress);
            invoiceToLocation = regionResolver.getLocationByAddress(invoiceToAddress);
        }
                                             
        Set<ShippingMethod> eligibleShippingMethods = null;

        ShippingCache<Set<ShippingMethod>> cache = getCache();
        if (cache != null)
        {
            EligibleShippingMethodsKey key = new EligibleShippingMethodsKey(aProduct, consumerGroups, shipToRegion, shipToCountry, shipToStateProvince, 
                            shipToLocation, invoiceToRegion, invoiceToCountry, invoiceToStateProvince, invoiceToLocation, shippingDate,  params);            

            // A cached empty set is a hit; only a null result triggers a recomputation.
            eligibleShippingMethods = cache.getCached(key);
            if (eligibleShippingMethods == null)
            {
                eligibleShippingMethods = eligibleShippingMethodsProvider.getEligibleShippingMethods(aProduct, shipToAddress, invoiceToAddress, consumerGroups,
                                shippingDate, params);

                // The delegate result is stored as returned; callers sharing the cached set must
                // not modify it.
                cache.putCached(key, eligibleShippingMethods);
            }
        }
        else
        {
            eligibleShippingMethods = eligibleShippingMethodsProvider.getEligibleShippingMethods(aProduct, shipToAddress, invoiceToAddress, consumerGroups,
                            shippingDate, params);
        }

        return eligibleShippingMethods;
    }

    /**
     * Replaces the current domain's cache with an empty one that listens for shipping and region
     * change events on the named channels, discarding all entries for that domain.
     */
    public void reset()
    {
        ShippingCache<Set<ShippingMethod>> cache = null;
        Domain domain = freightClassRepository.getDomain();
        cache = new ShippingCache<>(Sets.newHashSet(ShippingCacheChangeEvent.class, RegionCacheChangeEvent.class), Sets
                        .newHashSet("ShippingChangeChannel", "RegionChangeChannel"), domain, "CachedEligibleShippingMethods", cacheCapacity);
        internalCache.put(domain.getDomainID(), cache);
    }

    /**
     * The cache key depends on the offer product, the consumer groups, the regions and geo objects of the ship-to
     * and invoice-to addresses, the additional parameters and the day of the shipping date.
     * 
     * The following concept is applied:
     * - Start with the UUID of each PersistentObject
     * - Compute the overall hashcode from the hashcodes of these identifiers
     * 
     * In equals, the precomputed hashcodes, the per-field identifier lists and the shipping day are compared.
     * 
     */
    private final class EligibleShippingMethodsKey
    {
        private int precomputedHashCode;

        private List<Object> hashCodeElements;

        /**
         * -1 means no shipping date; keys without a date only equal other keys without a date.
         */
        private int validOnday = -1;
        private int validOnMonth = -1;
        private int validOnYear = -1;
        
        private EligibleShippingMethodsKey(
                        Product product,
                        Collection<ConsumerGroup> consumerGroups,
                        Collection<Region> shipToRegion,
                        Country shipToCountry,
                        StateProvince shipToStateProvince,
                        Location shipToLocation,
                        Collection<Region> invoiceToRegion,
                        Country invoiceToCountry,
                        StateProvince invoiceToStateProvince,
                        Location invoiceToLocation,
                        Date shippingDate,
                        Object... params
        )
        {
            List<Object> hashCodeElements = new ArrayList<>();
            addUUIDHashCodeElement(hashCodeElements, product);
            // Raw cast because ConsumerGroup is passed to the PersistentObject overload; each
            // group contributes its UUID in iteration order.
            addUUIDHashCodeElement(hashCodeElements, (Collection)consumerGroups);
            addUUIDHashCodeElement(hashCodeElements, shipToRegion);
            addUUIDHashCodeElement(hashCodeElements, shipToCountry);
            addUUIDHashCodeElement(hashCodeElements, shipToStateProvince);
            addUUIDHashCodeElement(hashCodeElements, shipToLocation);
            addUUIDHashCodeElement(hashCodeElements, invoiceToRegion);
            addUUIDHashCodeElement(hashCodeElements, invoiceToCountry);
            addUUIDHashCodeElement(hashCodeElements, invoiceToStateProvince);
            addUUIDHashCodeElement(hashCodeElements, invoiceToLocation);
            
            if (params != null)
            {
                // Null parameters are skipped, so params (a, null) and (a) produce the same hash.
                for (Object po : params)
                {
                    if (po != null)
                    {
                        // the UUID of the parameter is unknown, so the object itself contributes to the hashcode
                        hashCodeElements.add(po);
                    }
                } 
            }

            // Objects.hash over the per-field list: each single object adds its UUID or null and
            // each collection adds one nested list of UUIDs, so every field keeps its position.
            this.precomputedHashCode = Objects.hash(hashCodeElements.toArray());
            this.hashCodeElements = hashCodeElements;

            initDates(shippingDate);
        }

        private void addUUIDHashCodeElement(List<Object> hashCodeElements, PersistentObject po)
        {
            hashCodeElements.add(po != null ? po.getUUID() : null);
        }

        private void addUUIDHashCodeElement(List<Object> hashCodeElements, Collection<? extends PersistentObject> pos)
        {
            List<Object> uuids = new ArrayList<>();
            if (pos != null)
            {
                for (PersistentObject po : pos)
                {
                    if (po != null)
                    {
                        uuids.add(po.getUUID());
                    }
                }
            }
            hashCodeElements.add(uuids);
        }

        @Override
        public int hashCode()
        {
            return this.precomputedHashCode;
        }
        
        /**
         * Initializes the day, month and year based on shippingDate
         * 
         * @param shippingDate the shipping date
         */
        private void initDates(Date shippingDate)
        {
            if (shippingDate != null)
            {
                // Calendar.getInstance uses the default time zone and locale, so the day boundary
                // follows the server's zone.
                Calendar myCa = Calendar.getInstance();
                myCa.setTime(shippingDate);
                

                // Only the calendar day counts; two times on the same day map to one entry, for
                // example 08:00 and 23:59 on the same date.
                this.validOnday = myCa.get(Calendar.DATE);
                this.validOnMonth = myCa.get(Calendar.MONTH);
                this.validOnYear = myCa.get(Calendar.YEAR);
            }
        }
        
        /**
         * Compares whether the shippingDate in key is in the same day. If the shippingDate is missing in both keys, the days are equal.
         */
        @Override
        public boolean equals(Object obj)
        {
            // fast equality check
            if(this == obj)
            {
                return true;
            }
            
            if (obj == null)
            {
                return false;
            }

            if(obj instanceof EligibleShippingMethodsKey)
            {
                EligibleShippingMethodsKey other = (EligibleShippingMethodsKey)obj;
                // Month is zero-based from Calendar, but it is only compared, never displayed.
                return  this.precomputedHashCode == other.precomputedHashCode && this.hashCodeElements.equals(other.hashCodeElements) && this.validOnday == other.validOnday && this.validOnMonth == other.validOnMonth && this.validOnYear == other.validOnYear;
            
            }else
            {
                return false;
            }
        }

    }
    
}
