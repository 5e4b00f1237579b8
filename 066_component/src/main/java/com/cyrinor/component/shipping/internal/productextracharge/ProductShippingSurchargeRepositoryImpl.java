package com.cyrinor.component.shipping.internal.productextracharge;

import com.google.common.base.Preconditions;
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
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ExtraChargeAlreadyExistsException;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

/**
 * Implementation of the ProductShippingSurchargeRepository
 */
public class ProductShippingSurchargeRepositoryImpl extends AbstractProductShippingRepository
                implements ProductShippingSurchargeRepository
{
    private static final String SHIPPING_SURCHARGE_CONFIGURED = "ShippingSurchargeConfigured";

    private Domain site;

    /*
     * LRU Cache
     */
    @SuppressWarnings("unchecked")
    private final BeanLRUCache<String, ProductShippingSurchargePO> cache;

    /**
     * Default constructor
     */
    public ProductShippingSurchargeRepositoryImpl()
    {
        // lookup factories
        this.factorySurcharge = (ProductShippingSurchargePOFactory) NamingMgr.getInstance().lookupFactory(ProductShippingSurchargePO.class);
        this.factoryOverride = (ProductShippingChargeOverridePOFactory) NamingMgr.getInstance().lookupFactory(ProductShippingChargeOverridePO.class);

        // get the LRU bean cache with the name specified in cache configuration properties
        final CacheEngine  cacheEngine = (CacheEngine) ((ComponentMgr) NamingMgr.getManager(ComponentMgr.class)).getGlobalComponentInstance("CacheEngine");
        this.cache = (BeanLRUCache<String, ProductShippingSurchargePO>) cacheEngine.getCache("ShippingSurchargeLRUCache");
        // Entries are read and written regardless of the current transaction; a surcharge whose
        // region or shipping method changes through this repository is evicted from it.
        this.cache.setCheckTransaction(false);
    }

    @Override
    public void addRegion(ProductShippingSurcharge surcharge, Region region)
           throws ExtraChargeAlreadyExistsException
    {

        // Rejects the change if another surcharge already uses the same product, domain, shipping
        // method and the new region, because that combination is the alternate key used by the
        // lookups.
        if (existsSurcharge(surcharge, region.getId(), surcharge.getShippingMethodID()))
        {
            throw new ExtraChargeAlreadyExistsException(
                            "a ProductShippingSurcharge with productid: " + surcharge.getProduct().getUUID()
                                            + "and regionid: " + region.getId() + " and shippingmethodid: "
                                            + surcharge.getShippingMethodID() + " already exists in domain "
                                            + getDomain().getDomainName());
        }

        evictFromCache(surcharge);
        ((ProductShippingSurchargePO) surcharge).setRegion(region);
    }

    @Override
    public void addShippingMethod(ProductShippingSurcharge surcharge, ShippingMethod shippingMethod)
            throws ExtraChargeAlreadyExistsException
    {

        // Same uniqueness rule as addRegion, checked with the new shipping method and the current
        // region.
        if (existsSurcharge(surcharge, surcharge.getRegionID(), shippingMethod.getId()))
        {
            throw new ExtraChargeAlreadyExistsException(
                            "a ProductShippingSurcharge with productid: " + surcharge.getProduct().getUUID()
                                            + "and regionid: " + surcharge.getRegionID() + " and shippingmethodid: "
                                            + shippingMethod.getId() + " already exists in domain "
                                            + getDomain().getDomainName());
        }

        evictFromCache(surcharge);
        ((ProductShippingSurchargePO) surcharge).setShippingMethod(shippingMethod);
    }

    /**
     * Create a generic Surcharge for the product, independent of shipping method and region.
     *
     * @param product
     * @throws CreateException
     * @return the generic ProductShippingSurcharge.
     */
    @Override
    public ProductShippingSurcharge create(Product product)
                    throws CreateException
    {
        if (product == null)
        {
            throw new CreateException(
                            "no product given for creation of ProductShippingSurcharge in domain "
                                            + getDomain().getDomainName());
        }

        // The generic surcharge is unique per product in this domain.
        if (!this.factorySurcharge.getObjectsBySQLWhere(
                "productID = ? and productDomainID = ? and domainID = ? and shippingMethodID is null and regionID is null",
                new Object[]{product.getUUID(), product.getDomainID(), getDomain().getDomainID()}).isEmpty())
        {
            throw new CreateException(
                            "a ProductShippingSurcharge with given parameters already exists in domain "
                                            + getDomain().getDomainName());
        }

        // A generic charge override for the product in this domain also blocks creation, so a product
        // cannot have both a generic surcharge and a generic override in a domain.
        if (!this.factoryOverride.getObjectsBySQLWhere(
                "productID = ? and productDomainID = ? and domainID = ? and shippingMethodID is null and regionID is null",
                new Object[]{product.getUUID(), product.getDomainID(), getDomain().getDomainID()}).isEmpty())
        {
            throw new CreateException(
                            "a ProductShippingChargeOverride with given parameters already exists in domain "
                                            + getDomain().getDomainName());
        }

        ProductShippingSurchargePO surchargePO = this.factorySurcharge.create(getDomain());
        // passing Product object to PO is mandatory because fields productID and productDomainID are part
        // of the primary key and mandatory for create
        surchargePO.setProduct(product);
        return surchargePO;
    }

    /**
     * Create a surcharge for given shipping method and a given region.
     *
     * @param product
     * @param shippingMethod
     * @param region
     * @return the created surcharge.
     * @throws CreateException
     */
    @Override
    public ProductShippingSurcharge create(Product product, ShippingMethod shippingMethod, Region region)
            throws CreateException
    {
        if (product == null)
        {
            throw new CreateException(
                            "no product provided for creation of ProductShippingSurcharge in domain "
                                            + getDomain().getDomainName());
        }
        return createCommon(product, shippingMethod, region, null);
    }

    /**
     * Create a surcharge for given shipping method, a given region and with given surcharge value.
     *
     * @param product
     * @param shippingMethod
     * @param region
     * @param surcharge
     * @return the created surcharge.
     * @throws CreateException
     */
    @Override
    public ProductShippingSurcharge create(Product product, ShippingMethod shippingMethod, Region region, Money surcharge)
                    throws CreateException
    {
        // Only this overload requires a value; the three-argument overload creates a surcharge
        // without one.
        if (product == null || surcharge == null)
        {
            throw new CreateException(
                            "no product or surcharge provided for creation of ProductShippingSurcharge in domain "
                                            + getDomain().getDomainName());
        }

        return createCommon(product, shippingMethod, region, surcharge);
    }
    
    private ProductShippingSurcharge createCommon(Product product, ShippingMethod shippingMethod, Region region,
            Money surcharge) throws CreateException
    {
        // Checks for a duplicate of the full combination before creating, so a duplicate fails
        // before any row is created.
        checkForExisting(product, shippingMethod, region, getDomain());
        
        ProductShippingSurchargePO surchargePO = this.factorySurcharge.create(getDomain());
        
        // A null shipping method or region is left unset, so the surcharge applies to all of them
        // at that level of the lookup chain.
        if(null != shippingMethod)
        {
            surchargePO.setShippingMethod(shippingMethod);
        }

        if(null != region)
        {
            surchargePO.setRegion(region);
        }

        // passing Product object to PO is mandatory because fields productID and
        // productDomainID are part of the primary key and mandatory for create
        surchargePO.setProduct(product);

        // Without a value the surcharge is created empty; the lookups then skip it for any
        // non-null currency.
        if(null != surcharge)
        {
            surchargePO.setValue(surcharge);
        }

        return surchargePO;
        
    }

    /**
     * Return all Surcharges for a given product.
     *
     * @param product
     * @return the collection of product shipping surcharges for given product.
     */
    @Override
    public Collection<ProductShippingSurcharge> getByProduct(Product product)
    {
        // Returns every surcharge of the product in this domain, at all specificity levels.
        return this.factorySurcharge.getObjectsBySQLWhere(
                        "productid = ? and productdomainid = ? and domainid = ?",
                        new Object[]{product.getUUID(), product.getDomainID(),
                                        getDomain().getDomainID()});
    }

    /**
     * Remove a ProductShippingSurcharge
     *
     * @param shippingSurcharge
     * @throws RemoveException
     */
    @Override
    public void remove(ProductShippingSurcharge shippingSurcharge)
                    throws RemoveException
    {
        if (shippingSurcharge == null)
        {
            throw new RemoveException(
                            "no ProductShippingSurcharge given for removal in domain "
                                            + getDomain().getDomainName());
        }

        // Removes by UUID only; the passed object is not checked to belong to this repository's
        // domain.
        this.factorySurcharge.remove(new ProductShippingSurchargePOKey(shippingSurcharge.getUUID()));

    }

    /**
     * Remove the region
     *
     * @param surcharge
     * @throws ExtraChargeAlreadyExistsException
     */
    @Override
    public void removeRegion(ProductShippingSurcharge surcharge)
           throws ExtraChargeAlreadyExistsException
    {

        // Clearing the region must not create a second row for the same product and shipping
        // method with a null region. A null shipping method is matched as null.
        if (existsSurcharge(surcharge, null, surcharge.getShippingMethodID()))
        {
            throw new ExtraChargeAlreadyExistsException(
                            "a ProductShippingSurcharge with productid: " + surcharge.getProduct().getUUID()
                                            + "and regionid: null and shippingmethodid: "
                                            + surcharge.getShippingMethodID() + " already exists in domain "
                                            + getDomain().getDomainName());
        }

        evictFromCache(surcharge);
        ((ProductShippingSurchargePO) surcharge).setRegionIDNull();
    }
    /**
     * Remove the shipping method
     *
     * @param surcharge
     * @throws ExtraChargeAlreadyExistsException
     */
    @Override
    public void removeShippingMethod(ProductShippingSurcharge surcharge)
           throws ExtraChargeAlreadyExistsException
    {
        // Clearing the shipping method must not duplicate an existing region-only surcharge. A
        // null region is matched as null.
        if (existsSurcharge(surcharge, surcharge.getRegionID(), null))
        {
            throw new ExtraChargeAlreadyExistsException(
                            "a ProductShippingSurcharge with productid: " + surcharge.getProduct().getUUID()
                                            + "and regionid: " + surcharge.getRegionID()
                                            + " and shippingmethodid: null  already exists in domain "
                                            + getDomain().getDomainName());

        }

        evictFromCache(surcharge);
        ((ProductShippingSurchargePO) surcharge).setShippingMethodIDNull();
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ProductShippingSurcharge getSurcharge(Product product, final ShippingMethod shippingMethod, Set<Region> regions, String currency)
    {
        if (regions != null && !regions.isEmpty())
        {
            for (Region region : regions)
            {
                ProductShippingSurcharge surcharge = getSurcharge(product, shippingMethod, region, currency);
                
                if (surcharge != null)
                {
                    return surcharge;
                }
            }
            
            // With a non-empty region set and no match, the product-only and shipping-method-only
            // levels are still reached through the per-region call, which falls back on its own.
            if(product != null && product.isMastered())
            {
                // Retries the whole region set against the master after every region failed for
                // this product, so a product match in any region beats a master match in any
                // region.
                return getSurcharge(product.getProductMaster(), shippingMethod, regions, currency);
            }
            else
            {
                return null;
            }
            
        }
        else
        {
            // An empty or null region set is treated as a lookup without region, so only the
            // shipping-method and product-only levels are tried.
            return getSurcharge(product, shippingMethod, (Region) null, currency);
        }        
    }

    /**
     * Get a Product Surcharge, either Product.ShippingMethod.Region, Product.ShippingMethod, Product.Region or simply Product
     *
     *
     * @param product
     * @param region
     * @return a product shipping surcharge either for product, shipping method and region or (if no such value exists) the
     *         next less specific one, falling back to the product master
     */
    @Override
    public ProductShippingSurcharge getSurcharge(Product product, ShippingMethod shippingMethod, Region region, String currency)
    {
        // Unlike the set-based overload, a null product fails here with a NullPointerException
        // instead of yielding null.
        Preconditions.checkNotNull(product);
        ProductShippingSurcharge surcharge = null;
        // first try for product shipping method and region combination
        if (shippingMethod != null && region != null)
        {
            surcharge = getByShippingMethodAndRegion(product, shippingMethod, region);
            if (isSurchargeAcceptable(surcharge, currency))
            {
                return surcharge;
            }
        }

        // if no ShippingMethod was given or no specific surcharge with product shipping method
        // and region exists, go for product shipping method surcharges
        if (shippingMethod != null)
        {
            surcharge = getByShippingMethod(product, shippingMethod);
            if (isSurchargeAcceptable(surcharge, currency))
            {
                return surcharge;
            }
        }

        // if there is no ProductShippingMethod Surcharge, then try a ProductRegion charge
        if (region != null)
        {
            surcharge = getByRegion(product, region);
            if (isSurchargeAcceptable(surcharge, currency))
            {
                return surcharge;
            }
        }

        // finally check if a general product surcharge is defined
        surcharge = getByProductOnly(product);
        if (isSurchargeAcceptable(surcharge, currency))
        {
            return surcharge;
        }

        // Falls back to the master only when no product-level surcharge exists at all; if one
        // exists but lacks the requested currency, the result is null and the master is not
        // consulted.
        if (surcharge == null && product.isMastered())
        {
            return getSurcharge(product.getProductMaster(), shippingMethod, region, currency);
        }

        return null;
    }

    private boolean existsSurcharge(ProductShippingSurcharge surcharge, String regionID, String shippingMethodID)
    {
        return exists(this.factorySurcharge::getObjectsBySQLWhere, surcharge.getProduct(), getDomain().getDomainID(), regionID,
                        shippingMethodID);
    }

    private void evictFromCache(ProductShippingSurcharge surcharge)
    {
        // an unset method or region reads as "", but the lookups key it as null; a null entry is a miss
        this.cache.put(createCacheKey(surcharge.getProduct().getUUID(), surcharge.getProduct().getDomainID(),
                        surcharge.getShippingMethodIDNull() ? null : surcharge.getShippingMethodID(),
                        surcharge.getRegionIDNull() ? null : surcharge.getRegionID(), getDomain().getDomainID()), null);
    }

    private boolean isSurchargeAcceptable(ProductShippingSurcharge surcharge, String currency)
    {
        // A null currency accepts any existing surcharge; otherwise the surcharge must carry a
        // value in that currency. Example: a surcharge with only EUR is skipped for "USD" and the
        // next less specific level is tried.
        return surcharge != null && (currency == null || (currency != null && surcharge.getValue(currency) != null));
    }

    /**
     * Check if shipping surcharges are configured in the domain
     *
     * @return true if they are configured
     */
    private boolean isConfigured()
    {
        boolean isConfigured;

        final Request current = Request.getCurrent();
        // The flag is kept per request, so the count query below runs at most once per request;
        // surcharges created later in the same request are not seen by the lookups while the flag
        // is FALSE.
        final Boolean configured = (Boolean) current.getObject(SHIPPING_SURCHARGE_CONFIGURED);
        if (null == configured)
        {
            // The count filters by the domain UUID, while the lookups below filter by
            // getDomainID(); both come from the same getDomain() call.
            final int count = JDBCUtils.getSingleIntThroughJDBC("select count(s.uuid) from ShippingSurcharge s where s.domainid = ?", null,
                            new Object[]{getDomain().getUUID()});
            if (count < 1)
            {
                isConfigured = false;
                current.putObject(SHIPPING_SURCHARGE_CONFIGURED, Boolean.FALSE);
            }
            else
            {
                isConfigured = true;
                current.putObject(SHIPPING_SURCHARGE_CONFIGURED, Boolean.TRUE);
            }
        }
        else
        {
            isConfigured = configured.booleanValue();
        }

        return isConfigured;
    }

    /**
     * Get the ProductShippingSurcharge found by PrimaryKey.
     *
     * @param id
     * @return the surcharge or null
     */
    @Override
    public ProductShippingSurcharge getByID(String id)
    {
        return this.factorySurcharge.getObjectByPrimaryKey(new ProductShippingSurchargePOKey(id));
    }

    /**
     * Get the surcharge for one product and a shipping method and a region
     *
     * @param product
     * @param shippingMethod
     * @param region
     * @return the surcharge itself or null if none exists
     */
    private ProductShippingSurcharge getByShippingMethodAndRegion(Product product, ShippingMethod shippingMethod, Region region)
    {
        if (!isConfigured())
        {
            return null;
        }

        String prodUUID = product.getUUID();
        String productDomainID = product.getDomainID();
        String shippingMethodID = shippingMethod.getId();
        String regionID = region.getId();
        String domainID = getDomain().getDomainID();

        String cacheKey = createCacheKey(prodUUID, productDomainID, shippingMethodID, regionID, domainID);
        // A hit returns at once; a miss (including a stored null) falls through to the
        // alternate-key lookup, so a surcharge that does not exist is looked up again on every
        // call.
        ProductShippingSurcharge result = this.cache.get(cacheKey);
        if (result != null)
        {
            return result;
        }

        result = (ProductShippingSurchargePO) this.factorySurcharge
                .getObjectByAlternateKeyObject(new ProductShippingSurchargePOAlternateKey(shippingMethod.getId(),
                                region.getId(), product.getUUID(), product.getDomainID(), getDomain().getDomainID()));

        this.cache.put(cacheKey, (ProductShippingSurchargePO) result);
        return result;
    }

    /**
     * Get the surcharge for one product and a shipping method
     *
     * @param product
     * @param shippingMethod
     * @return the surcharge itself or null if none exists
     */
    private ProductShippingSurcharge getByShippingMethod(Product product, ShippingMethod shippingMethod)
    {
        if (!isConfigured())
        {
            return null;
        }
        String prodUUID = product.getUUID();
        String productDomainID = product.getDomainID();
        String shippingMethodID = shippingMethod.getId();
        // Null keeps this key apart from the key that includes a region, so the method-only and
        // method-and-region results do not overwrite each other.
        String regionID = null; //if region is not set make sure to use null value to make it a unique cache key
        String domainID = getDomain().getDomainID();

        String cacheKey = createCacheKey(prodUUID, productDomainID, shippingMethodID, regionID, domainID);
        ProductShippingSurcharge result = this.cache.get(cacheKey);
        if (result != null)
        {
            return result;
        }

        result = (ProductShippingSurchargePO) this.factorySurcharge.getObjectByAlternateKeyObject(
                new ProductShippingSurchargePOAlternateKey(shippingMethod.getId(), null/* region id */,
                                product.getUUID(), product.getDomainID(), getDomain().getDomainID()));

        this.cache.put(cacheKey, (ProductShippingSurchargePO) result);
        return result;
    }

    /**
     * Get the surcharge for one product and the region
     *
     * @param product
     * @param region
     * @return the surcharge itself or null if none exists
     */
    private ProductShippingSurcharge getByRegion(Product product, Region region)
    {
        if (!isConfigured())
        {
            return null;
        }


        String prodUUID = product.getUUID();
        String productDomainID = product.getDomainID();
        String regionID = region.getId();
        String domainID = getDomain().getDomainID();

        // Null in the shipping-method slot separates the region-only key from the
        // method-and-region key.
        String cacheKey = createCacheKey(prodUUID, productDomainID, null/* shippingMethodID */, regionID, domainID);
        ProductShippingSurcharge result = this.cache.get(cacheKey);
        if (result != null)
        {
            return result;
        }

        result = (ProductShippingSurchargePO) this.factorySurcharge.getObjectByAlternateKeyObject(
                new ProductShippingSurchargePOAlternateKey(null, /* shipping method id */
                                region.getId(), product.getUUID(), product.getDomainID(), getDomain().getDomainID()));


        this.cache.put(cacheKey, (ProductShippingSurchargePO) result);
        return result;
    }

    /**
     * Get the surcharge for one product only which is a default shipping charge for the product, independent of shipping method or
     * region.
     *
     * @param product
     * @return the surcharge itself or null if none exists
     */
    private ProductShippingSurcharge getByProductOnly(Product product)
    {
        if (!isConfigured())
        {
            return null;
        }

        String prodUUID = product.getUUID();
        String productDomainID = product.getDomainID();
        String domainID = getDomain().getDomainID();

        // Both nulls mark the product-only entry, which is the generic surcharge created by
        // create(Product).
        String cacheKey = createCacheKey(prodUUID, productDomainID, null, null, domainID);
        ProductShippingSurcharge result = this.cache.get(cacheKey);
        if (result != null)
        {
            return result;
        }

        result = (ProductShippingSurchargePO) this.factorySurcharge
                        .getObjectByAlternateKeyObject(new ProductShippingSurchargePOAlternateKey(null, /* shipping method id */
                                        null, /* region id */
                                        product.getUUID(), product.getDomainID(), getDomain().getDomainID()));

        this.cache.put(cacheKey, (ProductShippingSurchargePO) result);
        return result;
    }

    /**
     * Get all ProductShippingSurcharges for a given Shipping Method
     *
     * @param shippingMethod
     * @return the collection of ProductShippingSurcharges for the shipping method.
     */
    @Override
    public Collection<ProductShippingSurcharge> getSurchargeByShippingMethod(ShippingMethod shippingMethod)
    {
        return this.factorySurcharge.getObjectsBySQLWhere("shippingmethodid = ? and domainid = ?",
                        new Object[]{shippingMethod.getId(), getDomain().getDomainID()});
    }

    /**
     * Get all ProductShippingSurcharges for a given region
     *
     * @param region
     * @return the collection of ProductShippingSurcharges for the region.
     */
    @Override
    public Collection<ProductShippingSurcharge> getSurchargeByRegion(Region region)
    {
        return this.factorySurcharge.getObjectsBySQLWhere("regionid = ? and domainid = ?",
                        new Object[]{region.getId(), getDomain().getDomainID()});
    }

    /**
     * Set site
     *
     * @param site
     *            site
     */
    public void setSite(Domain site)
    {
        setDomain(site);

    }

    @Override
    public void setDomain(Domain domain)
    {
        Objects.requireNonNull(domain);

        // The domain can be set only once, either through setSite or setDomain; a second call
        // throws, even with the same domain.
        if (this.site == null)
        {
            this.site = domain;
        }
        else
        {
            throw new IllegalStateException("Domain can only set once for this reposititory instance.");
        }
    }

    /**
     * Getter
     *
     * @return the site
     */
    @Override
    public Domain getDomain()
    {
        // Without an explicit site, the site is resolved from the current application on every
        // call, so results depend on the calling application context.
        if (this.site == null)
        {

            final Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");

            final Domain domain = application
                            .getRelatedDomain("ProductShippingSurchargeBORepository");

            return domain.getSite();
        }
        else
        {
            return this.site;
        }
    }
}
