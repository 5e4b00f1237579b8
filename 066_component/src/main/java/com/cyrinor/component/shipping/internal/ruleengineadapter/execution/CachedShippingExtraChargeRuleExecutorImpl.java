package com.cyrinor.component.shipping.internal.ruleengineadapter.execution;

import com.google.common.collect.Sets;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.regioncache.RegionCacheChangeEvent;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.ShippingExtraChargeRuleExecutor;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCache;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * This is a cached implementation for the shipping extra charge rule executor. It will first try to fetch the result
 * list form a cache of prior executed rule executions. In case no cached result is found the operation will be
 * forwarded to another instance implementing the execution and cache the result.<br>
 * The cache is conceptional build to use nested means the implementation to cache is another instance implementing the
 * ShippingExtraChargeRuleExecutor interface. Because of this even this instance will implement this cache is could be
 * forwarded to another cache.<br>
 * The cache is implemented how currently documented in {@link ShippingCache}, which means that the cache is solved for
 * every domain.
 * 
 * @see ShippingExtraChargeRuleExecutor
 * 
 */

public class CachedShippingExtraChargeRuleExecutorImpl extends AbstractRuleExecutor implements
                ShippingExtraChargeRuleExecutor
{
    /**
     * Shipping extra charge rule executor implementation to use
     */
    private ShippingExtraChargeRuleExecutor shippingExtraChargeRuleExecutor;

    /**
     * Repository for the freight classes, used to determine the current domain
     */
    private FreightClassRepository freightClassRepository;

    /**
     * Capacity of the cache
     */
    private int cacheCapacity = 100;

    /**
     * Internal cache instance
     */
    private HashMap<String, ShippingCache<List<ShippingRule>>> internalCache = new LRUHashMap<String, ShippingCache<List<ShippingRule>>>(
                    "ShippingExtraChargeRulesInternal");

    /**
     * Set the shipping extra charge rule executor. This will forwarded all operations not handled by the cache
     * 
     * @param shippingExtraChargeRuleExecutor
     */
    public void setShippingExtraChargeRuleExecutor(ShippingExtraChargeRuleExecutor shippingExtraChargeRuleExecutor)
    {
        // Every cache miss and every call without a cache is forwarded here, so this must be set
        // before the first execute.
        this.shippingExtraChargeRuleExecutor = shippingExtraChargeRuleExecutor;
    }

    /**
     * Set the freight class repository
     * 
     * @param aFreightClassRepository
     */
    public void setFreightClassRepository(FreightClassRepository aFreightClassRepository)
    {
        // The repository's domain selects which per-domain cache is used, so this must be set
        // before getCache or reset run.
        this.freightClassRepository = aFreightClassRepository;
    }

    /**
     * Setter for the capacity of the cache
     * 
     * @param cacheCapacity
     */
    public void setCacheCapacity(Integer cacheCapacity)
    {
        // The capacity is read only when a domain cache is created in reset. A cache that already
        // exists keeps its old capacity until reset runs again for that domain.
        this.cacheCapacity = cacheCapacity;
    }

    /**
     * Fetch the domain cache of an internal domain cache
     * 
     * @return the cache of the current domain
     */
    private ShippingCache<List<ShippingRule>> getCache()
    {
        // The domain is looked up on every call, so one executor instance serves several domains,
        // each with its own cache keyed by domain ID.
        final Domain domain = freightClassRepository.getDomain();

        // The first call for a domain creates its cache lazily through reset, which also uses the
        // repository's current domain.
        if (!internalCache.containsKey(domain.getDomainID()))
        {
            reset();
        }

        // The outer map is an LRU map, so a domain's entry is not guaranteed to still be present
        // on later calls; execute handles a null result by running uncached.
        return internalCache.get(domain.getDomainID());
    }

    /**
     * Replaces the cache of the current domain by a new, empty one
     */
    public void reset()
    {
        // Any existing cache for the domain is replaced, never cleared in place.
        ShippingCache<List<ShippingRule>> cache = null;
        final Domain domain = freightClassRepository.getDomain();

        // The cache listens for shipping and region change events, so edits to that data can
        // invalidate cached extra charge rules for this domain.
        cache = new ShippingCache<>(
                        Sets.newHashSet(ShippingCacheChangeEvent.class, RegionCacheChangeEvent.class),
                        Sets.newHashSet("ShippingChangeChannel", "RegionChangeChannel"),
                        domain,
                        "CachedShippingExtraChargeRules", cacheCapacity);
        internalCache.put(domain.getDomainID(), cache);
    }

    @Override
    public List<ShippingRule> execute(Product product,
                    Set<Region> regions,
                    Country country,
                    StateProvince stateProvince,
                    Location location,
                    Set<Region> billToRegions,
                    Country billToCountry,
                    StateProvince billToStateProvince,
                    Location billToLocation,
                    ShippingMethod shippingMethod,
                    Set<CatalogCategory> categories,
                    Set<FreightClass> freightClasses)
    {
        // The short form passes an empty array, giving the same key as the varargs form called
        // with no custom facts.
        return execute(product,
                        regions,
                        country,
                        stateProvince,
                        location,
                        billToRegions,
                        billToCountry,
                        billToStateProvince,
                        billToLocation,
                        shippingMethod,
                        categories,
                        freightClasses,
                        new Object[]{});
    }

    /**
     * Looks up the result in the cache of the current domain. If no result is cached, the configured shipping extra
     * charge rule executor is executed and its result is put into the cache.<br>
     * The custom facts are part of the cache key. That means that these elements must have a proper hashCode and
     * equals implementation, otherwise the cache will not be hit.
     */
    @Override
    public List<ShippingRule> execute(Product product,
                    Set<Region> regions,
                    Country country,
                    StateProvince stateProvince,
                    Location location,
                    Set<Region> billToRegions,
                    Country billToCountry,
                    StateProvince billToStateProvince,
                    Location billToLocation,
                    ShippingMethod shippingMethod,
                    Set<CatalogCategory> categories,
                    Set<FreightClass> freightClasses,
                    Object... objects)
    {
        List<ShippingRule> shippingExtraChargeRules = null;

        // This may create the domain cache as a side effect on the first call for a domain.
        ShippingCache<List<ShippingRule>> cache = getCache();

        if (cache != null)
        {
            // Unlike the restriction key, consumer groups are not part of this key because this
            // executor never receives them.
            final ShippingExtraChargeRuleKey key = new ShippingExtraChargeRuleKey(product,
                            regions,
                            country,
                            stateProvince,
                            location,
                            billToRegions,
                            billToCountry,
                            billToStateProvince,
                            billToLocation,
                            shippingMethod,
                            categories,
                            freightClasses,
                            objects);
            // Null means a miss. An empty list returned by the delegate, including one returned
            // after a rule engine failure, is cached and counts as a hit later.
            shippingExtraChargeRules = cache.getCached(key);

            if (shippingExtraChargeRules == null)
            {
                shippingExtraChargeRules = shippingExtraChargeRuleExecutor.execute(product,
                                regions,
                                country,
                                stateProvince,
                                location,
                                billToRegions,
                                billToCountry,
                                billToStateProvince,
                                billToLocation,
                                shippingMethod,
                                categories,
                                freightClasses,
                                objects);
                // The same list instance is returned to every later caller with an equal key, so
                // callers should not modify it.
                cache.putCached(key, shippingExtraChargeRules);
            }
        }
        else
        {
            // Without a domain cache the call is forwarded on every invocation and nothing is
            // stored.
            shippingExtraChargeRules = shippingExtraChargeRuleExecutor.execute(product,
                            regions,
                            country,
                            stateProvince,
                            location,
                            billToRegions,
                            billToCountry,
                            billToStateProvince,
                            billToLocation,
                            shippingMethod,
                            categories,
                            freightClasses,
                            objects);
        }

        return shippingExtraChargeRules;
    }

    /**
     * Holds the values for a lookup in the cache. The hashcode will be solved once instance creation and then be
     * stored.
     * 
     */
    private final class ShippingExtraChargeRuleKey
    {
        /**
         * This is computed once in the constructor. The key keeps only the UUIDs and custom facts of its inputs.
         */
        private int precomputedHashCode;

        /**
         * The elements the hash code was computed from, compared in equals.
         */
        private List<Object> hashCodeElements;

        public ShippingExtraChargeRuleKey(Product product,
                        Set<Region> regions,
                        Country country,
                        StateProvince stateProvince,
                        Location location,
                        Set<Region> billToRegions,
                        Country billToCountry,
                        StateProvince billToStateProvince,
                        Location billToLocation,
                        ShippingMethod shippingMethod,
                        Set<CatalogCategory> categories,
                        Set<FreightClass> freightClasses,
                        Object... objects)
        {
            List<Object> hashCodeElements = new ArrayList<>();

            // The order of these calls is part of the hash. Every argument takes one position in
            // the list: a null object adds a null entry and a collection adds one list of its UUIDs.
            addUUIDHashCodeElement(hashCodeElements, product);
            addUUIDHashCodeElement(hashCodeElements, regions);
            addUUIDHashCodeElement(hashCodeElements, country);
            addUUIDHashCodeElement(hashCodeElements, stateProvince);
            addUUIDHashCodeElement(hashCodeElements, location);
            addUUIDHashCodeElement(hashCodeElements, billToRegions);
            addUUIDHashCodeElement(hashCodeElements, billToCountry);
            addUUIDHashCodeElement(hashCodeElements, billToStateProvince);
            addUUIDHashCodeElement(hashCodeElements, billToLocation);
            addUUIDHashCodeElement(hashCodeElements, shippingMethod);
            addUUIDHashCodeElement(hashCodeElements, categories);
            addUUIDHashCodeElement(hashCodeElements, freightClasses);

            if (objects != null)
            {
                // Null custom facts are skipped. Non-null ones are hashed by their own hashCode,
                // so they need a value-based hashCode to hit the cache.
                for (final Object object : objects)
                {
                    if (object != null)
                    {
                        hashCodeElements.add(object);
                    }
                }
            }

            // Objects.hash over the flat list depends on element order, including the iteration
            // order of each passed set.
            this.precomputedHashCode = Objects.hash(hashCodeElements.toArray());
            this.hashCodeElements = hashCodeElements;
        }

        /**
         * Add the persistent object id to define a simple unique id.
         * 
         * @param hashCodeElements
         * @param po
         */
        private void addUUIDHashCodeElement(List<Object> hashCodeElements, PersistentObject po)
        {
            hashCodeElements.add(po != null ? po.getUUID() : null);
        }

        /**
         * Add the UUIDs of a persistent objects list.
         * 
         * @param hashCodeElements
         * @param pos
         */
        private void addUUIDHashCodeElement(List<Object> hashCodeElements,
                        Collection<? extends PersistentObject> pos)
        {
            final List<Object> uuids = new ArrayList<>();
            if (pos != null)
            {
                for (final PersistentObject po : pos)
                {
                    if (po != null)
                    {
                        // Only the UUID is added, and null elements inside the collection are
                        // skipped.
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

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null)
            {
                return false;
            }
            // The precomputed value is compared first, then the individual elements.
            if (obj instanceof ShippingExtraChargeRuleKey)
            {
                final ShippingExtraChargeRuleKey other = (ShippingExtraChargeRuleKey)obj;
                return (this.precomputedHashCode == other.precomputedHashCode)
                                && this.hashCodeElements.equals(other.hashCodeElements);
            }
            else
            {
                return false;
            }
        }
    }
}
