/*
 * Wraps a persistent Product as a ProductBO business object, and most reads and writes go straight
 * to that object. On top of this it adds several behaviors. Proxy products fall back to a base
 * product found through incoming ES_Proxy links, and boolean flags fall back from product
 * attributes to the cached service type. Linked, mastered and offered products are mapped lazily
 * to BOs in this BO's repository, and some collections are then narrowed by pluggable
 * accessibility handlers. Prices are loaded through the product price manager and kept per
 * instance in a map keyed by currency, price type and an optional slice filter; price tiers have
 * their own mapping. The constructor registers the object as its own invalidation listener, so an
 * invalidation clears its extensions.
 */
package com.cyrinor.component.product.internal;

import com.google.inject.Inject;
import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationListener;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.CardinalityViolationException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.UnknownUserGroupType;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryContextToSeverityMapper;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryRequestCtnr;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryService;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryServiceResolver;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry;
import com.cyrinor.beehive.xcs.capi.price.ProductCostPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceRangeEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceRangeStrategy;
import com.cyrinor.beehive.xcs.capi.price.RetailSetProductPriceRangeStrategy;
import com.cyrinor.beehive.xcs.capi.price.VariationMasterProductPriceRangeStrategy;
import com.cyrinor.beehive.xcs.capi.product.BundledProduct;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductChangePropagationHandler;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.capi.product.configuration.ProductConfigurationProvider;
import com.cyrinor.beehive.xcs.capi.productcompleteness.ProductCompleteness;
import com.cyrinor.beehive.xcs.capi.producttype.ProductType;
import com.cyrinor.beehive.xcs.capi.productvariation.ProductVariation;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;
import com.cyrinor.beehive.xcs.internal.productcompleteness.ProductCompletenessPO;
import com.cyrinor.beehive.xcs.internal.productcompleteness.ProductCompletenessPOFactory;
import com.cyrinor.beehive.xcs.internal.productcompleteness.ProductCompletenessPOKey;
import com.cyrinor.beehive.xcs.internal.productvariation.VariableVariationAttributeBOImpl;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.foundation.capi.content.AdditionalContentMgr;
import com.cyrinor.component.mvc.capi.cache.ProductCategoryAssignmentCache;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterMgr;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterViewingHelper;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.product.capi.BundleInformationBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBOAccessibilityHandler;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.capi.VariationInformationBO;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;
import com.cyrinor.component.product.capi.attachment.ProductBOAttachmentsExtension;
import com.cyrinor.component.product.capi.price.ProductPriceBO;
import com.cyrinor.component.product.internal.price.ProductPriceBOImpl;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * ORM based implementation of ProductBO object.
 *
 *
 */
public class ORMProductBOImpl extends AbstractExtensibleObjectBO<Product> implements ProductBO, BusinessObjectInvalidationListener
{
    /** constant for the cache id associated with this BO **/
    public static final String SERVICE_TYPE_CACHE_ID = "ProductServiceTypeCache";

    /** Reference to the component manager to access components. */
    private final ComponentMgr componentMgr = NamingMgr.getManager(ComponentMgr.class);

    /** * Product price manager */
    @Inject
    private ProductPriceMgr ppMgr = (ProductPriceMgr) NamingMgr.getManager(ProductPriceMgr.class);

    /** provider for the user groups of the current user **/
    @Inject
    private UserGroupProvider userGroupProvider = (UserGroupProvider) NamingMgr.getInstance().lookupProvider("UserGroupProvider");

    /** provider for the current locale */
    @Inject
    private CurrentLocaleProvider localeProvider = NamingMgr.getProvider(CurrentLocaleProvider.class);

    /**
     * Factory for a productPOCompleteness.
     */
    @Inject
    private ProductCompletenessPOFactory pcFactory = (ProductCompletenessPOFactory) NamingMgr.getInstance().lookupFactory(
                    ProductCompletenessPO.class);

    /**
     * Factory for a productPO.
     */
    @Inject
    private ProductPOFactory productFactory = (ProductPOFactory) NamingMgr.getInstance().lookupFactory(
                    ProductPO.class);

    /** AdditionalContentMgr **/
    private final AdditionalContentMgr additionalContentMgr =
                    (AdditionalContentMgr) NamingMgr.getManager(AdditionalContentMgr.class);

    /** Product manager */
    private final ProductMgr productMgr = (ProductMgr) NamingMgr.getManager(ProductMgr.class);

