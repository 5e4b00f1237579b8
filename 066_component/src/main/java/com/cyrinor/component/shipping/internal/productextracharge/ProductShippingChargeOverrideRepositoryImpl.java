/*
 * Stores and finds per-product shipping charge overrides for one domain, optionally narrowed to a
 * shipping method and a region. The create methods refuse a clashing entry before the override
 * factory makes a new persistent object. The add and remove methods move an existing override to a
 * new method/region combination: they check that the combination is free, evict the old cache
 * entry, then set the new IDs. Lookups go from the most specific combination (method and region)
 * to the least (product only), skip matches that lack the requested currency, and then fall back
 * to the product master. The four keyed lookups share an LRU cache and a per-request flag that
 * short-circuits them when the domain has no overrides at all.
 */
package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.BeanLRUCache;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ExtraChargeAlreadyExistsException;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("deprecation")
public class ProductShippingChargeOverrideRepositoryImpl
    extends AbstractProductShippingRepository
    implements ProductShippingChargeOverrideRepository
{
    /**
     * Request attribute name under which isConfigured keeps whether the domain has any override
     * rows, so the count query runs at most once per request.
     */
    private static final String SHIPPING_OVERRIDE_CONFIGURED = "ShippingOverrideConfigured";

    /**
     * Domain this repository is bound to. It stays null until setDomain is called; until then
     * getDomain works out a site from the current application on every call.
     */
    private Domain site;

    /**
     * Fetched by name from the global CacheEngine and keyed by createCacheKey over product UUID,
     * product domain ID, method ID, region ID and domain ID; lookups store whatever the
     * alternate-key query returned, including null.
     */
    private final BeanLRUCache<String, ProductShippingChargeOverridePO> cache;

    public ProductShippingChargeOverrideRepositoryImpl()
    {
        // Both factories are resolved eagerly; the surcharge factory is used only by
        // create(Product), to refuse an override that would collide with an existing product-wide
        // surcharge.
        factoryOverride = NamingMgr.getInstance().lookupFactory(ProductShippingChargeOverridePO.class);
        factorySurcharge = NamingMgr.getInstance().lookupFactory(ProductShippingSurchargePO.class);
        CacheEngine cacheEngine = ((ComponentMgr) NamingMgr.getManager(ComponentMgr.class)).getGlobalComponentInstance(
                        "CacheEngine");
        // The raw cast assumes the engine's cache of this name is a BeanLRUCache; any other type
        // fails here with ClassCastException during construction.
        cache = (BeanLRUCache) cacheEngine.getCache("ShippingOverrideLRUCache");
    }

    @Override
    public ProductShippingChargeOverride create(Product product)
    {
        // A null product is rejected up front so the later product.getUUID() calls never see null.
        if(product == null)
        {
            throw new CreateException("no product given for creation of ProductShippingChargeOverride in domain "
                            + getDomain().getDomainName());
        }
        // Only a product-wide entry (method and region both null) counts as a clash here, so an
        // existing method- or region-specific override does not block creation.
        if(!factoryOverride
                        .getObjectsBySQLWhere("productID = ? and productDomainID = ? and domainID = ? and shippingMethodID is null and regionID is null",
                                              new Object[] {
                                                              product.getUUID(),
                                                              product.getDomainID(),
                                                              getDomain().getDomainID()
                                              },
                                              CacheMode.CACHING)
                        .isEmpty())
        {
            throw new CreateException("a ProductShippingChargeOverride with given parameters already exists in domain "
                            + getDomain().getDomainName());
        }
        // An existing product-wide surcharge for the same product and domain also blocks the new
        // override.
        if(!factorySurcharge
                        .getObjectsBySQLWhere("productID = ? and productDomainID = ? and domainID = ? and shippingMethodID is null and regionID is null",
                                              new Object[] {
                                                              product.getUUID(),
                                                              product.getDomainID(),
                                                              getDomain().getDomainID()
                                              },
                                              CacheMode.CACHING)
                        .isEmpty())
        {
            throw new CreateException("a ProductShippingSurcharge with given parameters already exists in domain "
                            + getDomain().getDomainName());
        }
        // Only the product is set, so the new override has no method, region or money value until
        // the caller adds them.
        ProductShippingChargeOverridePO overridePO = factoryOverride.create(getDomain());
        overridePO.setProduct(product);
        return overridePO;
    }

    @Override
    public ProductShippingChargeOverride create(Product product, ShippingMethod shippingMethod, Region region,
                    Money override)
                    throws CreateException
    {
        // Unlike the three-argument form, a missing charge is an error here; both forms then share
        // createCommon.
        if(product == null || override == null)
        {
            throw new CreateException(
                            "no product or override charge provided for creation of ProductShippingChargeOverride in domain "
                                            + getDomain().getDomainName());
        }
        return createCommon(product, shippingMethod, region, override);
    }

    @Override
    public ProductShippingChargeOverride create(Product product, ShippingMethod shippingMethod, Region region)
                    throws CreateException
    {
        if(product == null)
        {
            throw new CreateException(
                            "no product provided for creation of ProductShippingChargeOverride in domain "
                                            + getDomain().getDomainName());
        }
        return createCommon(product, shippingMethod, region, null);
    }

    /**
     * A null shippingMethod or region leaves that ID unset, so the override is found by the less
     * specific lookups. checkForExisting runs first, so a clash aborts before the factory creates
     * anything.
     */
    private ProductShippingChargeOverride createCommon(Product product, ShippingMethod shippingMethod, Region region,
                    Money override)
                    throws CreateException
    {
        checkForExisting(product, shippingMethod, region, getDomain());
        ProductShippingChargeOverridePO overridePO = factoryOverride.create(getDomain());
        if(null != shippingMethod)
        {
            overridePO.setShippingMethod(shippingMethod);
        }
        if(null != region)
        {
            overridePO.setRegion(region);
        }
        overridePO.setProduct(product);
        if(null != override)
        {
            overridePO.setValue(override);
        }
        return overridePO;
    }

    @Override
    public void remove(ProductShippingChargeOverride shippingChargeOverride)
    {
        if(shippingChargeOverride == null)
        {
            throw new RemoveException("no ProductShippingChargeOverride given for removal in domain "
                            + getDomain().getDomainName());
        }
        factoryOverride.remove(new ProductShippingChargeOverridePOKey(shippingChargeOverride.getUUID()));
        cache.remove(shippingChargeOverride);
    }

    @Override
    public Collection<ProductShippingChargeOverride> getByProduct(Product product)
    {
        // Returns every override for the product in this domain, whatever its method or region; a
        // null product throws NullPointerException at getUUID.
        return factoryOverride
                        .getObjectsBySQLWhere("productid = ? and productdomainid = ? and domainid = ?",
                                              new Object[] {
                                                              product.getUUID(),
                                                              product.getDomainID(),
                                                              getDomain().getDomainID()
                                              },
                                              CacheMode.CACHING);
    }

    @Override
    public void addRegion(ProductShippingChargeOverride override, Region region)
                    throws ExtraChargeAlreadyExistsException
    {
        // Checks the combination the override would have after the change (new region, current
        // method); if that combination already exists, the override is left unchanged and the
        // exception names the would-be key.
        if (existsOverride(override, region.getId(), override.getShippingMethodID()))
        {
            throw new ExtraChargeAlreadyExistsException(
                            "a ProductShippingChargeOverride with productid: " + override.getProduct().getUUID()
                                            + "and regionid: " + region.getId() + " and shippingmethodid: "
                                            + override.getShippingMethodID() + " already exists in domain "
                                            + getDomain().getDomainName());
        }
        // Eviction must come before the setter: evictFromCache builds the key from the override's
        // current method and region, so after setRegion it would clear the new key instead of the
        // stale one.
        evictFromCache(override);
        ((ProductShippingChargeOverridePO) override).setRegion(region);
    }

    @Override
    public void addShippingMethod(ProductShippingChargeOverride override, ShippingMethod shippingMethod)
                    throws ExtraChargeAlreadyExistsException
    {
        // Same order as addRegion: conflict check on (current region, new method), then eviction
        // under the old key, then the setter.
        if (existsOverride(override, override.getRegionID(), shippingMethod.getId()))
        {
            throw new ExtraChargeAlreadyExistsException(
                            "a ProductShippingChargeOverride with productid: " + override.getProduct().getUUID()
                                            + "and regionid: " + override.getRegionID() + " and shippingmethodid: "
                                            + shippingMethod.getId() + " already exists in domain "
                                            + getDomain().getDomainName());
        }
        evictFromCache(override);
        ((ProductShippingChargeOverridePO) override).setShippingMethod(shippingMethod);
    }

    @Override
    public void removeRegion(ProductShippingChargeOverride override)
                    throws ExtraChargeAlreadyExistsException
    {
        // Clearing the region turns this into a method-only or product-wide override, so that slot
        // must be free first.
        if (existsOverride(override, null, override.getShippingMethodID()))
        {
            throw new ExtraChargeAlreadyExistsException(
                            "a ProductShippingChargeOverride with productid: " + override.getProduct().getUUID()
                                            + "and regionid: null and shippingmethodid: "
                                            + override.getShippingMethodID() + " already exists in domain "
                                            + getDomain().getDomainName());
        }
        // Evicted while the override still carries its old region ID, which is part of the cached
        // key.
        evictFromCache(override);
        ((ProductShippingChargeOverridePO) override).setRegionIDNull();
    }

    @Override
    public void removeShippingMethod(ProductShippingChargeOverride override)
                    throws ExtraChargeAlreadyExistsException
    {
        // Clearing the method turns this into a region-only or product-wide override, so that slot
        // is checked first.
        if (existsOverride(override, override.getRegionID(), null))
        {
            throw new ExtraChargeAlreadyExistsException(
                            "a ProductShippingChargeOverride with productid: " + override.getProduct().getUUID()
                                            + "and regionid: " + override.getRegionID()
                                            + " and shippingmethodid: null  already exists in domain "
                                            + getDomain().getDomainName());
        }
        evictFromCache(override);
        ((ProductShippingChargeOverridePO) override).setShippingMethodIDNull();
    }

    @Override
    public ProductShippingChargeOverride getOverride(Product product, ShippingMethod shippingMethod, Set<Region> regions,
                    String currency)
    {
        // A null or empty region set skips straight to a region-less lookup for the product.
        if(regions != null && !regions.isEmpty())
        {
            // Regions are tried in the set's iteration order and the first hit wins. Each
            // per-region call already falls back to method-only, region-only, product-wide and
            // master matches, so such a match for the first region is returned before later
            // regions are tried.
            for(Region region : regions)
            {
                ProductShippingChargeOverride override = getOverride(product, shippingMethod, region, currency);
                if(override != null)
                {
                    return override;
                }
            }
            // Reached only when every region call returned null; the whole region set is then
            // retried against the product master.
            if(product != null && product.isMastered())
            {
                ProductShippingChargeOverride result = getOverride(product.getProductMaster(), shippingMethod, regions,
                                currency);
                return result;
            }
            return null;
        }
        ProductShippingChargeOverride result = getOverride(product, shippingMethod, (Region) null, currency);
        return result;
    }

    @Override
    public ProductShippingChargeOverride getOverride(Product product, ShippingMethod shippingMethod, Region region,
                    String currency)
    {
        // A null product yields null rather than an exception.
        if(product == null)
        {
            return null;
        }
        ProductShippingChargeOverride override = null;
        // Four lookups run from most to least specific. A hit is accepted only when no currency is
        // requested or the override has a value in that currency; otherwise the search moves to
        // the next level. Example: for method M, region R and currency EUR, an (M,R) override
        // without EUR is passed over, and an (M, no region) override with EUR is returned.
        if((shippingMethod != null) && (region != null))
        {
            override = getByShippingMethodAndRegion(product, shippingMethod, region);
            if((override != null) && ((currency == null) || (override.getValue(currency) != null)))
            {
                return override;
            }
        }
        // Also runs when region is null, which covers callers that ask by method alone.
        if(shippingMethod != null)
        {
            override = getByShippingMethod(product, shippingMethod);
            if(override != null && (currency == null || override.getValue(currency) != null))
            {
                return override;
            }
        }
        if(region != null)
        {
            override = getByRegion(product, region);
            if(override != null && (currency == null || override.getValue(currency) != null))
            {
                return override;
            }
        }
        // The product-wide override is looked up whatever method and region were given.
        override = getByProductOnly(product);
        if(override != null && (currency == null || override.getValue(currency) != null))
        {
            return override;
        }
        // The master is consulted only when no product-wide override exists at all. Example: a
        // variant whose product-wide override holds only USD, queried for EUR, returns null even
        // if its master has EUR.
        if((override == null) && product.isMastered())
        {
            ProductShippingChargeOverride result = getOverride(product.getProductMaster(), shippingMethod, region,
                                                               currency);
            return result;
        }
        return null;
    }

    @Override
    public ProductShippingChargeOverride getByID(String id)
    {
        // Primary-key lookup by UUID; it does not use the LRU cache.
        return factoryOverride.getObjectByPrimaryKey(new ProductShippingChargeOverridePOKey(id));
    }

    /**
     * Keeps, on the current request, whether this domain has any SHIPPINGOVERRIDE rows. False
     * makes every keyed lookup return null without touching the cache or the database.
     * Request.getCurrent() must return a request, since its result is dereferenced directly.
     */
    private boolean isConfigured()
    {
        Request current = Request.getCurrent();
        Boolean configured = (Boolean) current.getObject(SHIPPING_OVERRIDE_CONFIGURED);
        if(null == configured)
        {
            int count = JDBCUtils.getSingleIntThroughJDBC("select count(s.uuid) from SHIPPINGOVERRIDE s where s.domainid = ?", null, new Object[] {getDomain().getUUID()});
            // The flag is stored for both outcomes, so a domain without overrides costs one count
            // query per request.
            if(count < 1)
            {
                current.putObject(SHIPPING_OVERRIDE_CONFIGURED, Boolean.FALSE);
                return false;
            }
            current.putObject(SHIPPING_OVERRIDE_CONFIGURED, Boolean.TRUE);
            return true;
        }
        return configured.booleanValue();
    }

    /**
     * Adapts the override factory query to the shared exists helper, passing the override's
     * product, this domain and the candidate region and method IDs; the remove methods pass null
     * for the slot being cleared.
     */
    private boolean existsOverride(ProductShippingChargeOverride override, String regionID, String shippingMethodID)
    {
        return exists((where, args) -> factoryOverride.getObjectsBySQLWhere(where, args, CacheMode.CACHING), override.getProduct(),
                        getDomain().getDomainID(), regionID, shippingMethodID);
    }

    /**
     * The key combines the product, the override's current method and region IDs and this domain,
     * matching the key the keyed lookups would have used for it.
     */
    private void evictFromCache(ProductShippingChargeOverride override)
    {
        // an unset method or region reads as "", but the lookups key it as null; a null entry is a miss
        cache.put(createCacheKey(override.getProduct().getUUID(), override.getProduct().getDomainID(),
                        override.getShippingMethodIDNull() ? null : override.getShippingMethodID(),
                        override.getRegionIDNull() ? null : override.getRegionID(), getDomain().getDomainID()), null);
    }

    /**
     * Cache-then-database lookup for the exact (method, region) slot; the fetched result, found or
     * not, is written back under the same key.
     */
    private ProductShippingChargeOverride getByShippingMethodAndRegion(Product product,
                    ShippingMethod shippingMethod, Region region)
    {
        if(!isConfigured())
        {
            return null;
        }
        String prodUUID = product.getUUID();
        String productDomainID = product.getDomainID();
        String shippingMethodID = shippingMethod.getId();
        String regionID = region.getId();
        String domainID = getDomain().getDomainID();
        String cacheKey = createCacheKey(prodUUID, productDomainID, shippingMethodID, regionID, domainID);        
        ProductShippingChargeOverride result =  cache.get(cacheKey);
        // A cached null reads the same as an absent entry, so a combination with no override is
        // queried again on each call.
        if(result != null)
        {
            return result;
        }
        // The alternate key has the same five parts as the cache key, in the same order.
        result = factoryOverride.getObjectByAlternateKeyObject(new ProductShippingChargeOverridePOAlternateKey(prodUUID, 
                        productDomainID, shippingMethodID, regionID, domainID));
        cache.put(cacheKey, (ProductShippingChargeOverridePO) result);
        return result;
    }

    /**
     * Same pattern with the region left null in both keys, so only overrides with no region match.
     */
    private ProductShippingChargeOverride getByShippingMethod(Product product, ShippingMethod shippingMethod)
    {
        if(!isConfigured())
        {
            return null;
        }
        String prodUUID = product.getUUID();
        String productDomainID = product.getDomainID();
        String shippingMethodID = shippingMethod.getId();
        String domainID = getDomain().getDomainID();
        String cacheKey = createCacheKey(prodUUID, productDomainID, shippingMethodID, null, domainID);
        
        ProductShippingChargeOverride result =  cache.get(cacheKey);
        if(result != null)
        {
            return result;
        }
        result = factoryOverride.getObjectByAlternateKeyObject(new ProductShippingChargeOverridePOAlternateKey(product.getUUID(), 
                        product.getDomainID() , shippingMethod.getId() , null, getDomain().getDomainID()));
        cache.put(cacheKey, (ProductShippingChargeOverridePO) result);
        return result;
    }

    /**
     * Same pattern with the method left null in both keys, so only overrides with no shipping
     * method match.
     */
    private ProductShippingChargeOverride getByRegion(Product product, Region region)
    {
        if(!isConfigured())
        {
            return null;
        }
        String prodUUID = product.getUUID();
        String productDomainID = product.getDomainID();
        String regionID = region.getId();
        String domainID = getDomain().getDomainID();
        String cacheKey = createCacheKey(prodUUID, productDomainID, null, regionID, domainID);

        ProductShippingChargeOverride result =  cache.get(cacheKey);
        if(result != null)
        {
            return result;
        }
        result = factoryOverride.getObjectByAlternateKeyObject(new ProductShippingChargeOverridePOAlternateKey(product.getUUID(), 
                        product.getDomainID() , null, region.getId(), getDomain().getDomainID()));
        cache.put(cacheKey, (ProductShippingChargeOverridePO) result);
        return result;
    }

    /**
     * Same pattern with both method and region null, matching only the product-wide override.
     */
    private ProductShippingChargeOverride getByProductOnly(Product product)
    {
        if(!isConfigured())
        {
            return null;
        }
        String prodUUID = product.getUUID();
        String productDomainID = product.getDomainID();
        String domainID = getDomain().getDomainID();
        String cacheKey = createCacheKey(prodUUID, productDomainID, null, null, domainID);

        ProductShippingChargeOverride result =  cache.get(cacheKey);
        if(result != null)
        {
            return result;
        }
        result = factoryOverride.getObjectByAlternateKeyObject(new ProductShippingChargeOverridePOAlternateKey(product.getUUID(), 
                        product.getDomainID() , null, null, getDomain().getDomainID()));
        cache.put(cacheKey, (ProductShippingChargeOverridePO) result);
        return result;
    }

    @Override
    public Collection<ProductShippingChargeOverride> getOverrideByShippingMethod(ShippingMethod shippingMethod)
    {
        // Only overrides with exactly this method ID match; product-wide ones with a null method
        // are not included.
        return factoryOverride.getObjectsBySQLWhere("shippingmethodid = ? and domainid = ?",
                                                    new Object[] {
                                                                    shippingMethod.getId(),
                                                                    getDomain().getDomainID()
                                                    },  CacheMode.CACHING);
    }

    @Override
    public Collection<ProductShippingChargeOverride> getOverrideByRegion(Region region)
    {
        // Only overrides with exactly this region ID in this domain match.
        return factoryOverride.getObjectsBySQLWhere("regionid = ? and domainid = ?", new Object[] {region.getId(), getDomain().getDomainID()},
                                                    CacheMode.CACHING);
    }

    /**
     * Alias for setDomain, so the same once-only rule applies.
     */
    public void setSite(Domain site)
    {
        setDomain(site);
    }

    @Override
    public void setDomain(Domain domain)
    {
        // Null is rejected before the once-only check, so a failed call leaves the field unset.
        Objects.requireNonNull(domain);
        if (this.site == null)
        {
            this.site = domain;
        }
        else
        {
            // A second call throws even when it passes the same domain.
            throw new IllegalStateException("Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain()
    {
        // With no explicit domain, this returns the site of the domain related to the current
        // application under this repository's name. The result is not stored, so it is looked up
        // again on each call and setDomain can still be called later.
        if (this.site == null)
        {
            Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
            Domain domain = application.getRelatedDomain("ProductShippingChargeOverrideBORepository");
            return domain.getSite();
        }
        return this.site;
    }
}