    /** Catalog filter manager **/
    private CatalogFilterMgr catalogFilterMgr = (CatalogFilterMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.mvc.capi.filter.CatalogFilterMgr");

    /** product configuration provider: to check for ignore inventory, ignore online, ... **/
    private ProductConfigurationProvider productConfiguration = (ProductConfigurationProvider) NamingMgr.getInstance()
                    .lookupProvider("ProductConfigurationProvider");

    /** completeness of the base product **/
    private ProductCompleteness baseProductCompleteness;

    /** completeness of this product **/
    private ProductCompleteness derivedProductCompleteness;

    /**
     * Price-tier mapping for this product. It is created on first use by
     * getProductPriceMappingForPriceTiers, then replaced by whatever the price manager returns,
     * and is read for BOs only once priceTiersObtained is true.
     */
    private ProductPriceMapping priceTiers;

    /** have the price tiers been obtained yet for this ProductBO? */
    private boolean priceTiersObtained = false;

    /** cache bundle information BOs */
    private BundleInformationBO bundleBO;

    /** cache variation information BOs */
    private VariationInformationBO productVariationBO;

    /** cache prices for this product, as price key -> ProductPriceMapping mapping. */
    private final HashMap<String, ProductPriceMapping> productPrices = new HashMap<>();

    /**
     * Price type registry looked up in the constructor. The price methods use it to supply the
     * default price type name when a caller passes null.
     */
    private PriceTypeRegistry ptr = null;

    /** indicates if this product is a proxy product or not */
    private Boolean proxyProduct;

    /** cache kewords of the product, which shall be provided by this BO */
    private Collection<String> keywords;

    /**
     * Repository this BO belongs to. getRepository returns it, and every UUID-to-BO lookup in this
     * class goes through it, so linked, mastered, offered and proxy-base products resolve in the
     * same repository.
     */
    private final ProductBORepository productBORepository;

    /**
     * Repository BO repository built once in the constructor from the context's engine.
     * getBaseProductBO uses it to find the repository that holds the base product, which may
     * differ from this BO's repository.
     */
    private RepositoryBORepository repositoryBORepository;

    /** string to identify category id of proxy product */
    private final String PROXY_PRODUCT_CATEGORY_NAME = "ES_Proxy";

    /**
     * Fallback that getPriceQuantity uses when the stored value is null or zero.
     * isPriceQuantityAvailable also treats this value as meaning no price quantity was set.
     */
    private static final BigDecimal DEFAULTVALUE_PRICE_QUANTITY = BigDecimal.ONE;
    /**
     * Fallback that getMinOrderQuantity uses when the stored minimum is null or zero.
     */
    private static final BigDecimal DEFAULTVALUE_MIN_ORDER_QUANTITY = BigDecimal.ONE;
    /**
     * Fallback that getStepQuantity uses when the stored step is null or zero.
     */
    private static final BigDecimal DEFAULTVALUE_STEP_QUANTITY = BigDecimal.ONE;
    /**
     * Service type cache shared by all instances, keyed by product UUID and fetched from the cache
     * engine under SERVICE_TYPE_CACHE_ID. The four flag methods, isOrderableAsDependentOnly and
     * isProxyProduct all read through it.
     */
    private final ObjectCache<String, ServiceTypeBO> serviceTypeCache;

    /**
     * Creates a new instance of this type.
     * 
     * @param product the managed persistent object
     * @param context the context this object belongs to
     * @param aRepository the repository this object is assigned to
     */
    public ORMProductBOImpl(Product product, BusinessObjectContext context, ProductBORepository aRepository, CacheEngine cacheEngine)
    {
        // Each instance gets its own invalidation handler, so the listener added at the end of the
        // constructor hears only about this BO.
        super(new BusinessObjectInvalidationHandler(), product, context);
        productBORepository = aRepository;

        // Resolved once per instance. getProductPrice and the slice price method read it whenever
        // the price type name is null.
        ptr = (PriceTypeRegistry) componentMgr.getComponent("priceTypeRegistry");

        // Unchecked cast: the cache registered under this id is expected to map product UUIDs to
        // service type BOs.
        serviceTypeCache = (ObjectCache<String, ServiceTypeBO>) cacheEngine.getCache(SERVICE_TYPE_CACHE_ID);

        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory =
                        context.getEngine().getRepositoryFactory(RepositoryBORepository.class);
        // Created from the same context as this BO, so base-product lookups run against the same
        // business object engine.
        repositoryBORepository = repositoryFactory.createRepository(context);

        // Registered last, after every field is set, so objectInvalid always runs against a fully
        // built object.
        getInvalidationHandler().addInvalidationListener(this);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.naming.BaseObjectBO#delete()
     */
    @Override
    public void delete()
    {
        // The business object layer is torn down first; only then does the product manager remove
        // the wrapped persistent product.
        super.delete();
        productMgr.remove(getPersistentObject());
    }

    /**
     * @see com.cyrinor.component.product.capi.ProductBO#isExcludeFromSearchIndex()
     */
    @Override
    public boolean isExcludeFromSearchIndex()
    {
        // A value set on the product wins, even an explicit false. Only a missing attribute falls
        // back to the service type.
        Boolean retValue = getBooleanAttributFromProduct("ExcludeFromSearchIndex");

        if (null == retValue)
        {
            // Null when the product has no service type or its service type does not carry the
            // attribute.
            retValue = getAttributeFromServiceTypeCategory("ExcludeFromSearchIndex");
        }

        // Null at both levels counts as false, so the flag is off unless something sets it to
        // true.
        return Boolean.TRUE.equals(retValue);
    }

    /**
     * @see com.cyrinor.component.product.capi.ProductBO#isExcludeFromShipping()
     */
    @Override
    public boolean isExcludeFromShipping()
    {
        // Same two-level lookup as isExcludeFromSearchIndex, for the shipping flag: the product
        // attribute first, then the service type, and false when neither has a value.
        Boolean retValue = getBooleanAttributFromProduct("ExcludeFromShipping");

        if (null == retValue)
        {
            retValue = getAttributeFromServiceTypeCategory("ExcludeFromShipping");
        }

        return Boolean.TRUE.equals(retValue);
    }

    /**
     * @see com.cyrinor.component.product.capi.ProductBO#hasNoInventory()
     */
    @Override
    public boolean hasNoInventory()
    {
        // Same two-level lookup, for the inventory flag. An explicit false on the product hides a
        // true on the service type.
        Boolean retValue = getBooleanAttributFromProduct("HasNoInventory");

        if (null == retValue)
        {
            retValue = getAttributeFromServiceTypeCategory("HasNoInventory");
        }

        return Boolean.TRUE.equals(retValue);
    }

    /**
     * @see com.cyrinor.component.product.capi.ProductBO#isNotOrderable()
     */
    @Override
    public boolean isNotOrderable()
    {
        // Same two-level lookup, for the orderable flag; missing at both levels means the product
        // is orderable.
        Boolean retValue = getBooleanAttributFromProduct("IsNotOrderable");

        if (null == retValue)
        {
            retValue = getAttributeFromServiceTypeCategory("IsNotOrderable");
        }

        return Boolean.TRUE.equals(retValue);
    }

    /**
     * Reads a boolean attribute of the product.
     */
    protected Boolean getBooleanAttributFromProduct(String attributeName)
    {
        // Stays null for a null or blank name, so callers fall through to the service type instead
        // of querying an empty attribute name.
        Boolean boolReturn = null;

        // check of input parameter
        if (null != attributeName && !attributeName.trim().isEmpty())
        {
            // Null here means the attribute is absent on the product, which is kept distinct from
            // an explicit false.
            boolReturn = getPersistentObject().getBoolean(attributeName);
        }

        return boolReturn;
    }

    /**
     * Reads a boolean attribute of the product's service type, if any.
     */
    protected Boolean getAttributeFromServiceTypeCategory(String attributeName)
    {
        Boolean boolReturn = null;
        // Read from the shared service type cache by product UUID. A missing service type gives
        // null, not false, so the caller's default decides.
        ServiceTypeBO serviceType = getServiceTypeBO();
        if (serviceType != null)
        {
            boolReturn = serviceType.getBoolean(attributeName);
        }
        return boolReturn;
    }

    /**
     * For backward compatibility only!
     */
    @Deprecated
    Product getProduct()
    {
        // Same object that getPersistentObject and getProductPO return.
        return getPersistentObject();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Combines the two values that equals compares, so equal products hash alike. With an ID
        // hash of 10 and a repository ID hash of 5, the result is 31 * 1 + 10 + 5 = 46.
        result = prime * result + getID().hashCode() + (getRepository().getRepositoryID()).hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean ret = false;

        // Accepts any ProductBO implementation, not only this class. Equality needs both the IDs
        // and the repository IDs to match, so the same ID seen through two repositories is not
        // equal.
        if ((null != obj) && (obj instanceof ProductBO))
        {
            ProductBO p = (ProductBO) obj;
            String thisID = getID();
            String productID = p.getID();
            if (thisID.equals(productID))
            {
                String thisDomainID = getRepository().getRepositoryID();
                String productDomainID = p.getRepository().getRepositoryID();

                if (thisDomainID.equals(productDomainID))
                {
                    ret = true;
                }
            }
        }
        return ret;
    }

    @Override
    public String getName()
    {
        // A non-proxy product always returns its own name, even when it is null or empty.
        if (isProxyProduct() == false)
        {
            return getPersistentObject().getName();
        }
        // in case of an proxy product, the product has to behave as it's base product. So we first try to
        // obtain its own product ame, then we try to obtain the base product's name
        String proxyProductName = getPersistentObject().getName();
        // An empty name counts as unset, so the proxy falls back to its base product.
        if (proxyProductName != null && !proxyProductName.isEmpty())
        {
            return proxyProductName;
        }

        // no name for the proxy product provided: get the name of the base product
        ProductBO baseProduct = getProxyBase();
        // The base is the source of the first sorted incoming link of the proxy link type; see
        // getProxyBase.
        return baseProduct.getName();
    }

    @Override
    public String getLCName()
    {
        // Goes through getName, so a proxy without its own name yields the base product's name in
        // lower case. A null or empty name gives null rather than an empty string.
        String productName = getName();
        if (productName != null && !productName.isEmpty())
        {
            return productName.toLowerCase();
        }
        return null;
    }

    @Override
    public String getSKU()
    {
        // getProxyBase already returns null for a non-proxy product. The isProxyProduct check
        // below is cheap because that flag is cached after the first call.
        ProductBO proxyBase = getProxyBase();
        if (isProxyProduct() == true && proxyBase != null)
        {
            // Unlike name and descriptions, a proxy with a resolvable base never reports its own
            // SKU; it always reports the base SKU.
            return proxyBase.getSKU();
        }
        // Reached for non-proxy products, and for a proxy whose base link cannot be found.
        return getPersistentObject().getSKU();
    }

    @Override
    public String getShortDescription()
    {
        // Same fallback order as getName: a non-proxy product uses its own value, and a proxy uses
        // its own non-empty value before the base product's.
        if (isProxyProduct() == false)
        {
            return getPersistentObject().getShortDescription();
        }
        // in case of an proxy product, the product has to behave as it's base product. So we first try to
        // obtain its own short description, then we try to obtain the base product's short description
        String proxyProductShortDescr = getPersistentObject().getShortDescription();
        if (proxyProductShortDescr != null && !proxyProductShortDescr.isEmpty())
        {
            return proxyProductShortDescr;
        }

        // no short description for the proxy product provided: get the one of the base product
        ProductBO baseProduct = getProxyBase();
        return baseProduct.getShortDescription();

    }

    @Override
    public String getLongDescription()
    {
        // Same fallback order as getName and getShortDescription, applied to the long description.
        if (isProxyProduct() == false)
        {
            return getPersistentObject().getLongDescription();
        }
        // in case of an proxy product, the product has to behave as it's base product. So we first try to
        // obtain its own long description, then we try to obtain the base product's long description
        String proxyProductLongDescr = getPersistentObject().getLongDescription();
        if (proxyProductLongDescr != null && !proxyProductLongDescr.isEmpty())
        {
            return proxyProductLongDescr;
        }

        // no long description for the proxy product provided: get the one of the base product
        ProductBO baseProduct = getProxyBase();
        return baseProduct.getLongDescription();
    }

    @Override
    public Money getListPrice(String currency)
    {
        // The persistent list price is fetched twice. A missing entry for the currency yields the
        // Money.NOT_AVAILABLE marker, never null.
        if (getPersistentObject().getListPrice(currency) != null)
        {
            return getPersistentObject().getListPrice(currency).getAmount();
        }
        else
        {
            return Money.NOT_AVAILABLE;
        }
    }

    @Override
    public boolean isAvailable()
    {
        return getPersistentObject().isAvailable();
    }

    @Override
    public Quantity getMaxOrderQuantity()
    {
        return getPersistentObject().getMaxOrderQuantity();
    }

    @Override
    public Quantity getMinOrderQuantity()
    {
        // Null or zero is replaced by 1, so callers always get a usable minimum. A stored 0
        // becomes Quantity(1, unit), a stored 3 stays 3, and negative values pass through
        // unchanged.
        BigDecimal value = getPersistentObject().getMinOrderQuantityValue();
        if (value == null || value.signum() == 0)
        {
            value = DEFAULTVALUE_MIN_ORDER_QUANTITY;
        }

        // The unit is read from the persistent product on each call and attached to the quantity.
        return new Quantity(value, getUnit());
    }

    @Override
    public boolean isOnline()
    {
        return getPersistentObject().isOnline();
    }

    @Override
    public boolean isOrderableAsDependentOnly()
    {
        // Read before the service type is consulted: an explicit true or false on the product
        // overrides it.
        Boolean orderableDependent = getPersistentObject().getBoolean("OrderableAsDependentOnly");
        ServiceTypeBO serviceTypeBO = getServiceTypeBO();
        // Defers to the service type only when the product attribute is missing and a service type
        // exists. With no attribute and no service type, the result is false.
        if ((orderableDependent == null) && (serviceTypeBO != null))
            return serviceTypeBO.isOrderableAsDependentOnly();
        else
            return Boolean.TRUE.equals(orderableDependent);
    }

    @Override
    public boolean isProductBundle()
    {
        return getPersistentObject().isProductBundle();
    }

    @Override
    public Money getPrice()
    {
        return getPersistentObject().getPrice();
    }

    @Override
    public ProductBO getProductBOMaster()
    {
        // Force the call up the inheritance hierarchy
        Product product = (Product) getExtensibleObject();

        // A null master means this product has no product master, and null is returned without any
        // repository lookup.
        Product productMaster = product.getProductMaster();

        if (productMaster != null)
        {
            // The master is resolved by UUID in this BO's own repository.
            return getRepository().getProductBOByID(productMaster.getUUID());
        }
        else
        {
            return null;
        }
    }

    @Override
    public ProductRef getProductRef()
    {
        return getPersistentObject().getProductRef();
    }

    @Override
    public boolean isProductMaster()
    {
        return getPersistentObject().isProductMaster();
    }

    @Override
    public boolean isMastered()
    {
        return getPersistentObject().isMastered();
    }

    @Override
    public boolean isRetailSet()
    {
        return getPersistentObject().isRetailSet();
    }

    @SuppressWarnings("serial")
    public Collection<ProductBO> getApplicableProductBOsForProductLinkType(String linkType, boolean onlineOnly, boolean availableOnly)
    {
        // Link order comes from the persistent layer's sorted iterator. The result keeps that
        // order because targets are appended in iteration order.
        Product product = getPersistentObject();
        Iterator<ProductLink> productLinks = product.createSortedOutgoingProductLinksIteratorByType(linkType);

        // ignore availability and online flag of products
        if (productConfiguration != null)
        {
            // Configuration can only loosen the caller's filters: each ignore setting forces its
            // flag to false, never to true. With ignore-available set, a call with availableOnly
            // true still returns unavailable targets.
            if (productConfiguration.getProductIgnoreAvailable())
            {
                availableOnly = false;
            }
            if (productConfiguration.getProductIgnoreOnline())
            {
                onlineOnly = false;
            }
        }

        Collection<Product> outgoingLinkedProducts = new ArrayList<>();
        while (productLinks.hasNext())
        {
            ProductLink productLink = productLinks.next();
            Product targetProduct = productLink.getTargetProduct();
            // A target is skipped if it fails either requested check; with both flags false, every
            // target passes.
            if ((onlineOnly && !targetProduct.isOnline()) || (availableOnly && !targetProduct.isAvailable()))
            {
                continue;
            }
            outgoingLinkedProducts.add(targetProduct);
        }

        // Conversion to BOs is deferred to the mapping collection. Filtering has already run on
        // the persistent products, and no accessibility filter is applied here, unlike
        // getSortedOutgoingProductBOLinks.
        ObjectMapper<Product, ProductBO> mapperPersistentObjectToBO = new ObjectMapper<Product, ProductBO>()
        {
            @Override
            public ProductBO resolve(Product source)
            {
                return getRepository().getProductBOByID(source.getUUID());
            }
        };
        ObjectMappingCollection<Product, ProductBO> outgoingLinkedProductBOs =
                        new ObjectMappingCollection<>(outgoingLinkedProducts.iterator(), mapperPersistentObjectToBO);

        return outgoingLinkedProductBOs;
    }

    @Override
    public Object getAttribute(String name)
    {
        return getPersistentObject().getAttribute(name);
    }

    @Override
    public Collection<ProductBO> getSortedOutgoingProductBOLinks(String typeCode)
    {
        // Takes every outgoing link of the type, with no online or availability checks; only the
        // accessibility filter narrows the result.
        Product product = (Product) getExtensibleObject();
        Iterator<ProductLink> productLinks = product.createSortedOutgoingProductLinksIteratorByType(typeCode);
        Collection<ProductBO> resultColl = productLinkToProductBOs(productLinks);
        // Removes inaccessible products from the lazily mapped collection in place before
        // returning it.
        filterProducts(resultColl);
        return resultColl;
    }

    /**
     * Checks if prices have already been loaded for a specific given setup of price type, market, currency, and user
     * groups.
     * 
     * @param priceKey
     * @return
     */
    private boolean pricesObtained(String priceKey)
    {
        // A key counts as obtained as soon as a mapping is stored for it, even before the price
        // manager has filled that mapping in.
        return productPrices.containsKey(priceKey);
    }

    /**
     * @see com.cyrinor.component.product.capi.ProductBO#getPrices(String, ...)
     */
    @Override
    @Deprecated
    public ProductPriceBO getProductPriceBO(String priceTypeName, Currency currency)
    {
        return getProductPrice(priceTypeName, currency);
    }

    /**
     * @param priceTypeName
     * @return
     */
    private ProductPriceBO getProductPrice(String priceTypeRegistryName, Currency currency)
    {
        // check if the price type name is provided, if not try to get the
        // default price type from configuration if available
        if (null == priceTypeRegistryName)
        {
            // A null type is replaced by the registry's default. Null and the explicit default
            // name therefore share one cache entry.
            priceTypeRegistryName = ptr.getDefaultPriceTypeRegistryName();
        }

        // currency code, should be ISO code (e.g. USD)
        String currencyCode = currency.getMnemonic();

        // a unique key to identify the setup
        String priceKey = currencyCode + "|" + priceTypeRegistryName;

        // only load prices if they have not been loaded yet
        if (!pricesObtained(priceKey))
        {
            // Stores, under the key, a mapping with the current user's groups and an entry for
            // this product. It must run before the get below, which hands that mapping to the
            // price manager. For USD and a type named SalePrice, the key is USD|SalePrice.
            getProductPriceMappingForPrices(priceKey);

            // get the current user from the session
            User user = Request.getCurrent().getSession().getUser();

            // in case of anonymous user, assign user is null -> create
            // default
            // user now
            if (user == null)
            {
                // Sessions without a user get a fresh User object, so the price manager always
                // receives a non-null user.
                user = new User();
            }

            // get prices from product price manager
            productPrices.put(priceKey,
                            ppMgr.getPrices(user, productPrices.get(priceKey), currencyCode, priceTypeRegistryName));
        }

        // Reads this product's entry back from the cached mapping. A later call with the same
        // currency and type skips the price manager and reuses it.
        ProductPriceEntry price = productPrices.get(priceKey).getEntry(getProductRef());
        // A new price BO wraps the cached entry on every call; only the mapping itself is
        // memoized.
        ProductPriceBO priceBO = new ProductPriceBOImpl(price, getContext());

        return priceBO;
    }

    @Override
    public ProductPriceBO getProductPriceBO(String priceTypeName)
    {
        // Uses the current request's currency; the deprecated overload takes it explicitly.
        return getProductPrice(priceTypeName, Request.getCurrent().getCurrency());
    }

    /**
     * @see com.cyrinor.component.product.capi.ProductBO#getPriceTierPriceBOs
     */
    @Override
    @Deprecated
    public Collection<ProductPriceBO> getPriceTierPriceBOs()
    {
        // Tiers are fetched once per BO instance. Later calls reuse them even if the request
        // currency or session user has changed since.
        if (!priceTiersObtained)
        {
            // Prepares the mapping, with group keys and this product's entry, that is passed to
            // the price manager below.
            getProductPriceMappingForPriceTiers();

            // get the current user from the session
            User user = Request.getCurrent().getSession().getUser();

            // get the currency code of the current request
            String currencyCode = Request.getCurrent().getCurrencyCode();

            // get prices from product price manager
            priceTiers = ppMgr.getPriceTiers(user, priceTiers, currencyCode);
            // Set only after the manager call returns, so an exception leaves the flag false and
            // the next call asks the manager again.
            priceTiersObtained = true;
        }

        Collection<ProductPriceBO> priceTierBOs = new ArrayList<>();
        // Each tier entry for this product becomes its own price BO; no tiers gives an empty
        // collection.
        for (ProductPriceEntry priceTier : priceTiers.getPriceTierPrices(getProductRef()))
        {
            ProductPriceBO priceTierBO = new ProductPriceBOImpl(priceTier, getContext());
            priceTierBOs.add(priceTierBO);
        }
        return priceTierBOs;
    }

    /**
     * Creates an instance of ProductPriceMapping used for price tiers, sets user groups resolved by current user and
     * adds an entry with the current product's product ref to the ProductPriceMapping.
     * 
     * @return
     */
    private ProductPriceMapping getProductPriceMappingForPriceTiers()
    {
        // The mapping is built only when none exists; later calls return whatever instance the
        // field holds.
        if (priceTiers == null)
        {
            priceTiers = new ProductPriceMapping();

            // Without a provider, the mapping gets no user group keys.
            if (userGroupProvider != null)
            {
                Collection<UserGroup> userGroups = userGroupProvider.getCurrentUserUserGroupsByType(UnknownUserGroupType.INSTANCE);
                Set<String> userGroupKeys = new HashSet<>();
                for (UserGroup userGroup : userGroups)
                {
                    // Each key joins group ID and domain ID with '@'. For example, group Buyers in
                    // domain D1 gives Buyers@D1, and the set drops duplicates.
                    userGroupKeys.add(userGroup.getID() + '@' + userGroup.getDomainID());
                }
                // Group keys are set only when the user belongs to at least one group.
                if (!userGroupKeys.isEmpty())
                {
                    priceTiers.setUserGroupKeys(userGroupKeys);
                }
            }
            // Registers this product, so the manager knows whose tiers to fill in.
            priceTiers.createEntry(getProductRef());
        }
        return priceTiers;
    }

    /**
     * Creates an instance of ProductPriceMapping, resolves user groups for current user, sets these user groups for the
     * price mapping and adds an entry with the current product's product ref.
     * <p>
     * If an instance of ProductPriceMapping for the given priceKey exists, that instance is returned without any
     * further modifications.
     * 
     * @param priceKey
     * @return
     */
    private ProductPriceMapping getProductPriceMappingForPrices(String priceKey)
    {
        // An existing mapping for the key is left untouched and returned as is.
        if (!pricesObtained(priceKey))
        {
            // create price mapping
            ProductPriceMapping productPriceMapping = new ProductPriceMapping();

            // get user groups of current user
            Collection<UserGroup> userGroups = userGroupProvider.getCurrentUserUserGroupsByType(UnknownUserGroupType.INSTANCE);

            // set user groups to price mapping
            productPriceMapping.setUserGroups(userGroups);

            // add product ref to price mapping
            productPriceMapping.createEntry(getProductRef());

            // add price mapping to mappings
            productPrices.put(priceKey, productPriceMapping);
        }
        // Returns the stored mapping whether it was just created or already present. Unlike the
        // tier variant, it passes the group objects themselves rather than building ID@domain
        // keys.
        return productPrices.get(priceKey);
    }

    @Override
    public Collection<ProductBO> getMasteredProductBOs()
    {
        Product product = getPersistentObject();
        // Copies the lazy iterator into a list so it can be sorted before mapping.
        List<Product> list = new ArrayList<>();
        Iterator<Product> productsIterator = product.createMasteredProductsIterator();
        while (productsIterator.hasNext())
        {
            list.add(productsIterator.next());
        }

        // first, sort by variation position if exists, else use the sku as defined
        // operator.
        Collections.sort(list, new Comparator<Product>()
                        {
            @Override
            public int compare(Product o1, Product o2)
            {
                // Products with a variation position come first, in ascending position; those
                // without one follow, ordered by SKU. Positions 2.0 and 1.0 plus unpositioned SKUs
                // B and A sort to 1.0, 2.0, A, B.
                if (o1.getProductVariationPositionNull() && o2.getProductVariationPositionNull())
                {
                    return o1.getSKU().compareTo(o2.getSKU());
                }
                if (o1.getProductVariationPositionNull())
                {
                    // Returning 1 places the unpositioned o1 after o2.
                    return 1;
                }
                if (o2.getProductVariationPositionNull())
                {
                    return -1;
                }
                // Double.compare gives a total order; it treats -0.0 as below 0.0 and NaN as above
                // every other value.
                return Double.compare(o1.getProductVariationPosition(), o2.getProductVariationPosition());
            }
                        });

        // Each sorted product is looked up by UUID in this BO's repository only when the
        // collection is iterated.
        ObjectMapper<Product, ProductBO> mapperPersistentObjectToBO = new ObjectMapper<Product, ProductBO>()
        {
            @Override
            public ProductBO resolve(Product source)
            {
                return getRepository().getProductBOByID(source.getUUID());
            }
        };

        ObjectMappingCollection<Product, ProductBO> result = new ObjectMappingCollection<>(list.iterator(), mapperPersistentObjectToBO);
        // Inaccessible variations are removed from the result in place, so callers never see them.
        filterProducts(result);
        return result;
    }

    @Override
    @Deprecated
    public Collection<? extends ProductBO> getMasteredProducts()
    {
        return getMasteredProductBOs();
    }

    @Override
    @Deprecated
    public List<VariableVariationAttribute> getVariableVariationAttributes()
    {
        Product product = getPersistentObject();
        Iterator<VariableVariationAttribute> it = product.createSortedVariableVariationAttributesIterator();
        List<VariableVariationAttribute> list = new ArrayList<>();
        // Materializes the sorted iterator into a new list of persistent attributes.
        list.addAll(Iterators.createCollection(it));
        return list;
    }

    @Override
    public List<VariableVariationAttributeBO> getVariableVariationAttributeBOs()
    {
        Product product = getPersistentObject();
        Iterator<VariableVariationAttribute> it = product.createSortedVariableVariationAttributesIterator();
        List<VariableVariationAttributeBO> list = new ArrayList<>();
        while (it.hasNext())
        {
            // Wraps each sorted attribute in a new BO that shares this BO's context; the order
            // follows the persistent iterator.
            list.add(new VariableVariationAttributeBOImpl(it.next(), getContext()));
        }
        return list;
    }

    @Override
    public InventoryStatus getInventoryStatus(String inventoryRequestContext)
    {
        //--------------------------------------------------
        // Ignore the inventory when configuration is set
        //--------------------------------------------------
        if (productConfiguration.getProductIgnoreInventory())
        {
            // available as long as configured means
            return new AlwaysInStockInventoryStatus(getProductRef());
        }

        //--------------------------------------------------
        // Create the inventory request container
        //--------------------------------------------------
        Domain domain = getDomain();
        // The severity mapper and the inventory service resolver are named objects of the current
        // application, so both must be registered there for this check to work.
        App app = AppContextUtil.getCurrentAppContext().getApp();
        InventoryContextToSeverityMapper inventoryContextToSeverityMapper =
                        (InventoryContextToSeverityMapper) app.getNamedObject("inventoryContextToSeverityMapper");
        // The request context string, together with the product's domain, decides the container
        // that is built.
        InventoryRequestCtnr invReqCtnr = inventoryContextToSeverityMapper.createRequestContainer(domain, inventoryRequestContext);

        //--------------------------------------------------
        // Check the inventory
        //--------------------------------------------------
        InventoryServiceResolver isp = (InventoryServiceResolver) app.getNamedObject("inventoryServiceResolver");
        // The inventory service is resolved on each call rather than held in a field.
        InventoryService is = isp.getInventoryService();

        // Reached only when the ignore-inventory setting is off; otherwise an always-in-stock
        // status has already been returned.
        return is.getInventoryStatusForProduct(getProductRef(), invReqCtnr);
    }

    @Override
    public InventoryStatus getInventoryStatus()
    {
        // Fixed context name used when callers supply none.
        String inventoryRequestContext = "ProductBO";
        return getInventoryStatus(inventoryRequestContext);
    }

    @Override
    public ProductBORepository getRepository()
    {
        return productBORepository;
    }

    @Override
    public Collection<AdditionalContent> getProductAttachments()
    {
        // All is passed to the manager as an ordinary type value.
        return getProductAttachmentsForType("All");
    }

    @Override
    public Collection<AdditionalContent> getProductAttachmentsForType(String type)
    {
        // Content is selected for the current locale from the locale provider, and the iterator is
        // then copied into a collection.
        Iterator<AdditionalContent> additionalContents =
                        additionalContentMgr.createAdditionalContentIterator(getPersistentObject(), type,
                                        localeProvider.getCurrentLocale());

        return Iterators.createCollection(additionalContents);
    }

    @Override
    public Money getMinimumListPrice(String currency)
    {
        // Same pattern as getListPrice, for the lowest list price in the currency.
        if (getPersistentObject().getMinimumListPrice(currency) != null)
        {
            return getPersistentObject().getMinimumListPrice(currency).getAmount();
        }
        else
        {
            return Money.NOT_AVAILABLE;
        }
    }

    @Override
    public Money getMaximumListPrice(String currency)
    {
        // Same pattern as getListPrice, for the highest list price in the currency.
        if (getPersistentObject().getMaximumListPrice(currency) != null)
        {
            return getPersistentObject().getMaximumListPrice(currency).getAmount();
        }
        else
        {
            return Money.NOT_AVAILABLE;
        }
    }

    @Override
    public AttributeValue getAttributeValue(String aName)
    {
        return getPersistentObject().getAttributeValue(aName);
    }

    @Override
    public String getManufacturerName()
    {
        return getPersistentObject().getManufacturerName();
    }

    @Override
    public String getManufacturerSKU()
    {
        return getPersistentObject().getManufacturerSKU();
    }

    @Override
    public String getSupplierName()
    {
        return getPersistentObject().getSupplierName();
    }

    @Override
    public String getSupplierSKU()
    {
        return getPersistentObject().getSupplierSKU();
    }

    @Override
    public String getString(String aName)
    {
        return getPersistentObject().getString(aName);
    }

    @Override
    public int getTypeCode()
    {
        return getPersistentObject().getTypeCode();
    }

    @Override
    public String getTaxClassID()
    {
        return getPersistentObject().getTaxClassID();
    }

    @Override
    public Collection<String> getCacheKeys()
    {
        Product wrappedProduct = getPersistentObject();
        // The set is built on the first call and returned as is on every later call.
        if (keywords == null)
        {
            int typeCode = wrappedProduct.getTypeCode();
            keywords = new HashSet<>();

            // The product's own SKU is always a key.
            keywords.add(wrappedProduct.getSKU());

            // for a variation product, add the master product's sku. This is used
            // to make sure the template
            // of the variation is updated if the master product is updated.
            if ((typeCode & 0x20) != 0)
            {
                // A type code of 0x21 has bit 0x20 set and adds the master's SKU; a type code of
                // 0x01 does not.
                keywords.add(wrappedProduct.getProductMaster().getSKU());
            }

            // add skus of all products in bundle in retail set to keywords
            if (((typeCode & 8) != 0)
                            || ((typeCode & 0x100) != 0))
            {
                // For a type code with bit 8 or bit 0x100 set, each product from the bundle
                // iterator adds its SKU. Type code 0x108 matches on both bits, yet each SKU
                // appears once because the keys form a set.
                Iterator<Product> productBundles = wrappedProduct.createProductBundleIterator();
                while (productBundles.hasNext())
                {
                    Product productBundle = productBundles.next();
                    keywords.add(productBundle.getSKU());
                }
            }
        }
        return keywords;
    }

    @Override
    public CatalogCategoryBO getDefaultCatalogCategoryBO()
    {
        // The product's own default or assigned category is tried first.
        CatalogCategoryBO ccVO = getDefaultCatalogCategory(getPersistentObject());
        if (ccVO != null)
        {
            return ccVO;
        }
        // Only a mastered product falls back to its master's category, and the master is checked
        // by the same rules.
        if (getPersistentObject().isMastered())
        {
            ccVO = getDefaultCatalogCategory(getPersistentObject().getProductMaster());
        }
        return ccVO;
    }

    @Override
    @Deprecated
    public CatalogCategoryBO getDefaultCatalogCategory()
    {
        return getDefaultCatalogCategoryBO();
    }

    /**
     * Obtains the default category product. In case no default category is assigned to the product, a Catalog Category
     * assigned to the product is used. In case no default category nor any catalog categories are assigned to the
     * product, null is returned.
     * 
     * @param product
     * @return
     */
    private CatalogCategoryBO getDefaultCatalogCategory(Product product)
    {
        // get ApplicationBO
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        // Relies on the current application being stored under CurrentApplicationBO in the
        // application context.
        ApplicationBO applicationBO = (ApplicationBO) appContext.getVariable("CurrentApplicationBO");

        // get catalogBORepository from ApplicationBO
        CatalogBORepository catalogBORepository = (CatalogBORepository) applicationBO.getRepository("CatalogBORepository");

        // try to find default category in product
        CatalogCategory defCat = product.getDefaultCatalogCategory();
        // The explicit default is used only when its catalog is found and the category is online
        // and inside an online catalog.
        if (defCat != null)
        {
            CatalogBO catalogBO = null;
            CatalogCategoryBO catalogCategoryBO = null;
            // The category's domain ID serves as the catalog repository ID in this lookup.
            catalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(defCat.getDomainID());

            if (catalogBO != null)
            {
                catalogCategoryBO = catalogBO.getCatalogCategoryBOByID(defCat.getUUID());
                // A default category that fails the online checks is passed over, and the search
                // continues with the assigned categories.
                if (catalogCategoryBO.isOnline() && catalogCategoryBO.isInOnlineCatalog())
                {
                    return catalogCategoryBO;
                }
            }
        }

        // if default category is not set, let's get the catalogCategory assigned to the product. In case we have
        // multiple assignments of a product to a category, ignore categories of classification catalog
        Iterator<CatalogCategory> catalogCategories = product.createCatalogCategoriesIterator();
        // Returns the first qualifying assignment in iterator order, so with several valid
        // categories the persistent order decides.
        while (catalogCategories.hasNext())
        {
            CatalogCategory catalogCategory = catalogCategories.next();
            CatalogBO catalogBO = null;
            CatalogCategoryBO catalogCategoryBO = null;
            catalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(catalogCategory.getDomainID());

            // ignore categories in classification catalogs
            if (catalogBO != null && !catalogBO.isClassificationCatalog())
            {
                // Classification catalogs are skipped in this loop, though the default category
                // above is accepted from any kind of catalog.
                catalogCategoryBO = catalogBO.getCatalogCategoryBOByID(catalogCategory.getUUID());
                if (catalogCategoryBO.isOnline() && catalogCategoryBO.isInOnlineCatalog())
                {
                    return catalogCategoryBO;
                }
            }
        }
        // if no catalog category found, return null
        return null;
    }

    @Override
    public Collection<CatalogCategoryBO> getCatalogCategoryBOs()
    {
        // ALL, IMPLICIT and EXPLICIT each read a different global assignment cache; see
        // CatalogCategoryAssignmentType.
        return getCatalogCategoryBOsByAssignmentType(CatalogCategoryAssignmentType.ALL);
    }

    @Override
    public Collection<CatalogCategoryBO> getImplicitCatalogCategoriesBOs()
    {
        return getCatalogCategoryBOsByAssignmentType(CatalogCategoryAssignmentType.IMPLICIT);
    }

    @Override
    public Collection<CatalogCategoryBO> getExplicitCatalogCategoriesBOs()
    {
        return getCatalogCategoryBOsByAssignmentType(CatalogCategoryAssignmentType.EXPLICIT);
    }

    @Override
    @Deprecated
    public Collection<? extends CatalogCategoryBO> getCatalogCategories()
    {
        return getCatalogCategoryBOsByAssignmentType(CatalogCategoryAssignmentType.ALL);
    }

    /**
     * Gets the assigned CatalogCategoryBOs by given assignment type
     * 
     * @param assignmentType
     * @return
     */
    private Collection<CatalogCategoryBO> getCatalogCategoryBOsByAssignmentType(CatalogCategoryAssignmentType assignmentType)
    {
        Collection<CatalogCategoryBO> categoryBOs = new ArrayList<>();

        // get ApplicationBO
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        ApplicationBO applicationBO = (ApplicationBO) appContext.getVariable("CurrentApplicationBO");

        // get catalogBORepository from ApplicationBO
        CatalogBORepository catalogBORepository = (CatalogBORepository) applicationBO.getRepository("CatalogBORepository");

        // The assignment type chooses which cache supplies the categories.
        Iterator<CatalogCategory> categories = assignmentType.getCatalogCategoriesIterator(getPersistentObject());
        while (categories.hasNext())
        {
            CatalogCategory category = categories.next();
            CatalogBO catalogBO = null;
            CatalogCategoryBO catalogCategoryBO = null;
            catalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(category.getDomainID());

            // Categories whose catalog cannot be resolved are skipped. No online check or
            // classification filter applies here, so offline categories are included.
            if (catalogBO != null)
            {
                catalogCategoryBO = catalogBO.getCatalogCategoryBOByID(category.getUUID());
                categoryBOs.add(catalogCategoryBO);
            }
        }
        return categoryBOs;
    }

    /**
     * Find the root catalog category and use its domain to find the catalog.
     * 
     * @return the catalog or null if can't identify one
     */
    protected Catalog getCatalog(CatalogCategory catalogCategory)
    {
        MVCatalogMgr catalogMgr = (MVCatalogMgr) NamingMgr.getManager(MVCatalogMgr.class);

        do
        {
            // Climbs parent links until a root category is reached, then maps the root's domain to
            // its catalog. A category three levels below the root takes three getParent calls.
            if (catalogCategory.isRootCategory())
            {
                break;
            }
            catalogCategory = catalogCategory.getParent();
            // A null parent before any root is reached ends the search with null.
            if (catalogCategory == null)
            {
                // can happen because the root category is not visible
                return null;
            }
        }
        while (true);

        // Only the root's domain identifies the catalog; the domains of intermediate categories
        // are not consulted.
        return catalogMgr.getCatalogByCatalogDomain(catalogCategory.getDomain());
    }

    @Override
    public ServiceTypeBO getServiceTypeBO()
    {
        // Cache lookup by product UUID. A null result means no service type, which the flag
        // methods treat as having no fallback value and isProxyProduct treats as not a proxy.
        return serviceTypeCache.get(getPersistentObject().getUUID());
    }

    @Override
    @Deprecated
    public ServiceTypeBO getServiceType()
    {
        return getServiceTypeBO();
    }

    @Override
    public BundleInformationBO getBundleInformationBO()
    {
        // Created only for bundles or retail sets and then kept; for any other product, null is
        // returned on every call.
        if (null == bundleBO && (getPersistentObject().isProductBundle() || getPersistentObject().isRetailSet()))
        {
            bundleBO = new ORMBundleInformationBOImpl(getPersistentObject(), getRepository(), getContext());
        }

        return bundleBO;
    }

    @Override
    @Deprecated
    public BundleInformationBO getBundleInformation()
    {
        return getBundleInformationBO();
    }

    @Override
    public VariationInformationBO getProductVariationInformationBO()
    {
        // Likewise created once, and only for a product master or a mastered product; other
        // products get null.
        if (null == productVariationBO && (getPersistentObject().isProductMaster() || getPersistentObject().isMastered()))
        {
            // Passes this BO itself; the second argument is null.
            productVariationBO = new ORMVariationInformationBOImpl(this, null);
        }

        return productVariationBO;
    }

    /**
     * This is just for backward compatibility. Don't use this method, it may be removed.
     * 
     * @return
     */
    @Deprecated
    public Product getProductPO()
    {
        return getPersistentObject();
    }

    @Override
    @Deprecated
    public ProductBO getProxyBase()
    {
        // in case the product is not a proxy product, return null
        if (!isProxyProduct())
        {
            // Non-proxy products have no base, which lets getSKU call this method unconditionally.
            return null;
        }
        Product product = getPersistentObject();
        // A base product is the source of an incoming link whose type name equals the proxy
        // constant.
        Iterator<ProductLink> productLinks = product.createSortedIncomingProductLinkIteratorByType(PROXY_PRODUCT_CATEGORY_NAME);
        // Only the first link in sorted order is used; with no such link the result is null.
        if (productLinks.hasNext())
        {
            ProductLink link = productLinks.next();
            Product baseProduct = link.getSource();

            // Resolved in this BO's repository by the source product's UUID.
            return getRepository().getProductBOByID(baseProduct.getUUID());
        }

        return null;
    }

    @Override
    public boolean isProxyProduct()
    {
        // Computed once and kept in the Boolean field; the null check tells not-yet-computed apart
        // from false.
        if (proxyProduct == null)
        {
            ServiceTypeBO serviceType = getServiceTypeBO();
            // A product is a proxy exactly when its service type exists and is named ES_Proxy.
            proxyProduct = serviceType != null && PROXY_PRODUCT_CATEGORY_NAME.equals(serviceType.getName());
        }
        return proxyProduct;
    }

    @Override
    public Quantity getStepQuantity()
    {
        // Same null-or-zero-to-1 rule as the minimum order quantity: a stored 0 yields a step of 1
        // in the product's unit, and a stored 2 stays 2.
        BigDecimal value = getPersistentObject().getStepQuantityValue();
        if (value == null || value.signum() == 0)
        {
            value = DEFAULTVALUE_STEP_QUANTITY;
        }
        return new Quantity(value, getUnit());
    }

    @Override
    public void setSKU(String value, ProductChangePropagationHandler productChangePropagationHandler)
    {
        getPersistentObject().setSKU(value, productChangePropagationHandler);
    }

    @Override
    public boolean isOffer()
    {
        return getPersistentObject().isOffer();
    }

    @Override
    public void setName(String name)
    {
        getPersistentObject().setName(name);
    }

    @Override
    public void setName(String name, LocaleInformation locale)
    {
        getPersistentObject().setName(name, locale);
    }

    @Override
    public void setLongDescription(String longDescription, LocaleInformation locale)
    {
        getPersistentObject().setLongDescription(longDescription, locale);
    }

    @Override
    public void setShortDescription(String shortDescription, LocaleInformation locale)
    {
        getPersistentObject().setShortDescription(shortDescription, locale);
    }

    @Override
    public void setManufacturerName(String value)
    {
        getPersistentObject().setManufacturerName(value);
    }

    @Override
    public void setManufacturerSKU(String value)
    {
        getPersistentObject().setManufacturerSKU(value);
    }

    @Override
    public void setSupplierName(String value)
    {
        getPersistentObject().setSupplierName(value);
    }

    @Override
    public void setSupplierSKU(String value)
    {
        getPersistentObject().setSupplierSKU(value);
    }

    @Override
    public void setUnit(String value)
    {
        getPersistentObject().setUnit(value);
    }

    @Override
    public void setMaxOrderQuantity(Quantity quantity)
    {
        getPersistentObject().setMaxOrderQuantity(quantity);
    }

    @Override
    public void setMinOrderQuantity(Quantity quantity)
    {
        getPersistentObject().setMinOrderQuantity(quantity);
    }

    @Override
    public void setStepQuantity(Quantity quantity)
    {
        getPersistentObject().setStepQuantity(quantity);
    }

    @Override
    public String getUnit()
    {
        return getPersistentObject().getUnit();
    }

    @Override
    public void setPriceQuantityValue(BigDecimal value)
    {
        getPersistentObject().setPriceQuantityValue(value);
    }

    @Override
    public void setTemplate(String value)
    {
        getPersistentObject().setTemplate(value);
    }

    @Override
    public void setTaxClassID(String value)
    {
        getPersistentObject().setTaxClassID(value);
    }

    @Override
    public void setOnline()
    {
        getPersistentObject().setOnline();
    }

    @Override
    public void setOnline(boolean flag, ProductChangePropagationHandler productChangePropagationHandler)
    {
        getPersistentObject().setOnline(flag, productChangePropagationHandler);
    }

    @Override
    public void setAvailabilityStatusNull()
    {
        // Passes true, marking the availability status as null on the persistent object.
        getPersistentObject().setAvailabilityStatusNull(true);
    }

    @Override
    public void setValidFrom(Date value)
    {
        getPersistentObject().setValidFrom(value);
    }

    @Override
    public void setValidTo(Date value)
    {
        getPersistentObject().setValidTo(value);
    }

    @Override
    public void setAvailabilityStatus(int value)
    {
        getPersistentObject().setAvailabilityStatus(value);
    }

    @Override
    public void setAvailable(boolean flag, ProductChangePropagationHandler productChangePropagationHandler)
    {
        getPersistentObject().setAvailable(flag, productChangePropagationHandler);
    }

    @Override
    public ProductBO.ProductBOCompletenessEnum getCompleteness() 
    {
        // Reads without creating, so a product without its own record reports its base product's
        // status. UNDEFINED is returned only when neither record exists.
        ProductCompleteness productCompleteness = getProductCompleteness(false);
        return productCompleteness != null ? ProductBO.ProductBOCompletenessEnum
                    .getValueByCode(productCompleteness.getCompletenessStatus()) : ProductBO.ProductBOCompletenessEnum.UNDEFINED;
    }

    @Override
    public void setCompleteness(ProductBO.ProductBOCompletenessEnum completenessEnum)
    {
        // Null is rejected before any record can be created.
        Objects.requireNonNull(completenessEnum, "The completeness status cannot be null!");
        // Requests creation, so a missing record is made for this product instead of the status
        // being written into the base product's record.
        ProductCompleteness productCompleteness = getProductCompleteness(true);

        // The status is stored as the enum's code.
        productCompleteness.setCompletenessStatus(completenessEnum.getCode());
    }

    private ProductCompleteness getProductCompleteness(boolean createIfMissing)
    {
        // A record found or created earlier is reused. The base product's record is cached
        // separately, in baseProductCompleteness.
        if (derivedProductCompleteness != null)
        {
            return derivedProductCompleteness;
        }

        // Looks up this product's own record by UUID and domain ID.
        derivedProductCompleteness = pcFactory.getObjectByPrimaryKey(getProductCompletenessPK());
        // create a new product completeness, if instructed (create if missing)
        if (derivedProductCompleteness == null && createIfMissing)
        {
            // The new record is linked to the product persistent object loaded by UUID and placed
            // in this product's domain with the UNDEFINED code. setCompleteness then overwrites
            // that code.
            ProductPO productPO = productFactory.getObjectByPrimaryKey(new ProductPOKey(getPersistentObject().getUUID()));
            derivedProductCompleteness = pcFactory.create(getPersistentObject().getDomainID(), ProductBO.ProductBOCompletenessEnum.UNDEFINED.getCode(),
                            productPO);
            return derivedProductCompleteness;
        }
        else if (derivedProductCompleteness == null)
        {
            // Without its own record, the product falls back to its base product's record, which
            // is kept once found.
            if (baseProductCompleteness != null)
            {
                return baseProductCompleteness;
            }
            // A null key means there is no base product, and null is returned.
            ProductCompletenessPOKey baseKey = getBaseProductCompletenessPK();
            if (baseKey != null)
            {
                baseProductCompleteness = pcFactory.getObjectByPrimaryKey(baseKey);
            }
            return baseProductCompleteness;
        }
        // Reached only when this product's own record was found by the lookup above.
        return derivedProductCompleteness;
    }

    private ProductCompletenessPOKey getProductCompletenessPK()
    {
        Product product = getPersistentObject();
        // The key pairs UUID with domain ID, so the same UUID in two domains has separate records.
        return new ProductCompletenessPOKey(product.getUUID(), product.getDomainID());
    }

    private ProductCompletenessPOKey getBaseProductCompletenessPK()
    {
        // Null when the persistent product has no base product.
        Product baseProduct = getPersistentObject().getBaseProduct();
        if (baseProduct != null)
        {
            return new ProductCompletenessPOKey(baseProduct.getUUID(), baseProduct.getDomainID());
        }
        return null;
    }


    @Override
    public void setLastOrderDate(Date value)
    {
        getPersistentObject().setLastOrderDate(value);
    }

    @Override
    public void setEndOfLife(Date value)
    {
        getPersistentObject().setEndOfLife(value);
    }

    @Override
    public boolean isLastOrderDate()
    {
        return getPersistentObject().isLastOrderDate();
    }

    @Override
    public boolean isEndOfLife()
    {
        return getPersistentObject().isEndOfLife();
    }

    @Override
    public void setDerivingDates(boolean flag)
    {
        getPersistentObject().setDerivingDates(flag);
    }

    @Override
    public Date getEndOfLife()
    {
        return getPersistentObject().getEndOfLife();
    }

    @Override
    public Date getLastOrderDate()
    {
        return getPersistentObject().getLastOrderDate();
    }

    @Override
    public Date getLastModified()
    {
        return getPersistentObject().getLastModified();
    }

    @Override
    public void setDefaultCatalogCategoryBO(CatalogCategoryBO defaultCatalogCategory)
    {
        this.setDefaultCatalogCategory(defaultCatalogCategory);
    }

    @Override
    @Deprecated
    public void setDefaultCatalogCategory(CatalogCategoryBO defaultCatalogCategory)
    {
        // Only the category ID is stored; the argument must be non-null, since its ID is read
        // directly.
        getPersistentObject().setDefaultCatalogCategoryID(defaultCatalogCategory.getID());
    }

    @Override
    public void putString(String key, String value)
    {
        getPersistentObject().putString(key, value);
    }

    @Override
    public boolean isDerivedProduct()
    {
        return getPersistentObject().isDerivedProduct();
    }

    @Override
    public boolean isDerivedProductChanged()
    {
        return getPersistentObject().isDerivedProductChanged();
    }

    @Override
    public ProductBO getBaseProductBO()
    {
        // The base product may live in another repository: its domain ID selects that repository
        // BO, whose ProductBORepository extension resolves the base by UUID. The base product is
        // dereferenced directly, so this is meant for derived products.
        RepositoryBO baseRepositoryBO = repositoryBORepository.getRepositoryBOByID(getPersistentObject().getBaseProduct().getDomainID());
        ProductBORepository productBORepository = (ProductBORepository) baseRepositoryBO.getExtension(ProductBORepository.class);
        return productBORepository.getProductBOByID(getPersistentObject().getBaseProduct().getUUID());
    }

    @Override
    @Deprecated
    public ProductBO getBaseProduct()
    {
        return getBaseProductBO();
    }

    @Override
    public ProductBO getDefaultVariationProductBO()
    {
        Product product = getPersistentObject();
        ProductVariation defaultProductVariation = product.getDefaultProductVariation();
        // Null when no default variation is configured.
        if (null==defaultProductVariation) {
            return null;
        }
        String defaultVarProdID = defaultProductVariation.getProductID();
        // Also null when the default variation carries no product ID.
        if (null==defaultVarProdID) {
            return null;
        }
        // Looked up in this BO's own repository.
        return productBORepository.getProductByID(defaultVarProdID);
    }

    @Override
    public String toString()
    {
        // Builds the text through the public getters, so for a proxy product the name and SKU may
        // come from the base product.
        final StringBuilder sb = new StringBuilder();
        sb.append("ORMProductBOImpl [getName()=");
        sb.append(getName());
        sb.append(", getSKU()=");
        sb.append(getSKU());
        sb.append(", getID()=");
        sb.append(getID());
        sb.append(", getPrice()=");
        sb.append(getPrice());
        sb.append(", getTaxClassID()=");
        sb.append(getTaxClassID());
        sb.append("]");
        return sb.toString();
    }

    @Override
    @Deprecated
    public ProductBO getDefaultVariationProduct()
    {
        return getDefaultVariationProductBO();
    }

    @Override
    @Deprecated
    public ProductBO getDefaultVariationProductWithFallback(User user)
    {
        // Prefers the default variation, but only if it passes the catalog-filter visibility check
        // for the given user.
        ProductBO defaultVariationProductBO = getDefaultVariationProductBO();
        // return default product, if available
        if (defaultVariationProductBO != null && defaultVariationProductBO.isProductVisibleForUser(user))
        {
            return defaultVariationProductBO;
        }
        else
        {
            // obtain mastered products (variations) and return the first of them that fits
            for (ProductBO variationProductBO : getMasteredProductBOs())
            {
                // Otherwise the first visible variation in getMasteredProductBOs order wins:
                // positioned variations by position, then the rest by SKU, with inaccessible ones
                // already removed.
                if (variationProductBO.isProductVisibleForUser(user))
                {
                    return variationProductBO;
                }
            }
        }
        // return null if no accessible variation is found
        return null;
    }

    @Override
    public ProductBO getDefaultAccessibleVariation()
    {
        // Same selection as getDefaultVariationProductWithFallback, but it uses the accessibility
        // handlers instead of catalog filters.
        ProductBO defaultVariationProductBO = getDefaultVariationProductBO();

        // return default product, if available
        if (defaultVariationProductBO != null && defaultVariationProductBO.isAccessible())
        {
            return defaultVariationProductBO;
        }
        else
        {
            // obtain mastered products (variations) and return the first of them that fits
            for (ProductBO variationProductBO : getMasteredProductBOs())
            {
                // Variations come from getMasteredProductBOs, which has already dropped products
                // the handlers deny.
                if (variationProductBO.isAccessible())
                {
                    return variationProductBO;
                }
            }
        }

        // return null if no accessible variation is found
        return null;
    }

    @Override
    @Deprecated
    public boolean isProductVisibleForUser(User user)
    {
        // check, if the product is online at all
        if (!isOnline())
        {
            // An offline product is never visible, whatever the filters say.
            return false;
        }

        // obtain catalog filter(s) -> those must be applied
        Iterator<CatalogFilter> catalogFiltersInEffect = catalogFilterMgr.getCatalogFilters(user, getDomain());
        // With no catalog filter in effect for the user and domain, every online product is
        // visible.
        if (!catalogFiltersInEffect.hasNext())
        {
            return true;
        }
        // Filters combine with OR: the product is visible if any one filter currently shows it,
        // and false is returned when all of them hide it.
        while (catalogFiltersInEffect.hasNext())
        {
            CatalogFilter catalogFilter = catalogFiltersInEffect.next();
            // A new viewing helper is created per filter and asked about the persistent product.
            CatalogFilterViewingHelper viewingHelper = new CatalogFilterViewingHelper(catalogFilter);
            if (viewingHelper.isCurrentlyVisible(getPersistentObject()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAccessible()
    {
        // Handlers come from the current application's Java extensions registered for the
        // isAccessible extension point.
        Collection<ProductBOAccessibilityHandler> handlers = getAccesibilityHandlers();

        // If no handler is found, then accept the product
        if (handlers.isEmpty())
        {
            return true;
        }
        // otherwise iterate over all handlers and interpret as follows:
        // If the first non-neutral handler replies:
        // - with ACCEPT, then assume that the product object is accessible
        // - with DENY, then assume that the product is not accessible
        else
        {
            for (ProductBOAccessibilityHandler handler : handlers)
            {
                // Handlers are asked in the order returned. For example, replies NEUTRAL, DENY,
                // ACCEPT give false, because DENY is the first non-neutral reply.
                ProductBOAccessibilityHandler.ProductBOAccessibilityReply reply = handler.getProductBOAccessibilityReply(this);

                if (reply != ProductBOAccessibilityHandler.ProductBOAccessibilityReply.NEUTRAL)
                {
                    return (reply == ProductBOAccessibilityHandler.ProductBOAccessibilityReply.ACCEPT);
                }

            }
            // neutral result on all modules so far -> deny access
            return false;
        }
    }

    /**
     * Retrieves all {@link ProductBOAccessibilityHandler} that have been registered for the extension id
     * "isAccessible".
     * <p>
     *
     * @return Collection of ProductBOAccessibilityHandlers for extension
     */
    @ExtensionPoint(id = "isAccessible", type = ProductBOAccessibilityHandler.class)
    private Collection<ProductBOAccessibilityHandler> getAccesibilityHandlers()
    {
        // Casts the current app to ApplicationTypeImpl to reach getJavaExtensions.
        ApplicationTypeImpl app = (ApplicationTypeImpl) AppContextUtil.getCurrentAppContext().getApp();
        return app.getJavaExtensions(ProductBOAccessibilityHandler.class, "isAccessible");
    }

    @Override
    public int getAvailabilityStatus()
    {
        return getPersistentObject().getAvailabilityStatus();
    }

    @Override
    public double getBundleAssignmentsMaxPosition()
    {
        return getPersistentObject().getBundleAssignmentsMaxPosition();
    }

    @Override
    public double getBundleAssignmentsMinPosition()
    {
        return getPersistentObject().getBundleAssignmentsMinPosition();
    }

    @Override
    public Quantity getBundledProductQuantity(ProductBO aProduct)
    {
        // With no assignment between the two products, the result is a zero quantity in the given
        // product's unit instead of null.
        BundledProduct ba = getBundleAssignment(aProduct);
        if (ba == null)
        {
            return new Quantity("0.0", aProduct.getUnit());
        }
        return ba.getQuantity();
    }

    @Override
    public BundledProduct getBundleAssignment(ProductBO aProduct)
    {
        // The given product's ID is passed first and this product's ID second.
        BundledProduct ba = productMgr.getBundleAssignment(aProduct.getID(), getID());
        return ba;
    }

    @Override
    public ProductCostPrice getCostPrice(String currency)
    {
        return getPersistentObject().getCostPrice(currency);
    }

    @Override
    public String getDisplayName()
    {
        return getPersistentObject().getDisplayName();
    }

    @Override
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getPersistentObject().getDisplayName(aLocale);
    }

    @Override
    public double getIncomingProductLinkMaxPosition()
    {
        return getPersistentObject().getIncomingProductLinkMaxPosition();
    }

    @Override
    public double getIncomingProductLinkMinPosition()
    {
        return getPersistentObject().getIncomingProductLinkMinPosition();
    }

    @Override
    public Date getLastSynchronized()
    {
        return getPersistentObject().getLastSynchronized();
    }

    @Override
    public Object getLocalizedOfferAttribute(String name, LocaleInformation aLocale)
    {
        return getPersistentObject().getLocalizedOfferAttribute(name, aLocale);
    }

    @Override
    public String getLongDescription(LocaleInformation aLocale)
    {
        return getPersistentObject().getLongDescription(aLocale);
    }

    @Override
    public Object getOfferAttribute(String name)
    {
        return getPersistentObject().getOfferAttribute(name);
    }

    @Override
    public ProductBO getOfferedProductBO()
    {
        // Resolved by UUID in this BO's repository. The offered product is dereferenced directly,
        // so this is meant for products that have one.
        return getRepository().getProductBOByID(getPersistentObject().getOfferedProduct().getUUID());
    }

    @Override
    @Deprecated
    public ProductBO getOfferedProduct()
    {
        return getOfferedProductBO();
    }

    @Override
    public String getOriginalProductUUID()
    {
        return getPersistentObject().getOriginalProductUUID();
    }

    @Override
    public double getOutgoingProductLinkMaxPosition()
    {
        return getPersistentObject().getOutgoingProductLinkMaxPosition();
    }

    @Override
    public double getOutgoingProductLinkMinPosition()
    {
        return getPersistentObject().getOutgoingProductLinkMinPosition();
    }

    @Override
    public Quantity getPriceQuantity()
    {
        // Null or zero becomes 1, while a stored 12 stays 12, always in the product's unit.
        BigDecimal value = getPersistentObject().getPriceQuantityValue();
        if (value == null || value.signum() == 0)
        {
            value = DEFAULTVALUE_PRICE_QUANTITY;
        }
        return new Quantity(value, getUnit());
    }

    @Override
    @Deprecated
    public BigDecimal getPriceQuantityValue()
    {
        // Returns the raw stored value, without the default-to-1 substitution that
        // getPriceQuantity applies.
        return getPersistentObject().getPriceQuantityValue();
    }

    @Override
    public String getPrimaryViewID()
    {
        return getPersistentObject().getPrimaryViewID();
    }

    @Override
    public ProductType getProductType()
    {
        return getPersistentObject().getProductType();
    }

    @Override
    public String getShortDescription(LocaleInformation aLocale)
    {
        return getPersistentObject().getShortDescription(aLocale);
    }

    @Override
    public String getTemplate()
    {
        return getPersistentObject().getTemplate();
    }

    @Override
    public boolean hasCatalogCategories()
    {
        return getPersistentObject().hasCatalogCategories();
    }

    @Override
    public boolean hasDerivedProductInRepository(ProductBORepository productRepository)
    {
        // A null repository is answered with false before any domain lookup.
        if (null == productRepository)
        {
            return false;
        }

        // The repository ID is used as a domain UUID to find the domain for the check.
        Domain domain = ((DomainMgr) NamingMgr.getManager(DomainMgr.class)).getDomainByUUID(productRepository.getRepositoryID());
        return getPersistentObject().hasDerivedProductInDomain(domain);
    }

    @Override
    public boolean hasDerivedProducts()
    {
        return getPersistentObject().hasDerivedProducts();
    }

    @Override
    public boolean isAssignableRole(Role role)
    {
        return getPersistentObject().isAssignableRole(role);
    }

    @Override
    public boolean isBundled()
    {
        return getPersistentObject().isBundled();
    }

    @Override
    public boolean isDerivingDates()
    {
        return getPersistentObject().isDerivingDates();
    }

    @Override
    public boolean isInBundledProducts(ProductBO product)
    {
        // True exactly when the product manager finds a bundle assignment between the two
        // products.
        return (getBundleAssignment(product) != null);
    }

    @Override
    public boolean isInCatalogCategories(CatalogCategoryBO categoryBO)
    {
        // Unwraps the category BO to its persistent category through the
        // PersistentObjectBOExtension, using an unchecked cast.
        CatalogCategory category = ((PersistentObjectBOExtension<CatalogCategory>) categoryBO
                        .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        return getPersistentObject().isInCatalogCategories(category);
    }

    @Override
    public boolean isInCostPrices(ProductCostPrice anElement)
    {
        return getPersistentObject().isInCostPrices(anElement);
    }

    @Override
    public boolean isInIncomingProductLinks(ProductLink anElement)
    {
        return getPersistentObject().isInIncomingProductLinks(anElement);
    }

    @Override
    public boolean isInListPrices(ProductListPrice anElement)
    {
        return getPersistentObject().isInListPrices(anElement);
    }

    @Override
    public boolean isInOrderRequiredAttributes(String attributeName)
    {
        return getPersistentObject().isInOrderRequiredAttributes(attributeName);
    }

    @Override
    public boolean isInOutgoingProductLinks(ProductLink anElement)
    {
        return getPersistentObject().isInOutgoingProductLinks(anElement);
    }

    @Override
    public boolean isInPrices(ProductPrice anElement)
    {
        return getPersistentObject().isInPrices(anElement);
    }

    @Override
    public boolean isPartOfRetailSet()
    {
        return getPersistentObject().isPartOfRetailSet();
    }

    @Override
    public boolean isPriceQuantityAvailable()
    {
        // getPriceQuantity has already turned null or zero into 1, so an unset value reports
        // false. A value of 5 gives true, while 1.00 gives false because compareTo ignores scale;
        // negative values also give false.
        BigDecimal value = getPriceQuantity().getValue();
        return value != null && value.signum() > 0 && value.compareTo(DEFAULTVALUE_PRICE_QUANTITY) != 0;
    }

    @Override
    public boolean isMaxOrderQuantityAvailable()
    {
        Quantity qty = getMaxOrderQuantity();
        // Null or the NOT_AVAILABLE marker means no maximum was set.
        if ((qty == null) || qty.equals(Quantity.NOT_AVAILABLE))
        {
            return false;
        }
        BigDecimal value = qty.getValue();
        // Only a positive value counts; zero or a negative maximum reports false.
        return value != null && value.signum() > 0;
    }

    @Override
    public boolean isProductItem()
    {
        return getPersistentObject().isProductItem();
    }

    @Override
    public Integer getReadyForShipmentMin()
    {
        // Three-level lookup: the product attribute, then the configuration of the product's
        // domain, then the configuration of the first related SITE domain.
        Integer rfsMin = getPersistentObject().getInteger("ReadyForShipmentMin");
        if (rfsMin == null)
        {
            Domain domain = getDomain();
            rfsMin = ConfigurationMgr.getInstance().getConfiguration(domain).getInteger("ReadyForShipmentMin");

            if (rfsMin == null)
            {
                try
                {
                    // Related domains are queried with type SITE and argument 2 for the product's
                    // site, and only the first domain returned is consulted.
                    Iterator<Domain> rdi = ((DomainMgr) NamingMgr.getManager(DomainMgr.class)).createRelatedDomainsIterator(
                                    "SITE", 2, getDomain().getSite());
                    if (rdi.hasNext())
                    {
                        domain = rdi.next();
                        rfsMin = ConfigurationMgr.getInstance().getConfiguration(domain).getInteger("ReadyForShipmentMin");
                    }
                }
                catch (CardinalityViolationException e)
                {
                    // On a cardinality violation, the stack trace is printed and the result stays
                    // null.
                    e.printStackTrace();
                }
            }
        }

        return rfsMin;
    }

    @Override
    public Integer getReadyForShipmentMax()
    {
        // Same three-level fallback as getReadyForShipmentMin, applied to the maximum.
        Integer rfsMax = getPersistentObject().getInteger("ReadyForShipmentMax");
        if (rfsMax == null)
        {
            Domain domain = getDomain();
            rfsMax = ConfigurationMgr.getInstance().getConfiguration(domain).getInteger("ReadyForShipmentMax");

            if (rfsMax == null)
            {
                try
                {
                    Iterator<Domain> rdi = ((DomainMgr) NamingMgr.getManager(DomainMgr.class)).createRelatedDomainsIterator(
                                    "SITE", 2, getDomain().getSite());
                    if (rdi.hasNext())
                    {
                        domain = rdi.next();
                        rfsMax = ConfigurationMgr.getInstance().getConfiguration(domain).getInteger("ReadyForShipmentMax");
                    }
                }
                catch (CardinalityViolationException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return rfsMax;
    }

    /**
     * Convert the iterator of product links to a collection of productBO of the link targets. This transformation is
     * run lazily, hence accessing it must be done via iterator
     * 
     * @param productLinks
     *            iterator of product links
     * @return the collection of the productBOS
     */
    @SuppressWarnings("serial")
    private Collection<ProductBO> productLinkToProductBOs(Iterator<ProductLink> productLinks)
    {
        // The anonymous mapper resolves each link's target by UUID in this BO's repository while
        // the collection is iterated.
        ObjectMapper<ProductLink, ProductBO> mapperUUIDToProductBO = new ObjectMapper<ProductLink, ProductBO>()
        {
            @Override
            public ProductBO resolve(ProductLink source)
            {
                return getRepository().getProductBOByID(source.getTargetProduct().getUUID());
            }
        };

        return new ObjectMappingCollection<>(productLinks, mapperUUIDToProductBO);
    }

    /**
     * Gets the BO of the catalog repository for a given SF BO repository ID through the repository BO of the SF.
     * 
     * @param repositoryId
     * @return
     */
    private CatalogBORepository getCatalogBORepository(String repositoryId)
    {
        // Reaches the catalog repository through the repository BO's extension for the given ID.
        RepositoryBO repositoryBO = getRepositoryBO(repositoryId);
        CatalogBORepository catalogBORepository = (CatalogBORepository) repositoryBO.getExtension(CatalogBORepository.class);

        return catalogBORepository;
    }

    /**
     * Gets the repository BO for the given repository ID.
     * 
     * @param repositoryID
     * @return
     */
    private RepositoryBO getRepositoryBO(String repositoryID)
    {
        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory =
                        getContext().getEngine().getRepositoryFactory(RepositoryBORepository.class);
        // Creates a new repository BO repository on each call, separate from the one held in the
        // field since construction.
        RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(getContext());

        return repositoryBORepository.getRepositoryBOByID(repositoryID);
    }

    private Domain getDomain()
    {
        // Domain of the wrapped persistent product, used for inventory, catalog filters and
        // configuration lookups.
        return getPersistentObject().getDomain();
    }

    /* *****************************************************************************
     * Private enumeration elements for assignment of catalog categories
     * *****************************************************************************/

    /**
     * Enumeration identifying the different types of assignments of CatalogCategories to a product. Each enumeration
     * element knows how to retrieve assigned CatalogCategories for this element type
     * 
     */
    private enum CatalogCategoryAssignmentType
    {

        /**
         * Reads assignments from the global component ImplicitPCACache.
         */
        IMPLICIT()
        {
            @Override
            public Iterator getCatalogCategoriesIterator(Product product)
            {
                ProductCategoryAssignmentCache cache =
                                (ProductCategoryAssignmentCache) compMgr.getGlobalComponentInstance("ImplicitPCACache");
                return cache.get(product).iterator();
            }
        },
        /**
         * Reads assignments from the global component ExplicitPCACache.
         */
        EXPLICIT()
        {
            @Override
            public Iterator getCatalogCategoriesIterator(Product product)
            {
                ProductCategoryAssignmentCache cache =
                                (ProductCategoryAssignmentCache) compMgr.getGlobalComponentInstance("ExplicitPCACache");
                return cache.get(product).iterator();
            }
        },
        /**
         * Uses the default method, which reads AllPCACache.
         */
        ALL();

        /**
         * Each constant holds its own manager reference, looked up when the enum is initialized.
         */
        protected ComponentMgr compMgr = NamingMgr.getManager(ComponentMgr.class);

        /**
         * Returns an iterator over all CatalogCategory assignments of a product.
         * 
         * @param product
         * @return
         */
        public Iterator getCatalogCategoriesIterator(Product product)
        {
            ProductCategoryAssignmentCache cache =
                            (ProductCategoryAssignmentCache) compMgr.getGlobalComponentInstance("AllPCACache");
            // Iterates the collection the cache returns for the product. It is returned as a raw
            // Iterator, which callers assign to Iterator<CatalogCategory> without a check.
            return cache.get(product).iterator();
        }
    }

    /*****************************************************************************
     * Methods for product slices
     *****************************************************************************/
    /**
     * This method returns an instance of ProductPriceBO that contains the price of a variation slice related to current
     * product. While current product can either be a master of variations or a retail set, the slice consists of
     * variation products or parts respectively. The slice is specified by attributesFilter which contain attributes and
     * values that have to be matched by variations or parts that are included in the slice.
     * 
     * If attributesFilter is empty or null, this method behaves exactly like
     * {@link #getProductPriceBO(String, Currency)}.
     * 
     * @return
     */
    @Override
    public ProductPriceBO getProductPriceBO(String priceTypeName, Map<String, Object> attributesFilter)
    {
        // Uses the current request's currency.
        return getProductPriceBO(priceTypeName, Request.getCurrent().getCurrency(), attributesFilter);
    }

    /**
     * @see com.cyrinor.component.product.capi.ProductBO#getProductPriceBO(java.lang.String,
     *      com.cyrinor.beehive.core.capi.currency.Currency, java.util.Map)
     */
    @Override
    public ProductPriceBO getProductPriceBO(String priceTypeName, Currency currency, Map<String, Object> attributesFilter)
    {
        // Without a filter, the slice logic is skipped and the plain cached price is used.
        if (attributesFilter == null || attributesFilter.isEmpty())
        {
            return getProductPrice(priceTypeName, currency);
        }

        // check if the price type name is provided, if not try to get the default price type from configuration if
        // available
        if (null == priceTypeName)
        {
            // A null type name falls back to the registry default, as in getProductPrice.
            priceTypeName = ptr.getDefaultPriceTypeRegistryName();
        }

        // currency code, should be ISO code (e.g. USD)
        String currencyCode = currency.getMnemonic();

        // a unique key to identify the setup
        StringBuilder sb = new StringBuilder(currencyCode + "|" + priceTypeName + "|");
        // Each filter entry appends key=value followed by a comma, in the map's iteration order.
        for (Map.Entry<String, Object> entry : attributesFilter.entrySet())
        {
            sb.append(String.format("%s=%s,", entry.getKey(), entry.getValue()));
        }
        // Drops the final comma. For currency USD, type SalePrice and filter {color=red}, the key
        // is USD|SalePrice|color=red, and the extra segment keeps slice prices apart from the
        // unfiltered USD|SalePrice entry.
        String priceKey = sb.toString().substring(0, sb.length() - 1);

        // only load prices if they have not been loaded yet
        if (!pricesObtained(priceKey))
        {
            // Creates and stores the base mapping, with this product's entry and the user's
            // groups; its group and user keys are copied onto the slice mapping below.
            ProductPriceMapping ppm = getProductPriceMappingForPrices(priceKey);

            // determine products by filter
            Collection<ProductRef> sliceProducts = getSliceProductsByAttributes(attributesFilter, true);

            // add these products to ppm
            ProductPriceMapping ppmSliceProducts = new ProductPriceMapping();
            // The slice mapping carries the same user identity but holds entries only for the
            // slice products, not for this product.
            ppmSliceProducts.setUserGroupKeys(ppm.getUserGroupKeys());
            ppmSliceProducts.setUserKey(ppm.getUserKey());
            for (ProductRef product : sliceProducts)
            {
                ppmSliceProducts.createEntry(product);
            }

            // get the current user from the session
            User user = Request.getCurrent().getSession().getUser();

            // determine the price range strategy
            ProductPriceRangeStrategy rangeStrategy = getProductPriceRangeStrategy();

            // get price range
            ProductPriceRangeEntry sliceRangeEntry =
                            ppMgr.getPriceRange(user, ppmSliceProducts, currencyCode, priceTypeName, rangeStrategy);
            // The range over the slice replaces this product's entry in the base mapping, so later
            // reads of the key return the range entry.
            ppm.putEntry(getProductRef(), sliceRangeEntry);

            // add price mapping to mappings
            productPrices.put(priceKey, ppm);
        }

        // A repeated call with the same key reuses the stored range without asking the manager
        // again.
        ProductPriceEntry price = productPrices.get(priceKey).getEntry(getProductRef());
        ProductPriceBO priceBO = new ProductPriceBOImpl(price, getContext());

        return priceBO;
    }

    /**
     * Method to determine products for a variable variation slice or a retail set part slice. It returns products of
     * the specified type (master of variations or retail set) that match given attributes contained in
     * <code>attributesFilter</code>.
     * 
     * @param attributesFilter
     *            The attributes and values a variable variation product must match.
     * @param onlineOnly
     *            Enables the method to only return online products.
     * @return An collection with product references of variations or parts fitting the attributes and values of the
     *         filter.
     */
    protected Collection<ProductRef> getSliceProductsByAttributes(Map<String, Object> attributesFilter, boolean onlineOnly)
    {
        // Starts empty, so a product that is neither master nor retail set yields an empty
        // collection.
        Collection<ProductRef> sliceProducts = new ArrayList<>();

        // check for master slices
        if (isProductMaster())
        {
            // The master check comes first, so a product flagged as both master and retail set is
            // treated as a master.
            VariationInformationBO viBO = getProductVariationInformationBO();
            // The variation information BO returns only variations that match the attribute
            // filter.
            for (ProductBO variation : viBO.getFilteredVariationProducts(attributesFilter))
            {
                // With onlineOnly set, offline variations are skipped.
                if (onlineOnly && !variation.isOnline())
                {
                    continue;
                }
                sliceProducts.add(variation.getProductRef());
            }
        }
        else if (isRetailSet())
        {
            // For a retail set, every bundled part is visited through the persistent product,
            // skipping offline parts when onlineOnly is set.
            Iterator<Product> retailSetParts = getProduct().createBundledProductsIterator();
            while (retailSetParts.hasNext())
            {
                Product retailSetPart = retailSetParts.next();
                if (onlineOnly && !retailSetPart.isOnline())
                {
                    continue;
                }
                sliceProducts.add(retailSetPart.getProductRef());
            }
        }

        return sliceProducts;
    }

    /*
     * Determines the price range strategy to be observed when resolving prices for product slices.
     */
    protected ProductPriceRangeStrategy getProductPriceRangeStrategy()
    {
        // Null is returned for products that are neither masters nor retail sets.
        ProductPriceRangeStrategy strategy = null;
        // Uses the same master-before-retail-set order as getSliceProductsByAttributes, so the
        // strategy matches the slice built there.
        if (isProductMaster())
        {
            strategy = new VariationMasterProductPriceRangeStrategy();
        }
        else if (isRetailSet())
        {
            strategy = new RetailSetProductPriceRangeStrategy();
        }
        return strategy;
    }

    /* **********************************************************************************
     * Private helper methods
     * *********************************************************************************/

    /**
     * Removes all non-accessible products from the given collection of ProductBOs
     *
     * @param productsCollection the collection, where inaccessible products will be removed
     * @throws NullPointerException if the productsCollection is null
     */
    private void filterProducts(Collection<? extends ProductBO> productsCollection)
    {
        // Products are removed through the iterator, so the collection's iterator must support
        // remove.
        Objects.requireNonNull(productsCollection);
        Iterator<? extends ProductBO> productsIterator = productsCollection.iterator();
        while (productsIterator.hasNext())
        {
            ProductBO productBO = productsIterator.next();
            // Each product's accessibility handlers are consulted once per pass.
            if (!productBO.isAccessible())
            {
                productsIterator.remove();
            }
        }
    }

    @Override
    public int getOffersCount()
    {
        return getPersistentObject().getOffersCount();
    }

    @Override
    public Iterator<ProductBO> createOffersIterator()
    {
        // Offers are mapped lazily, and only the mapping collection's iterator is handed out.
        Iterator<Product> products = getPersistentObject().createOffersIterator();
        ObjectMappingCollection<Product, ProductBO> oc = new ObjectMappingCollection<>(products, new ObjectMapper<Product, ProductBO>()
                        {
            @Override
            public ProductBO resolve(Product source)
            {
                return getRepository().getProductBOByID(source.getUUID());
            }
                        });
        return oc.iterator();
    }

    @Override
    public double getProductVariationPosition()
    {
        return getPersistentObject().getProductVariationPosition();
    }

    @Override
    public void setProductVariationPosition(double value)
    {
        getPersistentObject().setProductVariationPosition(value);

    }

    @Override
    public EnumSet<ProductBO.ProductBOTypeEnum> getProductTypes()
    {
        int productType = getPersistentObject().getTypeCode();
        // Returns every enum value whose code shares at least one bit with the stored type code. A
        // value with code 0x08 is included for stored code 0x28, because 0x28 & 0x08 is 0x08.
        return EnumSet.copyOf(ProductBO.ProductBOTypeEnum.valuesAsStream().filter(value -> (productType & value.getCode()) != 0)
                        .collect(Collectors.toSet()));
    }

    @Override
    public void setProductTypes(ProductBO.ProductBOTypeEnum... productTypes)
    {
        Objects.requireNonNull(productTypes);
        // Starts from zero, so existing type bits are discarded and only the given types remain;
        // an empty argument list stores type code 0.
        int res = 0;
        for (ProductBO.ProductBOTypeEnum type : productTypes)
        {
            // ORs the codes together, so passing the same type twice has no extra effect.
            res |= type.getCode();
        }
        getPersistentObject().setTypeCode(res);
    }

    @Override
    public void addProductTypes(ProductBO.ProductBOTypeEnum... productTypes)
    {
        Objects.requireNonNull(productTypes);
        // Keeps the current bits and ORs in the new ones; adding code 0x20 to 0x08 stores 0x28.
        int res = getPersistentObject().getTypeCode();
        for (ProductBO.ProductBOTypeEnum type : productTypes)
        {
            res |= type.getCode();
        }
        getPersistentObject().setTypeCode(res);
    }

    @Override
    public void removeProductTypes(ProductBO.ProductBOTypeEnum... productTypes)
    {
        Objects.requireNonNull(productTypes);
        int res = getPersistentObject().getTypeCode();
        for (ProductBO.ProductBOTypeEnum type : productTypes)
        {
            // Clears each given code's bits: removing 0x08 from 0x28 leaves 0x20, and removing a
            // type that is not set changes nothing.
            res &= ~type.getCode();
        }
        getPersistentObject().setTypeCode(res);
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationListener#objectInvalid(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    public void objectInvalid(BusinessObject source)
    {
        // this is a required method and can be used as a mechanism to clear
        // the local cache when the data contained in the BO is modified.
        clearExtensions();
    }

    @Override
    public Collection<ProductAttachmentBO> getProductAttachmentBOs()
    {
        return getProductAttachmentBOsForType("All");
    }

    @Override
    public Collection<ProductAttachmentBO> getProductAttachmentBOsForType(String type)
    {
        // Attachment BOs come from the attachments extension, filtered by type and the current
        // locale; getProductAttachmentBOs passes All.
        ProductBOAttachmentsExtension attachmentsExt = (ProductBOAttachmentsExtension) getExtension(ProductBOAttachmentsExtension.class);
        return attachmentsExt.getProductAttachmentBOs(type, localeProvider.getCurrentLocale());
    }
}
