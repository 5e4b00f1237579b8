package com.cyrinor.component.product.pricing.internal.provider;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.core.capi.event.AbstractEventHandlerImpl;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.Preference;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.xcs.capi.price.DynamicPriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceValidityPeriod;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;
import com.cyrinor.component.pricing.capi.configuration.PriceCalculationConfigurationProvider;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.pricing.capi.pricelist.PriceListConstants;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;
import com.cyrinor.component.pricing.capi.provider.PriceProviderConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.product.pricing.capi.PriceListBOCustomerExtension;
import com.cyrinor.component.product.pricing.internal.CustomerSegmentCacheIdHelper;
import com.cyrinor.component.product.pricing.internal.customer.segment.PriceListBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.product.pricing.internal.event.CustomerReference;
import com.cyrinor.component.product.pricing.internal.event.CustomerSegmentReference;
import com.cyrinor.component.product.pricing.internal.event.PriceListCustomerMissCacheEvent;
import com.cyrinor.component.product.pricing.internal.event.PriceListCustomerSegmentMissCacheEvent;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

/**
 * PriceProvider implementation delivering prices based on price list entries.
 * <P>
 * This implementation calculates prices for product price mappings taking into account product specific price list entries. Price lists, price scale
 * tables, validity periods and the IDs of the price lists found for a product are cached. Miss caches remember products for which no price was found,
 * so that the calculation can be skipped until the miss entry expires.
 */
public class PriceListPriceProviderImpl extends AbstractEventHandlerImpl implements ProductPriceProvider, PriceListConstants
{
    /**
     * Global component name of the price list cache.
     */
    public static final String PRICE_LIST_CACHE_ID = "PriceListCache";
    public static final String PRICE_LIST_CUSTOMER_SEGMENTS_CACHE_ID = "PriceListCustomerSegmentsCache";
    public static final String PRICE_SCALE_TABLE_CACHE_ID = "CustomerPriceListPriceProviderPriceScaleTableCache";
    public static final String PRICE_LIST_CUSTOMER_SEGMENTS_MISS_CACHE_ID = "PriceListPriceProviderCustomerSegmentsMissCache";
    public static final String PRICE_LIST_CUSTOMERS_MISS_CACHE_ID = "PriceListPriceProviderCustomersMissCache";
    public static final String PRICE_VALIDITY_PERIOD_CACHE_ID = "CustomerPriceListPriceProviderPriceValidityPeriodCache";
    public static final String PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_ID = "CustomerPriceListPriceProviderPriceScaleTableValidityPeriodCache";
    public static final String PRICE_LIST_ID_CACHE_ID = "CustomerPriceListPriceProviderPriceListIDCache";

    /**
     * Maximum capacity for the price list cache.
     */
    private static final String PRICE_LIST_CACHE_SIZE = "cyrinor.cartridges.bc_product_pricing.cache.pricelist.hit.size";

    /**
     * Maximum capacity for the cache containing the customer segments of each price list.
     */
    private static final String PRICE_LIST_CUSTOMER_SEGMENTS_CACHE_SIZE = "cyrinor.cartridges.bc_product_pricing.cache.pricelist.customer_segments.hit.size";

    /**
     * Maximum capacity for the customer segments miss cache and the customers miss cache.
     */
    private static final String PRICE_LIST_CUSTOMER_SEGMENTS_MISS_CACHE_SIZE = "cyrinor.cartridges.bc_product_pricing.cache.pricemiss.customer_segments.hit.size";
    private static final String PRICE_LIST_CUSTOMERS_MISS_CACHE_SIZE = "cyrinor.cartridges.bc_product_pricing.cache.pricemiss.customers.hit.size";

    private static final String PRICE_LIST_MISS_CACHE_EXPIRATION = "cyrinor.cartridges.bc_product_pricing.cache.pricemiss.miss.expiration";

    /**
     * Maximum capacity for the price scale table cache.
     */
    private static final String PRICE_SCALE_TABLE_CACHE_SIZE = "cyrinor.cartridges.bc_product_pricing.cache.pricetable.hit.size";

    /**
     * Maximum capacity for the price validity period cache.
     */
    private static final String PRICE_VALIDITY_PERIOD_CACHE_SIZE = "cyrinor.cartridges.bc_product_pricing.cache.pricelistvalidity.hit.size";

    /**
     * Maximum capacity for the price scale table validity period cache.
     */
    private static final String PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_SIZE = "cyrinor.cartridges.bc_product_pricing.cache.pricetablevalidity.hit.size";

    /**
     * Maximum capacity for the price list id cache.
     */
    private static final String PRICE_LIST_ID_CACHE_SIZE = "cyrinor.cartridges.bc_product_pricing.cache.pricelistid.hit.size";

    /**
     * Used to resolve products from product references.
     */
    @Inject
    private ProductMgr productMgr;

    /**
     * Used to obtain the list prices for percentage price scale entries.
     */
    @Inject
    private ProductPriceMgr productPriceMgr;

    @Inject
    private PriceListMgr priceListMgr;

    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private QueryMgr queryMgr;

    @Inject
    private ORMMgr ormMgr;

    @Inject
    private PriceCalculationConfigurationProvider configurationProvider;

    private final MoneyCalculator calculator;

    /**
     * The component manager instance providing and managing global component instances from within this implementation class.
     */
    private final ComponentMgr componentMgr;

    /**
     * EventManager of PriceList cache.
     */
    private final EventMgr eventMgr;

    @Inject
    private BusinessObjectRepositoryContextProvider boRepositoryContextProvider;

    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;

    @Inject
    private CustomerSegmentCacheIdHelper customerSegmentCacheIdHelper;

    private static EventMgr getDefaultEventManager()
    {
        return NamingMgr.getManager(EventMgr.class);
    }

    private static ComponentMgr getDefaultComponentManager()
    {
        return NamingMgr.getManager(ComponentMgr.class);
    }

    /**
     * The miss cache storing for each customer segment price list cachingKey the expiration date of the miss entry.
     */
    private final Map<PriceListCacheKey, Date> customerSegmentsMissCache;

    private final Map<PriceListCacheKey, Date> customersMissCache;

    /**
     * The cache storing for each price list uuid the matching price list object.
     */
    private final LRUCache<String, PriceList> priceListCache;

    /**
     * The cache storing for each price list uuid the cache ids of the assigned customer segments.
     */
    private final Map<String, Set<String>> priceListCustomerSegmentsCache;

    /**
     * The cache storing for each price list uuid and product cachingKey the matching price scale table object.
     */
    private final LRUCache<TableCacheKey, PriceScaleTable> priceTableCache;

    /**
     * The cache storing for each price list uuid and product cachingKey the matching price validity period.
     */
    private final LRUCache<TableCacheKey, ProductPriceValidityPeriod> priceScaleTableValidityPeriodCache;

    /**
     * The cache storing for each price list cachingKey the matching price validity period.
     */
    private final LRUCache<PriceListCacheKey, ProductPriceValidityPeriod> priceValidityPeriodCache;

    /**
     * The cache storing for each price list cachingKey the matching list of price list ids.
     */
    private final Map<PriceListCacheKey, Set<String>> priceListIDCache;

    private int missCacheExpiration = PriceProviderConstants.DEFAULT_PRICE_MISS_CACHE_EXPIRATION;

    /**
     * Cache statistics.
     */
    private long missCacheHitCount = 0;
    private long missCacheRequestCount = 0;
    private long hitCacheHitCount = 0;
    private long hitCacheRequestCount = 0;

    private Map<String, Integer> productCacheKeyUserGroupIDs;

    /**
     * Creates the provider with the default event and component managers.
     */
    public PriceListPriceProviderImpl()
    {
        this(getDefaultEventManager(), getDefaultComponentManager());
    }

    /**
     * Creates the provider with the given event and component managers.
     */
    @Inject
    public PriceListPriceProviderImpl(EventMgr anEventMgr, ComponentMgr aComponentMgr)
    {
        this.componentMgr = aComponentMgr;
        this.eventMgr = anEventMgr;

        calculator = com.cyrinor.beehive.foundation.quantity.MoneyCalculator.createLowPrecisionCalculator();

        // The caches are shared global components, so every provider instance reads and writes the
        // same entries.
        LRUCache<PriceListCacheKey, Date> customerSegmentsMissCache = (LRUCache<PriceListCacheKey, Date>) componentMgr
                .getGlobalComponentInstance(PRICE_LIST_CUSTOMER_SEGMENTS_MISS_CACHE_ID);
        LRUCache<PriceListCacheKey, Date> customersMissCache = (LRUCache<PriceListCacheKey, Date>) componentMgr
                .getGlobalComponentInstance(PRICE_LIST_CUSTOMERS_MISS_CACHE_ID);
        LRUCache<String, Set<String>> priceListCustomerSegmentsCache = (LRUCache<String, Set<String>>) componentMgr
                .getGlobalComponentInstance(PRICE_LIST_CUSTOMER_SEGMENTS_CACHE_ID);
        priceListCache = (LRUCache<String, PriceList>) componentMgr
                .getGlobalComponentInstance(PRICE_LIST_CACHE_ID);
        priceTableCache = (LRUCache<TableCacheKey, PriceScaleTable>) componentMgr
                .getGlobalComponentInstance(PRICE_SCALE_TABLE_CACHE_ID);
        LRUCache<PriceListCacheKey, Set<String>> priceListIDCache = (LRUCache<PriceListCacheKey, Set<String>>) componentMgr
                .getGlobalComponentInstance(PRICE_LIST_ID_CACHE_ID);
        priceScaleTableValidityPeriodCache = (LRUCache<TableCacheKey, ProductPriceValidityPeriod>) componentMgr
                .getGlobalComponentInstance(PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_ID);
        priceValidityPeriodCache = (LRUCache<PriceListCacheKey, ProductPriceValidityPeriod>) componentMgr
                .getGlobalComponentInstance(PRICE_VALIDITY_PERIOD_CACHE_ID);

        productCacheKeyUserGroupIDs = new ConcurrentHashMap<>();

        // apply the configured cache capacities, otherwise the capacities of the cache instances above stay
        Properties properties = PropertyMgr.getInstance().getProperties();

        loadCacheCapacity(properties, PRICE_LIST_CUSTOMER_SEGMENTS_CACHE_SIZE, priceListCustomerSegmentsCache);
        loadCacheCapacity(properties, PRICE_LIST_CUSTOMER_SEGMENTS_MISS_CACHE_SIZE, customerSegmentsMissCache);
        loadCacheCapacity(properties, PRICE_LIST_CUSTOMERS_MISS_CACHE_SIZE, customersMissCache);

        if (properties.containsKey(PRICE_LIST_MISS_CACHE_EXPIRATION))
        {
            try
            {
                // A value that is not a number is logged, and the expiration stays at its default
                // of 60000 ms.
                missCacheExpiration = Integer
                        .parseInt(properties.getProperty(PRICE_LIST_MISS_CACHE_EXPIRATION));
            }
            catch (NumberFormatException nfe)
            {
                Logger.error(this, nfe.getMessage(), nfe);
            }
        }

        loadCacheCapacity(properties, PRICE_LIST_CACHE_SIZE, priceListCache);
        loadCacheCapacity(properties, PRICE_SCALE_TABLE_CACHE_SIZE, priceTableCache);
        loadCacheCapacity(properties, PRICE_LIST_ID_CACHE_SIZE, priceListIDCache);
        loadCacheCapacity(properties, PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_SIZE,
                priceScaleTableValidityPeriodCache);
        loadCacheCapacity(properties, PRICE_VALIDITY_PERIOD_CACHE_SIZE, priceValidityPeriodCache);

        logDebugInfo("Configuring PriceListPriceProviderImpl miss cache capacity to {} LRU entries.",
                customerSegmentsMissCache.getCapacity());
        logDebugInfo("Configuring PriceListPriceProviderImpl miss cache expiration to {} ms.", missCacheExpiration);
        logDebugInfo("Configuring PriceListPriceProviderImpl price list customer segments cache capacity to {} LRU entries.",
                priceListCustomerSegmentsCache.getCapacity());
        logDebugInfo("Configuring PriceListPriceProviderImpl price list hit cache capacity to {} LRU entries.",
                priceListCache.getCapacity());
        logDebugInfo("Configuring PriceListPriceProviderImpl price scale table hit cache capacity to {} LRU entries.",
                priceTableCache.getCapacity());
        logDebugInfo("Configuring PriceListPriceProviderImpl price list id cache capacity to {} LRU entries.",
                priceListIDCache.getCapacity());
        logDebugInfo("Configuring PriceListPriceProviderImpl price scale table validity period cache capacity to {} LRU entries.",
                priceScaleTableValidityPeriodCache.getCapacity());
        logDebugInfo("Configuring PriceListPriceProviderImpl price list validity period cache capacity to {} LRU entries.",
                priceValidityPeriodCache.getCapacity());

        // The fields are assigned after the capacities are set, because they are final and typed
        // as Map.
        this.customerSegmentsMissCache = customerSegmentsMissCache;
        this.customersMissCache = customersMissCache;
        this.priceListIDCache = priceListIDCache;
        this.priceListCustomerSegmentsCache = priceListCustomerSegmentsCache;
    }

    @PostConstruct
    public void init()
    {
        // register event handler
        registerEventHandler(eventMgr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency,
            PriceType priceType, ProductPriceSelectionStrategy selectionStrategy)
                    throws SystemException
    {
        return getPrices(user, priceMapping, currency, priceType, selectionStrategy, null);
    }

    /**
     * Get the current product prices for the products in the given price mapping using the default price type.
     *
     * @param user The user.
     * @param priceMapping {@link ProductPriceMapping}
     * @param currency The currency the price is requested for.
     * @param date the date to use to search for prices (or <code>null</code> for current time)
     * @throws SystemException
     */
    @Override
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency,
            ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException
    {
        PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr.getGlobalComponentInstance("priceTypeRegistry");
        return getPrices(user, priceMapping, currency, ptr.getDefaultPriceType(), selectionStrategy, date);
    }

    /**
     * This is the actual implementation to get the prices for a given user.
     * <P>
     * The overall processing steps are:
     * <LI>Get the customer and segments all Price calculations are based on
     * <LI>Determine the date; if a date is given or the online date parameter is active, the caches are neither read nor written
     * <LI>Loop through all product refs in the price mapping
     * <LI>Calculate the relevant cache keys for the price list caches
     * <LI>Skip the product if it is found in the miss caches and the miss entry is not expired
     * <LI>Look for cached price list prices if the cached price validity period is valid
     * <LI>Otherwise calculate the price list prices from the price lists of the product
     * <LI>Compare the prices of the price lists by the defined strategy
     * <LI>Add the found price and its validity period to the price mapping, or update the miss caches
     */
    @Override
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency,
            PriceType priceType, ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException
    {
        BusinessObjectRepositoryContext boRepositoryContext = boRepositoryContextProvider
                .getBusinessObjectRepositoryContext();
        CustomerBORepository customerBORepository = boRepositoryContext
                .getRepository("CustomerBORepository");

        CustomerBO customerBO;
        if (user.getProfile() == null)
        {
            // anonymous user
            customerBO = null;
        }
        else
        {
            UserBORepository userBORepository = boRepositoryContext
                    .getRepository("UserBORepository");
            UserBO userBO = userBORepository.getUserBOByID(user.getID());
            customerBO = customerBORepository.getCustomerBO(userBO);
        }

        Collection<CustomerSegmentBO> customerSegments = customerSegmentBOProvider.getCustomerSegmentBOs(customerBO);

        // find actual date or check if date handover parameter have to be used
        boolean readCache = true;
        boolean writeCache = true;

        if (null == priceType)
        {
            PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr
                    .getGlobalComponentInstance("priceTypeRegistry");
            priceType = ptr.getDefaultPriceType();
        }

        String priceTypeName = priceType.getName();
        logDebugInfo("price type is {}.", priceTypeName);

        // A caller-given date or a configured online date turns off both cache reading and cache
        // writing, so prices for another point in time never enter or come from the caches.
        if (date == null)
        {
            date = configurationProvider.isPriceCalculationOnlineDateParameterActive()
                    ? configurationProvider.getPriceCalculationOnlineDate() : null;
            if (date != null)
            {
                // Turn off read and write cache, because a configured online date is used
                readCache = false;
                writeCache = false;
            }
            else
            {
                // Using the request start date keeps every product in one request priced at the
                // same instant.
                date = Request.getCurrent() != null ? Request.getCurrent().getStartDate() : new Date();
            }

            // Statistics are logged only on the current-time path, because the counters are only
            // updated when writing is allowed.
            provideCacheStatistics();
        }
        else
        {
            // read and write should be switch off, because when date handover parameter have to be used
            readCache = false;
            writeCache = false;
        }

        // query prices for products
        Iterator<? extends ProductRef> productRefs = priceMapping.createProductRefsIterator();

        // calculate customer segment cache ids
        Set<String> customerSegmentCacheIDs = calculateCustomerSegmentCacheIDs(customerSegments, priceMapping);

        if (customerBO != null)
        {
            //make customer segment cache ids specific for the customer
            Set<String> tempCustomerSegmentCacheIDs = customerSegmentCacheIDs.stream()
                    .map(cscID -> cscID = customerBO.getID() + '.' + cscID)
                    .collect(Collectors.toSet());
            customerSegmentCacheIDs = tempCustomerSegmentCacheIDs;
        }

        while (productRefs.hasNext())
        {
            ProductRef productRef = productRefs.next();
            Product product = priceMapping.getProduct(productRef);
            if (product == null)
            {
                product = productMgr.getProductByProductRef(productRef);
            }

            if (product == null)
            {
                logDebugInfo("No product found for product ref: {}", productRef);
                continue;
            }

            Quantity quantity = priceMapping.getQuantity(productRef);
            logDebugInfo("-------------------------------------------------------------------------------------");
            logDebugInfo("Start price lookup for product {}", productRef);

            // Skip if it already has a price.
            Money oldPrice = priceMapping.getProductPrice(productRef);
            // A price that is already available is kept. An unavailable price is looked up again.
            if (oldPrice != null && oldPrice.isAvailable())
            {
                continue;
            }

            // fetch price list strategy the product based on the domain ID of the ProductRef.
            String priceLookupValue = getPriceLookupPreferenceValue(productRef);

            // create all relevant cache keys for working on each individual cache

            // create the standard cache key
            ProductCacheKey customerSegmentProductCachingKey =
                    new ProductCacheKey(productRef, currency, priceTypeName, customerSegmentCacheIDs);
            PriceListCacheKey customerSegmentPriceListsCachingKey =
                    new PriceListCacheKey(priceLookupValue, customerSegmentProductCachingKey);

            PriceListCacheKey customerPriceListsCachingKey;
            ProductCacheKey priceValidityPeriodProductCachingKey;
            // Anonymous users have no customer miss key. Their validity period key is the segment
            // key itself.
            if (customerBO == null)
            {
                customerPriceListsCachingKey = null;
                
                priceValidityPeriodProductCachingKey = customerSegmentProductCachingKey;
            }
            else
            {
                // create the customer miss cache key
                Set<String> customerCacheIDs = new HashSet<>();
                customerCacheIDs.add(customerBO.getID());
                ProductCacheKey customerMissCacheProductCachingKey =
                        new ProductCacheKey(productRef, currency, priceTypeName, customerCacheIDs);
                customerPriceListsCachingKey =
                        new PriceListCacheKey(priceLookupValue, customerMissCacheProductCachingKey);

                // The validity period key for a customer combines the segment ids and the customer
                // id, so periods are not shared between customers.
                Set<String> combinedCacheIDs = new HashSet<>(customerSegmentCacheIDs);
                combinedCacheIDs.add(customerBO.getID());
                priceValidityPeriodProductCachingKey =
                        new ProductCacheKey(productRef, currency, priceTypeName, combinedCacheIDs);
            }

            PriceListCacheKey priceValidityPeriodCachingKey = new PriceListCacheKey(priceLookupValue,
                    priceValidityPeriodProductCachingKey);

            if (writeCache)
            {
                // The counters are updated without a lock, so they can be approximate under
                // concurrent requests.
                missCacheRequestCount++;
                hitCacheRequestCount++;
            }

            // --------------------------------------------
            // try to find the product inside the miss caches (customer
            // and customer segment). if all relevant miss caches were hit, no
            // further calculation is necessary.
            if (readCache && writeCache)
            {
                Date missExpiration = customerSegmentsMissCache.get(customerSegmentPriceListsCachingKey);
                // A customer miss entry is read only when a customer is known. A null result means
                // no customer miss.
                Date customerMissExpiration = customerPriceListsCachingKey == null ? null : customersMissCache.get(customerPriceListsCachingKey);

                // all caches, relevant for the current request context, must miss, to be able
                // to skip for the product.
                if (missExpiration != null && date.before(missExpiration)
                        && (customerBO == null || (customerBO != null && customerMissExpiration != null && date.before(customerMissExpiration))))
                {
                    logDebugInfo("Customer Segment caching key: {} found in miss caches and not expired. No calculation necessary.", customerSegmentPriceListsCachingKey);
                    logDebugInfo("Customer caching key: {} found in miss caches and not expired. No calculation necessary.", customerPriceListsCachingKey);

                    missCacheHitCount++;
                    continue;
                }
                // if one of the caches has not been missed, we have to continue the calculation.
            }
            // end of miss cache lookup
            // --------------------------------------------

            // set up collections and flags
            List<ProductPriceEntry> prices;
            Set<String> validPriceListUUIDs = new HashSet<>();
            boolean cacheHit = true;

            // try to obtain the correct price objects (price list and scale table object) from
            // cache.
            if (readCache && writeCache)
            {
                ProductPriceValidityPeriod oldPriceValidityPeriod = priceValidityPeriodCache
                        .get(priceValidityPeriodCachingKey);
                // Cached prices are used only while the cached validity period of the final price
                // contains the date. Otherwise everything is recalculated.
                if (oldPriceValidityPeriod != null
                        && isInTimeRange(oldPriceValidityPeriod.getStartDate(), oldPriceValidityPeriod.getEndDate(), date))
                {
                    // the cached price validity period lies in the date range
                    prices = getCachedPrices(customerBO, customerSegmentCacheIDs, customerSegmentPriceListsCachingKey,
                            customerPriceListsCachingKey, validPriceListUUIDs, product, quantity, currency, date,
                            selectionStrategy, priceTypeName);
                }
                else
                {
                    prices = null;
                }
            }
            else
            {
                prices = null;
            }

            if (prices == null)
            {
                logDebugInfo("No cached or invalid objects found. Recalculate the price list prices.");
                cacheHit = false;

                // there is a cache miss, the product needs to be re-priced.
                // Get all price list objects and calculate the prices.
                // The uuids of the used price lists are collected in validPriceListUUIDs,
                // necessary for caching
                prices = getUncachedPrices(customerBO, customerSegmentCacheIDs, validPriceListUUIDs, product,
                        quantity, currency, priceTypeName, date, selectionStrategy, writeCache);
            }

            // An empty list means no visible price list yielded an entry, and this takes the
            // miss-cache branch below.
            if (prices != null && !prices.isEmpty())
            {
                // remember the price lists which delivered prices
                if (writeCache)
                {
                    synchronized (priceListIDCache)
                    {
                        // The same id set instance is stored under both the segment key and the
                        // customer key.
                        priceListIDCache.put(customerSegmentPriceListsCachingKey, validPriceListUUIDs);

                        if (customerPriceListsCachingKey != null)
                        {
                            priceListIDCache.put(customerPriceListsCachingKey, validPriceListUUIDs);
                        }
                    }
                }

                logDebugInfo("Obtaining final price out of found price list prices.");

                // Now determine the final price based on the price lookup value.
                ProductPriceEntry newProductPrice = null;
                // Any preference value other than BestPrice is handled by the priority filter.
                if (priceLookupValue.equals("BestPrice"))
                {
                    // BESTPRICE - Best price mode (* Default)
                    //
                    // If the product is assigned to multiple Price Lists, compare all applicable prices and use the best price
                    logDebugInfo("Use BESTPRICE strategy to obtain final price.");
                    newProductPrice = filterPricesByBestPriceStrategy(customerBO, customerSegmentCacheIDs, prices,
                            product, currency, priceTypeName, selectionStrategy, date);
                }
                else
                {
                    // PRIORITY - First lookup mode
                    //
                    // Use the first found price list price of the requested price type.
                    logDebugInfo("Use CUSTOM strategy to obtain final price.");
                    newProductPrice = filterPricesByPriorityStrategy(prices, product, currency, priceTypeName);
                }

                if (newProductPrice != null)
                {
                    ProductPriceValidityPeriod newPriceValidityPeriod = getPriceMinimumValidityPeriod(
                            newProductPrice, product, date, priceLookupValue, priceValidityPeriodCachingKey, readCache && cacheHit);

                    if (writeCache)
                    {
                        priceValidityPeriodCache.put(priceValidityPeriodCachingKey, newPriceValidityPeriod);
                    }

                    priceMapping.putProductPrice(productRef, newProductPrice.getPrice(), newProductPrice.isNetPrice(),
                            newProductPrice.getPriceTypeName());
                    priceMapping.putProductPriceValidityPeriod(productRef, newPriceValidityPeriod);
                    priceMapping.putPriceInfo(productRef, "PriceListPriceInfo",
                            newProductPrice.getPriceInfo("PriceListPriceInfo"));
                    logDebugInfo("Got the current product price for product {} with currency {} for quantity {} = {} which is valid from {} till {}",
                            productRef, currency, quantity.getValue(), priceMapping.getProductPrice(productRef),
                            priceMapping.getProductPriceValidityPeriod(productRef) != null
                                    ? priceMapping.getProductPriceValidityPeriod(productRef)
                                            .getStartDate()
                                    : null,
                            priceMapping.getProductPriceValidityPeriod(productRef) != null
                                    ? priceMapping.getProductPriceValidityPeriod(productRef)
                                            .getEndDate()
                                    : null);

                    if (writeCache)
                    {
                        // price found - such that it is not inside a miss cache
                        synchronized (customerSegmentsMissCache)
                        {
                            // A found price clears any miss entry, so the product is not skipped
                            // on the next request.
                            customerSegmentsMissCache.remove(customerSegmentPriceListsCachingKey);
                        }

                        if (customerPriceListsCachingKey != null)
                        {
                            synchronized (customersMissCache)
                            {
                                customersMissCache.remove(customerPriceListsCachingKey);
                            }
                        }
                    }
                }
                else
                {
                    logDebugInfo("No price found for strategy {}." + (writeCache ? " Updating the miss cache." : ""),
                            priceLookupValue);

                    if (writeCache)
                    {
                        // The miss entry expires missCacheExpiration milliseconds after the
                        // request date. For example, a request date of 10:00:00.000 with the
                        // default of 60000 ms expires at 10:01:00.000.
                        Date missCacheExpirationDate = new Date(date.getTime() + missCacheExpiration);

                        synchronized (customerSegmentsMissCache)
                        {
                            customerSegmentsMissCache.put(customerSegmentPriceListsCachingKey,
                                    missCacheExpirationDate);
                        }

                        if (customerPriceListsCachingKey != null)
                        {
                            synchronized (customersMissCache)
                            {
                                customersMissCache.put(customerPriceListsCachingKey,
                                        missCacheExpirationDate);
                            }
                        }
                    }
                }
            }
            else
            {
                logDebugInfo("No price list prices found." + (writeCache ? " Updating the miss cache." : ""));

                if (writeCache)
                {
                    // Both miss caches get the same expiration date.
                    Date missCacheExpirationDate = new Date(date.getTime() + missCacheExpiration);

                    synchronized (customerSegmentsMissCache)
                    {
                        customerSegmentsMissCache.put(customerSegmentPriceListsCachingKey, missCacheExpirationDate);
                    }
                    if (customerPriceListsCachingKey != null)
                    {
                        synchronized (customersMissCache)
                        {
                            customersMissCache.put(customerPriceListsCachingKey, missCacheExpirationDate);
                        }
                    }
                }
            }
        }
        logDebugInfo("All prices calculated. Return the price mapping.");
        return priceMapping;
    }

    @Override
    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping,
            String currencyCode, ProductPriceSelectionStrategy selectionStrategy) throws SystemException
    {
        return getPriceTiers(user, priceMapping, currencyCode, selectionStrategy, null);
    }

    @Override
    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping,
            String currencyCode, ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException
    {
        if (date == null)
        {
            if (Request.getCurrent() != null)
            {
                date = Request.getCurrent().getStartDate();
            }
            else
            {
                date = new Date();
            }

            provideCacheStatistics();
        }

        // query prices for products
        Iterator<? extends ProductRef> productRefs = priceMapping.createProductRefsIterator();
        while (productRefs.hasNext())
        {
            ProductRef productRef = productRefs.next();

            Product product = priceMapping.getProduct(productRef);
            if (product == null)
            {
                product = productMgr.getProductByProductRef(productRef);
            }

            List<ProductPriceEntry> priceTierPrices = priceMapping.getPriceTierPrices(productRef);

            logDebugInfo("-------------------------------------------------------------------------------------");
            logDebugInfo("Start price tier lookup for product {}", productRef);
            logDebugInfo("-------------------------------------------------------------------------------------");
            TypeCodeRegistry typeCodeRegistry = NamingMgr.getManager(TypeCodeRegistry.class);
            Collection<TypeCodeDefinition> typeCodeDefinitions = typeCodeRegistry.getTypeCodeDefinitions("PriceList");
            for (TypeCodeDefinition typeCode : typeCodeDefinitions)
            {
                String typeCodeDefinitionName = typeCode.getName();
                PriceType priceType = new DynamicPriceType(typeCodeDefinitionName);
                logDebugInfo("price type {}", priceType.getName());
                // Each registered price list type code is treated as a price type, and the product
                // is priced once per type in a mapping of its own. An entry for this product is
                // appended to its tier list after each pass.
                ProductPriceMapping typeMapping = new ProductPriceMapping();
                typeMapping.createEntry(productRef, priceMapping.getQuantity(productRef));
                typeMapping.setUserGroupKeys(priceMapping.getUserGroupKeys());
                ProductPriceMapping typedMappings = getPrices(user, typeMapping, currencyCode, priceType,
                        selectionStrategy, date);
                // getPrices returns the same mapping it received, so the entry found holds the
                // price of this type.
                if (null != typedMappings)
                {
                    ProductPriceEntry priceEntry = typedMappings.getEntry(productRef);
                    if (null != priceEntry)
                    {
                        priceTierPrices.add(priceEntry);
                    }
                }
            }
        }

        return priceMapping;
    }

    /**
     * Distributes a cache event on the price list cache channel, which clears all price list caches on all nodes. The given products are not
     * evaluated.
     *
     * @throws SystemException if the event could not be distributed
     *
     * @param refreshProducts the products to be removed from the price cache
     */
    @Override
    public void refreshPrices(Collection<Product> refreshProducts) throws SystemException
    {
        try
        {
            EventMgr eventManager = NamingMgr.getManager(EventMgr.class);

            // send the cluster event to clear all caches
            eventManager.distributeEvent(new CacheEvent("initCache"), "PriceListClearCache");
        }
        catch (IOException e)
        {
            throw new SystemException(e);
        }
    }

    /**
     * Looks up the cached price list uuids for the given caching keys and validates the price list prices of these price lists with the cached objects.
     * Returns <code>null</code> when no price list uuids are cached or a cached price list price could not be obtained.
     *
     * @param customerBO the customer or <code>null</code>
     * @param customerSegmentCacheIDs the customer segment cache ids
     * @param customerSegmentPriceListsCachingKey the customer segment caching key of the price list ids
     * @param customerPriceListsCachingKey the customer caching key of the price list ids or <code>null</code>
     * @param validPriceListUUIDs receives the uuids of the price lists, which are used to calculate the price
     * @param product the product for which the prices are calculated
     * @param quantity the quantity for which the prices are calculated
     * @param currencyCode the currency in which the prices are calculated
     * @param date the date for which the prices are calculated
     * @param selectionStrategy strategy to get the best price value
     * @param priceTypeName typed price calculation identifier
     * @return the price list prices or <code>null</code>
     */
    private List<ProductPriceEntry> getCachedPrices(CustomerBO customerBO, Set<String> customerSegmentCacheIDs,
            PriceListCacheKey customerSegmentPriceListsCachingKey, PriceListCacheKey customerPriceListsCachingKey,
            Set<String> validPriceListUUIDs, Product product, Quantity quantity, String currencyCode, Date date,
            ProductPriceSelectionStrategy selectionStrategy, String priceTypeName)
    {
        List<ProductPriceEntry> prices = new ArrayList<>();

        Set<String> cachedPriceListIDs = priceListIDCache.get(customerSegmentPriceListsCachingKey);
        if (customerPriceListsCachingKey != null)
        {
            Set<String> customerCachedPriceListIDs = priceListIDCache.get(customerPriceListsCachingKey);

            if (customerCachedPriceListIDs != null)
            {
                if (cachedPriceListIDs != null)
                {
                    // When both keys have cached id sets, the customer's ids are added into the
                    // set held under the segment key, and the result covers both.
                    cachedPriceListIDs.addAll(customerCachedPriceListIDs);
                }
                else
                {
                    cachedPriceListIDs = customerCachedPriceListIDs;
                }
            }
        }

        boolean cacheHit = false;
        if (cachedPriceListIDs != null)
        {
            // start verify price list prices
            logDebugInfo("Cached price lists found. Validate all price list prices.");

            for (String priceListUUID : cachedPriceListIDs)
            {
                ProductPriceEntry productPriceEntry = getPriceListPrice(customerBO, customerSegmentCacheIDs,
                        priceListUUID, product, quantity, currencyCode, date, selectionStrategy, priceTypeName, true,
                        true);

                // A single cached price list that no longer yields an entry rejects the whole
                // cached result. The caller then recalculates from the database.
                if (productPriceEntry == null)
                {
                    cacheHit = false;
                    break;
                }
                else
                {
                    cacheHit = true;
                    prices.add(productPriceEntry);

                    // Use PRIORITY - We found a price list price, so we don't have
                    // to look in other price lists.
                    String priceLookupValue = getPriceLookupPreferenceValue(product.getProductRef());
                    // With Priority, the first cached price list that yields an entry ends
                    // validation, and the remaining cached ids are not checked.
                    if (priceLookupValue.equals("Priority"))
                    {
                        logDebugInfo("Preference is PRIORITY and a price list price was found. No need to obtain more price list prices.");
                        break;
                    }
                    else
                    {
                        // Preference is BESTPRICE. Continue with next price list.
                        logDebugInfo("Preference is BESTPRICE. Continue with the next price list.");
                    }
                }
            }

            if (cacheHit)
            {
                logDebugInfo("All cached objects valid.");
                hitCacheHitCount++;

                // Every cached id is recorded as valid, including ids after a Priority break that
                // were not checked.
                validPriceListUUIDs.addAll(cachedPriceListIDs);
            }
        }

        // An empty or absent cached id set returns null, which makes the caller recalculate.
        return cacheHit ? prices : null;
    }

    /**
     * Calculates the price list prices without using cached price list ids.
     * <P>
     * Loops through the sorted price lists of the product domain. A price list is used when the customer is assigned to it or when one of its customer
     * segments matches the given customer segment cache ids. For each used price list a price list price is calculated; each price list delivering a
     * price is added to <code>validPriceListUUIDs</code>. With the preference PRIORITY the loop ends after the first found price.
     *
     * @param customerBO the customer or <code>null</code>
     * @param customerSegmentCacheIDs the customer segment cache ids
     * @param validPriceListUUIDs receives the uuids of the price lists used for caching
     * @param product the product for which the prices are calculated
     * @param quantity the quantity for which the prices are calculated
     * @param currencyCode the currency in which the prices are calculated
     * @param priceType typed price calculation identifier
     * @param date the date for which the prices are calculated
     * @param selectionStrategy strategy to get the best price value
     * @param writeCache should write into cache
     * @return the List of price list price
     */
    private List<ProductPriceEntry> getUncachedPrices(CustomerBO customerBO,
            Set<String> customerSegmentCacheIDs, Set<String> validPriceListUUIDs, Product product,
            Quantity quantity, String currencyCode, String priceType, Date date,
            ProductPriceSelectionStrategy selectionStrategy, boolean writeCache)
    {
        List<ProductPriceEntry> prices = new ArrayList<>();

        Iterator<? extends PriceList> priceLists = priceListMgr.createSortedPriceListIterator(product.getDomain(),
                product, priceType);
        logDebugInfo("Get all price lists for product domain: {}", product.getDomain().getDomainName());

        PriceListBORepository priceListBORepository = boRepositoryContextProvider
                .getBusinessObjectRepositoryContext()
                .getRepository("PriceListBORepository");

        while (priceLists.hasNext())
        {
            PriceList priceList = priceLists.next();
            logDebugInfo("Price list {} for product {} found.", priceList.getUUID(), product.getProductRef());

            PriceListBO priceListBO = priceListBORepository.getPriceListBOByID(priceList.getUUID());
            PriceListBOCustomerExtension customerExtension = priceListBO
                    .getExtension(PriceListBOCustomerExtension.class);

            // A direct customer assignment makes the price list visible on its own, and the
            // segment check is skipped.
            boolean customerAssignedToPriceList = customerBO != null
                    && customerExtension.isCustomerBOAssigned(customerBO);

            boolean priceListVisibleForCustomer = false;
            if (customerAssignedToPriceList)
            {
                priceListVisibleForCustomer = true;
            }
            else
            {
                // get the cached price list customer segment ids for the price list
                Set<String> priceListCustomerSegments = getPriceListCustomerSegments(priceListBO, writeCache);

                if (priceListCustomerSegments != null)
                {
                    for (String customerSegmentID : priceListCustomerSegments)
                    {
                        // if for this customer segment there is a cached customer segment key, the price list is relevant
                        if (customerBO != null && customerSegmentCacheIDs.contains(String.format("%s.%s", customerBO.getID(), customerSegmentID))
                                || customerBO == null && customerSegmentCacheIDs.contains(customerSegmentID))
                        {
                            priceListVisibleForCustomer = true;
                            break;
                        }
                    }
                }
            }

            if (!priceListVisibleForCustomer)
            {
                logDebugInfo("Price list {} is not valid for the customer continue with the next price list.",
                        priceList.getUUID());
                continue;
            }

            logDebugInfo("Price list {} is valid.", priceList.getUUID());
            ProductPriceEntry productPriceEntry = getPriceListPrice(customerBO,
                    customerSegmentCacheIDs, priceList.getUUID(), product, quantity, currencyCode, date,
                    selectionStrategy, priceType, false, writeCache);

            if (productPriceEntry == null)
            {
                continue;
            }
            else
            {
                prices.add(productPriceEntry);
                // Only price lists that produced an entry are recorded, and these uuids become the
                // cached id set for this product key.
                validPriceListUUIDs.add(priceList.getUUID());

                // Use PRIORITY - We found a price list price, so we don't have to look in other price lists.
                String priceLookupValue = getPriceLookupPreferenceValue(product.getProductRef());
                // Under Priority the first price list that yields an entry wins. The iterator is
                // sorted by the price list manager, so that order decides the result.
                if (priceLookupValue.equals("Priority"))
                {
                    logDebugInfo("Preference is PRIORITY and a price list price was found. No need to obtain more price list prices.");
                    break;
                }
                else
                {
                    // Preference is BESTPRICE. Continue with next price list.
                    logDebugInfo("Preference is BESTPRICE. Continue with the next price list.");
                }
            }
        }
        return prices;
    }

    /**
     * Returns the first price of the given price type found in <code>prices</code>.
     *
     * @param prices the prices to select the first matching price from
     * @param product
     * @param currencyCode
     * @param priceTypeName the requested price type
     * @return the first found price in the list or null
     */
    private ProductPriceEntry filterPricesByPriorityStrategy(List<ProductPriceEntry> prices, Product product,
            String currencyCode, String priceTypeName)
    {
        ProductPriceEntry productPriceEntry = null;
        Iterator<ProductPriceEntry> priceEntries = prices.iterator();

        // take the first price of the requested price type
        while ((null == productPriceEntry) && priceEntries.hasNext())
        {
            ProductPriceEntry nextPriceEntry = priceEntries.next();
            if (priceTypeName.equals(nextPriceEntry.getPriceTypeName()))
            {
                productPriceEntry = nextPriceEntry;
            }
        }
        return productPriceEntry;
    }

    /**
     * Returns the best price by comparing all the price list prices of the matching price type. The price scales of the compared prices are merged,
     * keeping the best price scale entry for each quantity, and stored in the price info of the returned entry.
     *
     * @param customerBO
     * @param customerSegmentIDs
     * @param prices
     * @param product
     * @param currencyCode
     * @param priceTypeName
     * @param selectionStrategy
     * @param date
     * @return the best price entry or <code>null</code>
     */
    private ProductPriceEntry filterPricesByBestPriceStrategy(CustomerBO customerBO,
            Set<String> customerSegmentIDs, List<ProductPriceEntry> prices, Product product, String currencyCode,
            String priceTypeName, ProductPriceSelectionStrategy selectionStrategy, Date date)
    {
        ProductPriceEntry productPriceEntry = null;

        if (prices != null)
        {
            SortedMap<BigDecimal, PriceScaleEntry> newPriceScales = new TreeMap<>();
            SortedMap<BigDecimal, Money> quantityPriceMapping = new TreeMap<>();

            for (ProductPriceEntry currentPrice : prices)
            {
                if (priceTypeName.equals(currentPrice.getPriceTypeName()))
                {
                    // old entry
                    Map<String, Object> oldPriceInfos;

                    // compare(a, b) > 0 means b is the better price. The entry with the best price
                    // is kept, and on a tie the earlier entry stays.
                    if (productPriceEntry == null
                            || selectionStrategy.compare(productPriceEntry.getPrice(), currentPrice.getPrice()) > 0)
                    {
                        // no price entry stored yet or the current price entry is better than the stored one
                        productPriceEntry = currentPrice;

                    }

                    oldPriceInfos = (Map<String, Object>) currentPrice
                            .getPriceInfo("PriceListPriceInfo");
                    SortedMap<BigDecimal, PriceScaleEntry> oldPriceScales = (SortedMap<BigDecimal, PriceScaleEntry>) oldPriceInfos
                            .get("PriceScales");
                    if (oldPriceScales != null)
                    {
                        // The first priced entry seeds the merged scale with its own entries.
                        // Later entries only replace a quantity level where they are better, or
                        // where the stored price is not available.
                        if (newPriceScales.isEmpty())
                        {
                            for (BigDecimal quantityKey : oldPriceScales.keySet())
                            {
                                PriceScaleEntry oldEntry = oldPriceScales.get(quantityKey);
                                Money oldPrice = Money.NOT_AVAILABLE;
                                oldPrice = getScaledPrice(customerBO, customerSegmentIDs, date, oldEntry, product, currencyCode,
                                        priceTypeName);
                                oldPrice = oldPrice == null ? Money.NOT_AVAILABLE : oldPrice;
                                newPriceScales.put(quantityKey, oldEntry);
                                quantityPriceMapping.put(quantityKey, oldPrice);
                            }
                        }
                        else
                        {
                            for (BigDecimal quantityKey : oldPriceScales.keySet())
                            {
                                PriceScaleEntry newEntry = newPriceScales.get(quantityKey);
                                Money newPrice = Money.NOT_AVAILABLE;
                                if (newEntry != null)
                                {
                                    newPrice = getScaledPrice(customerBO, customerSegmentIDs, date, newEntry, product, currencyCode,
                                            priceTypeName);
                                    newPrice = newPrice == null ? Money.NOT_AVAILABLE : newPrice;
                                }

                                PriceScaleEntry oldEntry = oldPriceScales.get(quantityKey);
                                Money oldPrice = Money.NOT_AVAILABLE;
                                if (oldEntry != null)
                                {
                                    oldPrice = getScaledPrice(customerBO, customerSegmentIDs, date, oldEntry, product, currencyCode,
                                            priceTypeName);
                                    oldPrice = oldPrice == null ? Money.NOT_AVAILABLE : oldPrice;
                                }

                                // A quantity level present only in the current entry's scale has
                                // no stored entry, so its stored price is NOT_AVAILABLE and it is
                                // taken over when it is available.
                                if ((!newPrice.isAvailable() && oldPrice.isAvailable())
                                        || selectionStrategy.compare(newPrice, oldPrice) > 0)
                                {
                                    // the stored price is not available while the current one is,
                                    // or the current price is better than the stored price
                                    newPriceScales.put(quantityKey, oldEntry);
                                    quantityPriceMapping.put(quantityKey, oldPrice);
                                }
                            }
                        }
                    }
                }
            }

            if (newPriceScales != null)
            {
                // Levels are visited in ascending quantity. A level is dropped when its price is
                // unavailable or worse than the best price kept at a lower level, so the kept
                // scale never gets worse as quantity rises. For example, with lower prices better,
                // 1→10.00, 10→9.00 and 50→9.50 keeps 1 and 10 and drops 50.
                Iterator<BigDecimal> quantities = quantityPriceMapping.keySet().iterator();
                Money maxPrice = null;
                while (quantities.hasNext())
                {
                    BigDecimal quantity = quantities.next();
                    Money currentPrice = quantityPriceMapping.get(quantity);
                    if (maxPrice == null)
                    {
                        maxPrice = currentPrice;
                    }

                    if (currentPrice == null || !currentPrice.isAvailable())
                    {
                        newPriceScales.remove(quantity);
                    }
                    else if (selectionStrategy.compare(currentPrice, maxPrice) > 0)
                    {
                        // if the currentPrice is more expensive than the maxPrice, the current price should be removed
                        newPriceScales.remove(quantity);
                    }
                    else
                    {
                        // the currentPrice is less expensive than the maxPrice
                        maxPrice = currentPrice;
                    }
                }
            }

            if (null != productPriceEntry)
            {
                Map<String, Object> newPriceInfos = (Map<String, Object>) productPriceEntry
                        .getPriceInfo("PriceListPriceInfo");
                // The merged scale replaces the winning entry's own PriceScales, and it is written
                // into that entry's price info map.
                newPriceInfos.put("PriceScales", newPriceScales);
            }
        }
        return productPriceEntry;
    }

    private void provideCacheStatistics()
    {
        // Statistics are written only when the miss request counter is a multiple of 100, which
        // includes 0.
        if (Logger.isDebugEnabled(this) && ((missCacheRequestCount % 100) == 0))
        {
            Logger.debug(this, "[pricing.PriceListPriceProvider] Miss cache statistics (hits/requests) : ({}/{})",
                    missCacheHitCount, missCacheRequestCount);
            Logger.debug(this, "[pricing.PriceListPriceProvider] Hit cache statistics (hits/requests): ({}/{})",
                    hitCacheHitCount, hitCacheRequestCount);
        }
    }

    /**
     * Main method handling the whole calculation of the price of a certain product in a certain price list.
     *
     * The flow of this Method:
     * <LI> Get the price list and check that it is enabled and valid for the given date.
     * <LI> Get the applying price scale tables of the price list for the product, from cache or database.
     * <LI> For each table obtain its validity period and the price scale entry applying to the quantity, until an entry is found.
     * <LI> Cache the price list, the found table and its validity period if writing the cache is requested.
     * <LI> Calculate the price according to the found price scale entry, otherwise the price is not available.
     *
     * @param customerBO
     * @param customerSegmentIDs
     *            the customer segment ids the price should be calculated for
     * @param priceListUUID
     *            the price list uuid the price should be calculated for
     * @param product
     *            the product the price should be calculated for
     * @param quantity
     *            the quantity the price should be calculated for
     * @param currencyCode
     *            the currency the price should be calculated for
     * @param date
     *            the date when the product price has to be valid
     * @param selectionStrategy
     *            Strategy to get the best price value
     * @param priceTypeName
     *            typed price calculation identifier
     * @param readCache
     *            should read from cache
     * @param writeCache
     *            should write into cache
     * @return the price list price entry or <code>null</code>
     */
    private ProductPriceEntry getPriceListPrice(CustomerBO customerBO, Set<String> customerSegmentIDs,
            String priceListUUID, Product product, Quantity quantity, String currencyCode, Date date,
            ProductPriceSelectionStrategy selectionStrategy, String priceTypeName, boolean readCache,
            boolean writeCache)
    {
        if (readCache)
        {
            logDebugInfo("Looking up cached price for product {} in price list {}.", product.getUUID(),
                    priceListUUID);
        }
        else
        {
            logDebugInfo("Looking up uncached price for product {} in price list {}.", product.getUUID(),
                    priceListUUID);
        }

        // find the valid price list
        PriceList priceList = getPriceList(priceListUUID, date, readCache);
        if (priceList == null)
        {
            return null;
        }

        ProductPriceEntry productPriceEntry = new ProductPriceEntry();
        // Price list prices are always flagged as net prices.
        productPriceEntry.setNetPrice(true);
        productPriceEntry.setQuantity(quantity);

        Map<String, Object> priceInfos = new HashMap<>();
        productPriceEntry.putPriceInfo("PriceListPriceInfo", priceInfos);

        Set<String> internalUserGroupIDs = new HashSet<>();
        // Table cache keys use a set with only an empty id, so table entries are shared across all
        // customers and segments.
        internalUserGroupIDs.add("");

        ProductCacheKey productCachingKey = new ProductCacheKey(product.getProductRef(), currencyCode,
                priceList.getPriceType(), internalUserGroupIDs);
        TableCacheKey tableCacheKey = new TableCacheKey(priceListUUID, productCachingKey);

        priceInfos.put("PriceList", priceList);
        productPriceEntry.setPriceTypeName(priceList.getPriceType());

        Collection<PriceScaleTable> priceScaleTables = getApplyingPriceScaleTables(priceListUUID, product.getUUID(),
                 currencyCode, date, tableCacheKey, readCache);
        if ((priceScaleTables == null) || (priceScaleTables.size() == 0))
        {
            // no applying scale table
            // calculation not possible
            return null;
        }

        PriceScaleTable priceScaleTable = null;
        PriceScaleEntry priceScaleEntry = null;
        ProductPriceValidityPeriod validityPeriod = null;
        // Tables are tried in the order they were returned. The first table with an entry for the
        // quantity is used, and later tables are ignored.
        for (PriceScaleTable nextTable : priceScaleTables)
        {
            // The table must be in the price info before getApplyingPriceScaleEntry runs, because
            // that method reads it from there.
            priceInfos.put("PriceScaleTable", nextTable);
            validityPeriod = getPriceScaleTableValidityPeriod(nextTable, product, priceList, currencyCode, date,
                    tableCacheKey, readCache);
            productPriceEntry.setValidityPeriod(validityPeriod);

            priceScaleEntry = getApplyingPriceScaleEntry(customerBO, customerSegmentIDs, productPriceEntry, product, quantity,
                    currencyCode, selectionStrategy, date, priceTypeName);
            if (priceScaleEntry != null)
            {
                priceScaleTable = nextTable;
                break;
            }
        }

        // The price list and the validity period are cached even when no table applied. The
        // validity period is then the last table's period, or null if the loop did not run.
        if (writeCache)
        {
            priceListCache.put(priceListUUID, priceList);
            if (priceScaleTable != null)
            {
                priceTableCache.put(tableCacheKey, priceScaleTable);
            }
            priceScaleTableValidityPeriodCache.put(tableCacheKey, validityPeriod);
        }

        if (priceScaleEntry == null)
        {
            logDebugInfo("No matching price scale entry for price list {} found. Price not available.", priceListUUID);
            // When a price list is valid but no scale entry applies, an entry with NOT_AVAILABLE
            // is returned instead of null. That entry still counts as a price list price.
            productPriceEntry.setPrice(Money.NOT_AVAILABLE);
        }
        else
        {
            logDebugInfo("Matching price scale entry for price list {} found. Calculating price.", priceListUUID);

            // ok we found a matching price scale entry, take note of this
            // in the price info
            priceInfos.put("PriceScaleEntry", priceScaleEntry);

            // calculate the price from the found price scale entry
            Money price = getScaledPrice(customerBO, customerSegmentIDs, date, priceScaleEntry, product, currencyCode,
                    priceTypeName);
            productPriceEntry.setPrice(price);
        }

        return productPriceEntry;
    }

    /**
     * Gets the price list from the cache or the database under the given UUID. The price list is then checked for a valid time range and for being
     * enabled. If it is not valid or not enabled, <code>null</code> is returned.
     *
     * @param priceListUUID the uuid of the price list to check for validity in terms of time range and enablement
     * @param date
     * @param readCache
     * @return <code>null</code> if the desired price list is invalid or was not found, otherwise the desired price list
     */
    private PriceList getPriceList(String priceListUUID, Date date, boolean readCache)
    {
        PriceList priceList = null;
        String appendix;
        if (readCache)
        {
            // When reading from cache there is no database fallback. A price list that is not
            // cached yields null, and the cached result is then rejected.
            priceList = priceListCache.get(priceListUUID);
            appendix = "cache";
        }
        else
        {
            priceList = priceListMgr.resolvePriceListFromID(priceListUUID);
            appendix = "database";
        }

        if (priceList == null)
        {
            logDebugInfo("Desired price list {} not found in " + appendix + ".", priceListUUID);
        }
        else
        {
            logDebugInfo("Desired price list {} found in " + appendix + ".", priceListUUID);
            // Disabled price lists and price lists outside their validity range are rejected on
            // both the cache and the database path. The range ends are inclusive.
            if (!isInTimeRange(priceList.getValidFrom(), priceList.getValidTo(), date) || !priceList.isEnabled())
            {
                logDebugInfo("Desired price list {} not valid.", priceListUUID);
                priceList = null;
            }
        }

        return priceList;
    }

    /**
     * Try to get price list cached customer segments.
     *
     * @param priceListBO the price list to get the customer segments from
     * @param writeCache
     *
     * @return empty set if the desired customer segments not found or list of price list customer segments
     */
    private Set<String> getPriceListCustomerSegments(PriceListBO priceListBO, boolean writeCache)
    {
        String appendix = "cache";
        String priceListUUID = priceListBO.getID();

        Set<String> priceListCustomerSegments = priceListCustomerSegmentsCache.get(priceListUUID);

        // A cached set that contains null is treated as not cached, and it is resolved again from
        // the price list.
        if (priceListCustomerSegments != null && priceListCustomerSegments.contains(null))
        {
            priceListCustomerSegments = null;
        }

        if (priceListCustomerSegments == null)
        {
            appendix = "database";

            // remove all price validity periods from the cache, as the customer segments
            // of the price list are resolved anew
            priceValidityPeriodCache.clear();

            // find all customer segments from the price list
            priceListCustomerSegments = new HashSet<>();
            PriceListBOCustomerSegmentAssignmentExtension customerSegmentsExtension = priceListBO.getExtension(PriceListBOCustomerSegmentAssignmentExtension.class);
            Collection<CustomerSegmentBO> assignedCustomerSegments = customerSegmentsExtension.getCustomerSegmentBOs();
            for (CustomerSegmentBO customerSegment : assignedCustomerSegments)
            {
                // The helper's cache ids are stored. getUncachedPrices compares them against the
                // request's segment ids, prefixed with the customer id when a customer is known.
                priceListCustomerSegments.add(customerSegmentCacheIdHelper.calculateCustomerSegmentCacheId(customerSegment));
            }

            // Segment ids are cached only when writing is allowed. Date-specific calls still
            // resolve them, but they never store them.
            if (writeCache)
            {
                priceListCustomerSegmentsCache.put(priceListBO.getID(), priceListCustomerSegments);
            }
        }

        if (priceListCustomerSegments.isEmpty())
        {
            logDebugInfo("Desired customer segments for price list {} are empty" + appendix + ".", priceListUUID);
        }
        else
        {
            logDebugInfo("Desired customer segments for price list {} found in " + appendix + ".", priceListUUID);
        }

        return priceListCustomerSegments;
    }

    /**
     * Gets the applying price scale tables of the given price list and product, from the cache or the database. Tables outside of their validity range
     * are removed; when reading from cache, tables whose cached validity period does not contain the date are removed too.
     *
     * @param priceListUUID
     * @param productId
     * @param currencyCode
     * @param date
     * @param tableCachingKey the cache key used for the price scale table caches
     * @param readCache
     * @return <code>null</code> if the query could not be loaded, otherwise the price scale tables belonging to the given parameter.
     */
    private Collection<PriceScaleTable> getApplyingPriceScaleTables(String priceListUUID, String productId,
            String currencyCode, Date date, TableCacheKey tableCachingKey, boolean readCache)
    {
        Collection<PriceScaleTable> priceScaleTables = new ArrayList<>();
        String appendix = readCache ? "cache" : "database";

        // try to find price scale table in cache, otherwise query the database
        if (readCache && (tableCachingKey != null))
        {
            // On the cache path at most one table is available, the one cached for this price list
            // and product key.
            PriceScaleTable priceScaleTable = priceTableCache.get(tableCachingKey);

            if (priceScaleTable != null)
            {
                priceScaleTables.add(priceScaleTable);
            }
        }
        else
        {
            Query query;

            try
            {
                query = queryMgr.loadQuery("pricelist/GetApplyingPriceListPriceScaleTable");
            }
            catch (QueryLoadingException qle)
            {
                logErrorInfo("Query for obtaining the applying price scale table could not be loaded.");
                return null;
            }

            query.setParameter("PriceListUUID", priceListUUID);
            query.setParameter("ProductUUID", productId);
            query.setParameter("CurrencyCode", currencyCode);
            query.setParameter("Date", date);

            try
            {
                // If the query is rejected, the list stays empty and no scale tables are returned.
                // Only a query that fails to load returns null.
                priceScaleTables = Iterators.createCollection(queryMgr.executeObjectsQuery(query, getQueryContext()));
            }
            catch (QueryRejectedException qre)
            {
                logErrorInfo("Query for obtaining the applying price scale table resulted in error with message: {}",
                        qre.getMessage());
            }
        }

        if ((priceScaleTables == null) || (priceScaleTables.size() == 0))
        {
            logDebugInfo("Price scale tables for price list {} not found in " + appendix + ".", priceListUUID);
        }
        else
        {
            Iterator<PriceScaleTable> priceScaleTablesIter = priceScaleTables.iterator();

            while (priceScaleTablesIter.hasNext())
            {
                PriceScaleTable priceScaleTable = priceScaleTablesIter.next();
                logDebugInfo("Price scale tables for price list {} found in " + appendix + ".", priceListUUID);

                // remove the table if it is not in the relevant time range
                if (!isInTimeRange(priceScaleTable.getValidFrom(), priceScaleTable.getValidTo(), date))
                {
                    logDebugInfo("Price scale table for price list {} is not valid, validity range violated.", priceListUUID);
                    priceScaleTablesIter.remove();
                    continue;
                }

                // On the cache path a table is also dropped when its cached validity period does
                // not contain the date.
                if (readCache && (tableCachingKey != null))
                {
                    ProductPriceValidityPeriod validityPeriod = priceScaleTableValidityPeriodCache.get(tableCachingKey);

                    // if necessary check for the price validity period of the price scale table
                    if ((validityPeriod != null)
                            && (!isInTimeRange(validityPeriod.getStartDate(), validityPeriod.getEndDate(), date)))
                    {
                        logDebugInfo("Price scale table for price list {} is not valid, validity period violated.", priceListUUID);
                        priceScaleTablesIter.remove();
                    }
                }
            }
        }

        return priceScaleTables;
    }

    /**
     * Gets the price scale entry of the price scale table applying to the given quantity.
     *
     * The given <code>productPriceEntry</code> must already contain the price scale table in its price info object. The collected price scales are
     * added to the price info too.
     *
     * @param customerBO
     * @param customerSegmentIDs
     * @param productPriceEntry the product price entry the calculation takes place in
     * @param product the product the price of which should be calculated
     * @param quantity the quantity the price is asked for
     * @param currencyCode the currency mnemonic in which the price should be calculated
     * @param selectionStrategy
     * @param date
     * @param priceTypeName
     * @return the applying price scale entry related to the <code>productPriceEntry</code>
     */
    private PriceScaleEntry getApplyingPriceScaleEntry(CustomerBO customerBO, Set<String> customerSegmentIDs,
            ProductPriceEntry productPriceEntry,
            Product product,
            Quantity quantity, String currencyCode, ProductPriceSelectionStrategy selectionStrategy, Date date,
            String priceTypeName)
    {
        PriceScaleEntry applyingPriceScaleEntry = null;

        // Get preference
        String priceLookupValue = getPriceLookupPreferenceValue(product.getProductRef());

        Map<String, Object> priceInfos = (Map<String, Object>) productPriceEntry
                .getPriceInfo("PriceListPriceInfo");
        PriceScaleTable priceScaleTable = (PriceScaleTable) priceInfos.get("PriceScaleTable");

        logDebugInfo("Get all price scale entries for price scale table {}", priceScaleTable.getUUID());

        Iterator<? extends PriceScaleEntry> priceScaleEntries = priceScaleTable.createPriceScalesIterator();

        if ((priceScaleEntries != null) && priceScaleEntries.hasNext())
        {
            // SortedMap with quantity as keys for valid price scale entries
            SortedMap<BigDecimal, PriceScaleEntry> entryMap = new TreeMap<>();
            Money currentPrice = null;
            Money previousPrice = null;

            // Get the list price from the price entries
            while (priceScaleEntries.hasNext())
            {
                PriceScaleEntry current = priceScaleEntries.next();
                currentPrice = getScaledPrice(customerBO, customerSegmentIDs, date, current, product, currencyCode, priceTypeName);
                BigDecimal quantityKey = current.getQuantityLevel()
                        .getValue();
                logDebugInfo("Price scale entry found with price " + currentPrice + " for quantity " + quantityKey
                        + " . Check the price info for an existing entry for quantity " + quantityKey);

                // An entry whose price cannot be calculated is left out of the scale, so a
                // quantity level can be missing.
                if (currentPrice == null)
                {
                    logDebugInfo(
                            "The price can not be calculated because no list price exist for currency " + currencyCode);
                    continue;
                }

                logDebugInfo("No existing entry found at price info. Store the price " + currentPrice
                        + " for quantity " + quantityKey);

                if (priceLookupValue.equals("BestPrice"))
                {
                    // BESTPRICE - Best price mode (* Default)
                    //
                    // Use price entry with best price of price list
                    if ((previousPrice == null) || !previousPrice.isAvailable()
                            || (selectionStrategy.compare(previousPrice, currentPrice) > 0))
                    {
                        entryMap.put(quantityKey, current);
                        previousPrice = currentPrice;
                    }
                }
                else if (priceLookupValue.equals("Priority"))
                {
                    entryMap.put(quantityKey, current);
                }
            }

            // filter by quantity
            applyingPriceScaleEntry = filterPriceScaleEntriesByQuantity(entryMap, quantity);

            // The table's scale is stored even when no entry applies to the quantity, and the
            // best-price strategy later merges these scales.
            priceInfos.put("PriceScales", entryMap);
        }
        else
        {
            logDebugInfo("Price scale table {} does not have any price entries.", priceScaleTable.getUUID());
        }

        return applyingPriceScaleEntry;
    }

    /**
     * Gets the price validity period of the given price scale table, from the cache or the database.
     *
     * @param priceScaleTable the price scale table to check the price validity period for
     * @param product the product the price validity period of the price scale tables should be obtained for
     * @param priceList the price list, which the price scale tables are related to
     * @param currencyCode the currency mnemonic in which the price should be calculated
     * @param date the date for which the price scale tables are valid
     * @param tableCachingKey the table caching key used for the price scale table validity period cache
     * @param readCache read cache indicator
     *
     * @return <code>null</code> or the price validity period of the price scale tables.
     */
    private ProductPriceValidityPeriod getPriceScaleTableValidityPeriod(PriceScaleTable priceScaleTable,
            Product product, PriceList priceList, String currencyCode, Date date, TableCacheKey tableCachingKey,
            boolean readCache)
    {
        ProductPriceValidityPeriod validityPeriod = null;

        if (readCache && (tableCachingKey != null))
        {
            // On the cache path the stored period may be absent, and null is then returned.
            validityPeriod = priceScaleTableValidityPeriodCache.get(tableCachingKey);
        }
        else
        {
            // try to obtain the price validity period of the price scale table
            validityPeriod = new ProductPriceValidityPeriod(null, null);

            // filter by time
            if (!isInTimeRange(priceScaleTable.getValidFrom(), priceScaleTable.getValidTo(), date))
            {
                logDebugInfo("Desired date {} out of priceScaleTable's ({}) validity range [{},{}].",
                        date.toString(), priceScaleTable.getUUID(), priceScaleTable.getValidFrom(),
                        priceScaleTable.getValidTo());
                // A table outside its own range has no period, so null is returned. If the query
                // cannot load, the open period from null to null is returned instead.
                return null;
            }

            Query query;

            try
            {
                query = queryMgr.loadQuery("pricelist/GetPriceListPriceScaleTableValidityPeriod");
            }
            catch (QueryLoadingException qle)
            {
                logErrorInfo("Query for obtaining the price validity period could not be loaded.");
                return validityPeriod;
            }

            query.setParameter("PriceScaleTableUUID", priceScaleTable.getUUID());
            query.setParameter("ProductUUID", product.getUUID());
            query.setParameter("PriceListUUID", priceList.getUUID());
            query.setParameter("CurrencyCode", currencyCode);
            query.setParameter("Date", date);

            Iterator<Row> validityPeriods = null;
            try
            {
                validityPeriods = queryMgr.executeObjectsQuery(query, getQueryContext());
            }
            catch (QueryRejectedException qre)
            {
                logErrorInfo("Query for obtaining the price validity period resulted in error with message: {}",
                        qre.getMessage());
            }

            // Only the first row is used. When there is no row, the period stays open at both
            // ends.
            if ((validityPeriods != null) && validityPeriods.hasNext())
            {
                Row row = validityPeriods.next();
                Date startDate = (Date) row.get("ValidityPeriodStartDate");
                Date endDate = (Date) row.get("ValidityPeriodEndDate");
                validityPeriod.setStartDate(startDate);
                validityPeriod.setEndDate(endDate);
            }
        }

        String appendix = readCache ? "cache" : "database";
        if (validityPeriod == null)
        {
            logDebugInfo("Price validity period for price scale table {} not found in " + appendix + ".",
                    priceScaleTable.getUUID());
        }
        else
        {
            logDebugInfo("Price validity period for price scale table {} found in " + appendix + ".",
                    priceScaleTable.getUUID());
        }

        return validityPeriod;
    }

    /**
     * Gets the price validity period of the given product price entry, from the cache or the database. The validity period of the price scale table
     * is narrowed by the minimum validity period found by the database query.
     *
     * @param productPriceEntry the product price entry to check the price validity period for
     * @param product the product the price validity period of the product price entry should be obtained for
     * @param date the date for which the price validity period is valid
     * @param lookupStrategy the strategy we use to calculate
     * @param priceValidityPeriodCachingKey the caching key of the price validity period cache
     * @param readCache read cache indicator
     *
     * @return <code>null</code> or the price validity period of the given product price entry.
     */
    private ProductPriceValidityPeriod getPriceMinimumValidityPeriod(ProductPriceEntry productPriceEntry,
            Product product, Date date, String lookupStrategy, PriceListCacheKey priceValidityPeriodCachingKey,
            boolean readCache)
    {

        ProductPriceValidityPeriod validityPeriod = null;
        // readCache here is true only when the caller's prices came from the cache, so freshly
        // calculated prices always query the period anew.
        if (readCache && (priceValidityPeriodCachingKey != null))
        {
            validityPeriod = priceValidityPeriodCache.get(priceValidityPeriodCachingKey);
        }
        else
        {
            // Without a currency, table or price list in the price info, no query is run and null
            // is returned.
            String currencyCode = productPriceEntry.getPrice() != null
                    ? productPriceEntry.getPrice().getCurrencyMnemonic()
                    : null;

            Map<String, Object> priceInfos = (Map<String, Object>) productPriceEntry
                    .getPriceInfo("PriceListPriceInfo");
            PriceScaleTable priceScaleTable = null;
            PriceList priceList = null;

            if (priceInfos != null)
            {
                priceScaleTable = (PriceScaleTable) priceInfos.get("PriceScaleTable");
                priceList = (PriceList) priceInfos.get("PriceList");
            }

            if ((priceScaleTable != null) && (priceList != null) && (currencyCode != null))
            {
                ProductPriceValidityPeriod priceScaleTableValidityPeriod = productPriceEntry.getValidityPeriod();
                Date priceScaleTableStartDate = null;
                Date priceScaleTableEndDate = null;
                if (priceScaleTableValidityPeriod != null)
                {
                    priceScaleTableStartDate = priceScaleTableValidityPeriod.getStartDate();
                    priceScaleTableEndDate = priceScaleTableValidityPeriod.getEndDate();
                }

                validityPeriod = new ProductPriceValidityPeriod(priceScaleTableStartDate, priceScaleTableEndDate);

                Query query;

                try
                {
                    query = queryMgr.loadQuery("pricelist/GetPriceMinimumValidityPeriod");
                }
                catch (QueryLoadingException qle)
                {
                    logErrorInfo("Query for obtaining the relevant price scale tables could not be loaded.");
                    return validityPeriod;
                }

                query.setParameter("PriceScaleTableUUID", priceScaleTable.getUUID());
                query.setParameter("ProductUUID", product.getUUID());
                query.setParameter("PriceListUUID", priceList.getUUID());
                query.setParameter("CurrencyCode", currencyCode);
                query.setParameter("Date", date);
                query.setParameter("LookupStrategy", lookupStrategy);
                query.setParameter("DomainID", priceScaleTable.getDomainID());

                Iterator<Row> validityPeriods = null;
                try
                {
                    validityPeriods = queryMgr.executeObjectsQuery(query, getQueryContext());
                }
                catch (QueryRejectedException qre)
                {
                    logErrorInfo("Query for obtaining the price validity period resulted in error with message: {}",
                            qre.getMessage());
                }

                if ((validityPeriods != null) && validityPeriods.hasNext())
                {
                    Row row = validityPeriods.next();
                    Date startDate = (Date) row.get("ValidityPeriodStartDate");
                    Date endDate = (Date) row.get("ValidityPeriodEndDate");

                    // Use the maxiumum for the start date and minimum for the end date so we don't get outside of
                    // the set product price entry validity period for the price scale table.
                    if (startDate != null && (priceScaleTableStartDate == null
                            || startDate.after(priceScaleTableStartDate)))
                    {
                        validityPeriod.setStartDate(startDate);
                    }
                    if (endDate != null && (priceScaleTableEndDate == null || endDate.before(priceScaleTableEndDate)))
                    {
                        validityPeriod.setEndDate(endDate);
                    }
                }
            }
        }

        String appendix = readCache ? "cache" : "database";
        if (validityPeriod == null)
        {
            logDebugInfo("Price validity period for product price entry not found in " + appendix + ".");
        }
        else
        {
            logDebugInfo("Price validity period for product price entry found in " + appendix + ".");
        }

        return validityPeriod;
    }

    /**
     * Creates the query context using the current JDBC connection.
     *
     * @return The context to be used for QueryMgr.executeObjectsQuery() calls
     */
    private QueryContext getQueryContext()
    {
        QueryContext context = new QueryContext();
        try
        {
            Connection connection = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            context.setJDBCConnection(connection);
        }
        catch (SQLException se)
        {
            Logger.debug(this, se.getMessage(), se);
        }

        return context;
    }

    /**
     * Returns the price scale entry with the highest quantity level not above the given quantity.
     *
     * @param entryMap the map with price scale entries to filter by the given quantity
     * @param quantity the quantity used to find the relevant price scale entry
     * @return the applying price scale entry related to the given quantity
     * @throws SystemException
     */
    private PriceScaleEntry filterPriceScaleEntriesByQuantity(SortedMap<?, ? extends PriceScaleEntry> entryMap,
            Quantity quantity) throws SystemException
    {
        PriceScaleEntry selected = null;
        Iterator<? extends PriceScaleEntry> priceScales = entryMap.values().iterator();

        while (priceScales.hasNext())
        {
            PriceScaleEntry current = priceScales.next();
            Quantity threshold = current.getQuantityLevel();

            // compare values only as we don't want problems with different units
            if (quantity.getValue().compareTo(threshold.getValue()) == -1)
            {
                break;
            }

            selected = current;
        }
        return selected;
    }

    /**
     * This helper method calculates the price represented by the given <code>PriceScaleEntry</code> instance. For <code>PriceScaleAmount</code>
     * instances the single base price is returned. For <code>PriceScalePercentage</code> instances the percentage is applied to the ListPrice of the
     * product obtained from the product price manager.
     * <p>
     * Entries with an unknown type code are logged as errors and yield <code>null</code>.
     * </p>
     *
     * @param customerBO
     * @param customerSegmentIDs
     *
     * @param priceScaleEntry the <code>PriceScaleEntry</code> instance to calculate the price for
     * @param date
     * @param product
     * @param currencyCode
     * @param priceTypeName
     * @return price object refering to the given <code>PriceScaleEntry</code>
     */
    private Money getScaledPrice(CustomerBO customerBO, Set<String> customerSegmentIDs, Date date,
            PriceScaleEntry priceScaleEntry,
            Product product, String currencyCode, String priceTypeName) throws SystemException
    {
        Money result;

        // Type code 1 is an amount entry and type code 2 a percentage entry. Any other code is
        // logged and yields null, and callers treat null as "no price from this entry".
        switch (priceScaleEntry.getTypeCode())
        {
            // amount price scale entry
            case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT:
                result = ((PriceScaleAmount) priceScaleEntry).getSingleBasePrice();
                break;

            // percentage price scale entry
            case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE:
                String priceTypeRegistryName = "ListPrice";
                PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr
                        .getComponent("priceTypeRegistry");
                PriceType pt = ptr.getPriceType(priceTypeRegistryName);
                // A percentage entry cannot be priced when the requested type is itself ListPrice,
                // because the base lookup would need the very price being calculated. It also
                // cannot be priced when no ListPrice type is registered. Both cases return null.
                if ((pt == null) || (priceTypeName.equals(pt.getName())))
                {
                    logDebugInfo("Precentage price cannot be obtained if the desired price type is equals the referenced price type '{}'.", priceTypeName);
                    return null;
                }

                // get the ListPrice of the product as base of the percentage
                ProductPriceMapping basePriceMap = new ProductPriceMapping();
                basePriceMap.createEntry(product);
                // The base price lookup gets the same segment keys and customer key, so the list
                // price it uses is the one this customer would see.
                basePriceMap.setUserGroupKeys(customerSegmentIDs);
                basePriceMap.setUserKey(customerBO != null ? customerBO.getID() : null);
                ProductPriceEntry basePrice = productPriceMgr.getPrices(null, basePriceMap, currencyCode,
                        priceTypeRegistryName, date).getEntry(product.getProductRef());

                if (basePrice == null)
                {
                    logDebugInfo("No '{}' price for product {} found. Precentage price can not be calculated.",
                            priceTypeRegistryName, product.getUUID());
                    return null;
                }

                Money listPrice = basePrice.getPrice();
                double percentage = ((PriceScalePercentage) priceScaleEntry).getPercentage();
                // A percentage entry is a discount off the list price. For example, a list price
                // of 100.00 with percentage 15 gives 100.00 × (1 − 15/100) = 85.00. A negative
                // percentage would raise the price above the list price.
                result = calculator.multiply(listPrice, 1 - (percentage / 100));
                break;

            default:
                Logger.error(this, "PriceScaleEntry with id " + priceScaleEntry.getUUID() + " has invalid typecode:"
                        + priceScaleEntry.getTypeCode());
                result = null;
        }

        return result;
    }

    /**
     * Checks if the given time is between the two given points represented by the given time ranges.
     * <p>
     * A <code>null</code> border point does not limit the range; the border points themselves are within range.
     * </p>
     *
     * @param validFrom border point of the time range
     * @param validTo border point of the time range
     * @param time time point to be checked
     * @return <code>true</code> if the time point is within the range otherwise <code>false</code>
     */
    private boolean isInTimeRange(Date validFrom, Date validTo, Date time)
    {
        // Both ends are inclusive and a null end is unbounded. A time equal to validFrom or
        // validTo is in range.
        if ((validFrom != null) && time.before(validFrom))
        {
            return false;
        }

        if ((validTo != null) && time.after(validTo))
        {
            return false;
        }

        return true;
    }

    /**
     * Calculates the customer segment cache ids depending on the given customer segment business objects and price mapping. The user group keys of the
     * price mapping are returned if they exist. An empty set is returned for a null customer segments collection. Otherwise a customer segment cache id
     * is calculated for each customer segment.
     *
     * @param customerSegments
     * @param priceMapping
     * @return the customer segment cache ids
     */
    private Set<String> calculateCustomerSegmentCacheIDs(Collection<CustomerSegmentBO> customerSegments,
            ProductPriceMapping priceMapping)
    {
        // User group keys already on the mapping take precedence and are returned as they are,
        // without recalculation from the segments.
        if (priceMapping.getUserGroupKeys() != null)
        {
            // user groups from customer segments already have been calculated
            return priceMapping.getUserGroupKeys();
        }
        else if (customerSegments == null)
        {
            return Collections.emptySet();
        }
        else
        {
            Set<String> customerSegmentCacheIDs = new HashSet<>();
            for (CustomerSegmentBO customerSegment : customerSegments)
            {
                String customerSegmentCacheID = customerSegmentCacheIdHelper
                        .calculateCustomerSegmentCacheId(customerSegment);
                customerSegmentCacheIDs.add(customerSegmentCacheID);
            }

            return customerSegmentCacheIDs;
        }
    }

    /**
     * <p>
     * Returns the price list lookup preference of the domain of the given ProductRef. A BESTPRICE value is returned if the preference is not set.
     *
     * @param productRef reference of the product which price should be calculated
     * @return the price lookup preference value
     */
    protected String getPriceLookupPreferenceValue(ProductRef productRef)
    {
        // look for the BESTPRICE as default value
        String preferenceValue = "BestPrice";

        // The preference is read from the product reference's domain. When it is missing,
        // BestPrice applies.
        Preference preference = getPreference("PriceListPriceLookUp", productRef.getDomainName());
        if (preference != null)
        {
            preferenceValue = preference.getStringValue();
        }

        return preferenceValue;
    }

    /**
     * <p>
     *
     * Get the preference of the domain with the given domain name.
     *
     * @param preferenceName the preference name
     * @param domainName name of the domain of the preference
     *
     * @return the preference for the given preferencename and domain.
     */
    protected Preference getPreference(String preferenceName, String domainName)
    {
        Domain domain = domainMgr.getDomainByName(domainName);
        Preference preference = domainPreferenceMgr.getPreference(preferenceName, domain);
        return preference;
    }

    @Override
    public void handleEvent(Serializable event, String channel) throws IOException
    {
        // only events on the 'PriceListClearCache' channel are handled
        if (!"PriceListClearCache".equals(channel))
        {
            return;
        }

        // PriceListCacheEventPriceLists and the other event types are checked before the generic
        // CacheEvent. This keeps the specific handlers effective if those types are CacheEvent
        // subclasses, because the last branch would otherwise catch them.
        if (event instanceof PriceListCacheEventPriceLists)
        {
            clearPriceListCache((PriceListCacheEventPriceLists) event);
        }
        else if (event instanceof PriceListClearCacheEvent)
        {
            clearPriceListCache((PriceListClearCacheEvent) event);
        }
        else if (event instanceof PriceListCustomerSegmentMissCacheEvent)
        {
            clearPriceListCustomerSegmentMissCache((PriceListCustomerSegmentMissCacheEvent) event);
        }
        else if (event instanceof PriceListCustomerMissCacheEvent)
        {
            clearPriceListCustomerMissCache((PriceListCustomerMissCacheEvent) event);
        }
        else if (event instanceof CacheEvent)
        {
            // Any other CacheEvent on this channel clears every cache. This includes the event
            // sent by refreshPrices.
            clearAllCaches();
        }
    }

    @Override
    public void registerEventHandler() throws SystemException
    {
        EventMgr eventManager = getDefaultEventManager();
        registerEventHandler(eventManager);
    }

    private void registerEventHandler(EventMgr eventManager)
    {
        // subscribe on the channel 'PriceListClearCache'
        eventManager.registerEventHandler(this, "PriceListClearCache");
    }

    private void clearAllCaches()
    {
        synchronized (customerSegmentsMissCache)
        {
            customerSegmentsMissCache.clear();
        }
        synchronized (customersMissCache)
        {
            customersMissCache.clear();
        }
        priceTableCache.clear();
        priceScaleTableValidityPeriodCache.clear();
        priceValidityPeriodCache.clear();
        synchronized (priceListIDCache)
        {
            priceListIDCache.clear();
        }
        priceListCache.clear();
        synchronized (priceListCustomerSegmentsCache)
        {
            priceListCustomerSegmentsCache.clear();
        }
        // The id-to-index map is cleared together with the miss caches. An index that is assigned
        // again after this can only appear in new keys.
        synchronized (productCacheKeyUserGroupIDs)
        {
            productCacheKeyUserGroupIDs.clear();
        }
    }

    private void clearPriceListCache(PriceListCacheEventPriceLists event) throws SystemException
    {
        logDebugInfo("Event PriceListCacheEventPriceLists received.");

        // remove all uuids from price list's cache
        Iterator<String> priceListUUIDs = event.getPriceListUUIDs().iterator();
        synchronized (priceListCustomerSegmentsCache)
        {
            while (priceListUUIDs.hasNext())
            {
                String key = priceListUUIDs.next();
                priceListCache.remove(key);
                logDebugInfo("Removing key " + key + "from priceListCache and from the priceTableCache");

                priceListCustomerSegmentsCache.remove(key);
                logDebugInfo("Removing key " + key + "from priceListCustomerSegmentsCache");
            }
        }
    }

    private void clearPriceListCustomerSegmentMissCache(PriceListCustomerSegmentMissCacheEvent event)
    {
        logDebugInfo("Event PriceListCustomerSegmentMissCacheEvent received.");

        for (CustomerSegmentReference customerSegmentBOReference : event.getCustomerSegmentBOReferences())
        {
            String customerSegmentKey = customerSegmentCacheIdHelper.calculateCustomerSegmentCacheId(customerSegmentBOReference);
            // The segment's cache id is turned into the index it was given when the product cache
            // keys were built. An id that was never used has no index, so no miss entry can
            // contain it.
            Integer indexCustomerSegmentKey = productCacheKeyUserGroupIDs.get(customerSegmentKey);

            if (indexCustomerSegmentKey == null)
            {
                // We never used this customer segment - no need to remove it from cache.
                continue;
            }

            // now remove all keys from miss cache which contains the customer segment's index
            synchronized (customerSegmentsMissCache)
            {
                Iterator<PriceListCacheKey> customerSegmentsMissCacheIter = customerSegmentsMissCache.keySet()
                        .iterator();

                while (customerSegmentsMissCacheIter.hasNext())
                {
                    PriceListCacheKey key = customerSegmentsMissCacheIter.next();
                    // A miss key holds the indexes of every cache id it was built from, so a key
                    // is removed if the segment appears anywhere in its set.
                    Set<Integer> customerSegmentKeys = key.getProductCachingKey().getCacheKeyIndexes();
                    if (customerSegmentKeys.contains(indexCustomerSegmentKey))
                    {
                        logDebugInfo("Removed key " + key + " from Customer Segments miss cache.");
                        customerSegmentsMissCacheIter.remove();
                    }
                }
            }
        }
    }

    private void clearPriceListCustomerMissCache(PriceListCustomerMissCacheEvent event)
    {
        logDebugInfo("Event PriceListCustomerSegmentMissCacheEvent received.");

        for (CustomerReference customerReference : event.getCustomerBOReferences())
        {
            String customerID = customerReference.getCustomerID();
            // A reference without a customer id ends the handling of the whole event, and the
            // references after it are not processed.
            if (customerID == null)
            {
                logDebugInfo("The customer ID set in PriceListCustomerMissCacheEvent!");
                return;
            }

            // Customer miss keys are built from a set holding only the customer id. The index
            // looked up here is therefore the one those keys carry.
            Integer indexCustomerKey = productCacheKeyUserGroupIDs.get(customerID);

            if (indexCustomerKey == null)
            {
                // We never used this customer - no need to remove it from cache.
                continue;
            }

            // now remove all keys from miss cache which contains the customer's index
            synchronized (customersMissCache)
            {
                Iterator<PriceListCacheKey> customersMissCacheIter = customersMissCache.keySet().iterator();

                while (customersMissCacheIter.hasNext())
                {
                    PriceListCacheKey key = customersMissCacheIter.next();

                    if (key != null)
                    {
                        Set<Integer> customerKeys = key.getProductCachingKey().getCacheKeyIndexes();
                        if (customerKeys.contains(indexCustomerKey))
                        {
                            logDebugInfo("Removed key " + key + " from Customers miss cache.");
                            customersMissCacheIter.remove();
                        }
                    }
                }
            }
        }
    }

    private void clearPriceListCache(PriceListClearCacheEvent event) throws SystemException
    {
        String domainName = event.getDomainName();
        String preferenceValue = event.getLookUpName();

        logDebugInfo("Event PriceListClearCacheEvent received.");

        // find all matching domain and preference values for the cache key
        // and remove them from price list's cache
        synchronized (priceListIDCache)
        {
            Iterator<PriceListCacheKey> priceListIDCacheIter = priceListIDCache.keySet().iterator();

            while (priceListIDCacheIter.hasNext())
            {
                PriceListCacheKey priceListKey = priceListIDCacheIter.next();

                // Only the price list id cache is cleared here. The validity period, table and
                // price list caches are left as they are.
                if (priceListKey.hasPreferenceAndDomain(preferenceValue, domainName))
                {
                    logDebugInfo("Removing key {} from priceListCache and from the priceTableCache", priceListKey);
                    priceListIDCacheIter.remove();
                }
            }
        }
    }

    /**
     * Logs the given debug message by prepending the component name, together with the given arguments.
     *
     * @param message message string which will be logged on debug level.
     * @param params arguments of the message
     */
    private void logDebugInfo(String message, Object... params)
    {
        if (Logger.isDebugEnabled(this))
        {
            Logger.debug(this, "[pricing.PriceListPriceProvider]: " + message, params);
        }
    }

    /**
     * Logs the given error message by prepending the component name.
     *
     * @param message
     */
    private void logErrorInfo(String message, Object... params)
    {
        if (Logger.isErrorEnabled(this))
        {
            Logger.error(this, "[pricing.PriceListPriceProvider]: " + message, params);
        }
    }

    private <K, V> void loadCacheCapacity(Properties properties, String propertyKey, LRUCache<K, V> cache)
    {
        if (properties.containsKey(propertyKey))
        {
            try
            {
                // A value that is not a number is logged, and the cache keeps the capacity it
                // already had.
                cache.setCapacity(Integer.valueOf(properties.getProperty(propertyKey)));
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, ex.getMessage(), ex);
            }
        }
    }

    /**
     * The Inner class holding the cache key for a certain product.
     */
    public final class ProductCacheKey
    {
        // ProductBO-Reference based on product ID and domain name
        private final ProductRef reference;

        // the currency code
        private final String currency;

        // typed price calculation identifier
        private final String priceType;

        // the indexes of the cache key ids in productCacheKeyUserGroupIDs
        private int[] cacheKeyIDPositions;

        // defines the product cache key with the indexes of the given cache key ids
        public ProductCacheKey(ProductRef reference, String currency, String priceType, Set<String> cacheKeyIDs)
        {
            Objects.requireNonNull(reference,
                    "'reference' parameter is required when creating ProductCachingKey");
            Objects.requireNonNull(currency, "'currency' parameter is required when creating ProductCachingKey");
            Objects.requireNonNull(cacheKeyIDs,
                    "'cacheKeyIDs' parameter is required when creating ProductCachingKey");

            if (null == priceType)
            {
                PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr
                        .getGlobalComponentInstance("priceTypeRegistry");
                priceType = ptr.getDefaultPriceTypeRegistryName();
            }

            this.reference = reference;
            this.currency = currency;
            this.priceType = priceType;

            // The key stores index numbers instead of the id strings. Equality compares these
            // arrays element by element, in the order the given set iterates.
            cacheKeyIDPositions = new int[cacheKeyIDs.size()];
            int position = 0;
            for (String cacheKeyID : cacheKeyIDs)
            {
                // check for the cache key index in the map productCacheKeyUserGroupIDs
                Integer index = productCacheKeyUserGroupIDs.get(cacheKeyID);

                if (index == null)
                {
                    // This is double-checked locking. The unsynchronized get above is the fast
                    // path, and the second get inside the lock keeps two threads from giving the
                    // same id two different indexes.
                    synchronized (productCacheKeyUserGroupIDs)
                    {
                        // synchronized check again
                        index = productCacheKeyUserGroupIDs.get(cacheKeyID);
                        if (index == null)
                        {
                            // Indexes are assigned in first-seen order: the first cache id gets 0,
                            // the next 1, and so on. They are never reused. Entries are only
                            // removed when all caches are cleared, and after that numbering starts
                            // again at 0.
                            index = productCacheKeyUserGroupIDs.size();
                            productCacheKeyUserGroupIDs.put(cacheKeyID, index);
                        }
                    }
                }

                cacheKeyIDPositions[position] = index;
                position++;
            }
        }

        /**
         * Compares the given object, which must be an instance of the same class, attribute by attribute.
         *
         * @param o the object to be compared with this instance.
         * @return <code>true</code> if the specified object is equal to this instance, <code>false</code> otherwise.
         */
        @Override
        public boolean equals(Object o)
        {
            // The exact class is required, so a subclass instance never equals a ProductCacheKey.
            if (o != null && o.getClass() == ProductCacheKey.class)
            {
                ProductCacheKey key = (ProductCacheKey) o;

                return reference.equals(key.reference) && currency.equals(key.currency)
                        && priceType.equals(key.priceType) && cacheKeyIDsEquals(key);
            }

            return false;
        }

        private boolean cacheKeyIDsEquals(ProductCacheKey key)
        {
            return Arrays.equals(cacheKeyIDPositions, key.cacheKeyIDPositions);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode()
        {
            // The hash uses only the product reference and the currency. Keys that differ by price
            // type or cache ids share a hash and are told apart by equals.
            return reference.hashCode() + currency.hashCode();
        }

        ProductRef getReference()
        {
            return reference;
        }

        /**
         * The miss-cache invalidation handlers use this index set to find keys that contain a
         * given customer or segment index.
         */
        public Set<Integer> getCacheKeyIndexes()
        {
            Set<Integer> cacheKeyIDs = new HashSet<>();

            for (int position : cacheKeyIDPositions)
            {
                cacheKeyIDs.add(position);
            }

            return cacheKeyIDs;
        }
    }

    /**
     * Cache key for price scale tables, based on the price list ID and a product cache key.
     */
    private final class TableCacheKey
    {
        private String priceListID;

        private ProductCacheKey productCachingKey;

        // creates a Price Table Cache Key based upon the price list ID and the product cache key
        public TableCacheKey(String priceListID, ProductCacheKey productCachingKey)
        {
            assert priceListID != null : "Null Parameter while creating TableCachingKey";
            assert productCachingKey != null : "Null Parameter while creating TableCachingKey";

            this.priceListID = priceListID;

            this.productCachingKey = productCachingKey;
        }

        /**
         * Checks the given object for being of the same class and compares the attributes priceListID and productCachingKey.
         *
         * @param o the object to be compared with this instance.
         * @return <code>true</code> if the specified object is equal to this instance, <code>false</code> otherwise.
         */
        @Override
        public boolean equals(Object o)
        {
            if (o != null && o.getClass() == TableCacheKey.class)
            {
                TableCacheKey key = (TableCacheKey) o;

                return priceListID.equals(key.priceListID) && productCachingKey.equals(key.productCachingKey);
            }

            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode()
        {
            return priceListID.hashCode() + productCachingKey.hashCode();
        }

        public String getPriceListID()
        {
            return priceListID;
        }

        public ProductCacheKey getProductCachingKey()
        {
            return productCachingKey;
        }
    }

    /**
     * Cache key based on the price lookup preference value and a product cache key.
     */
    private final class PriceListCacheKey
    {
        private String preferenceValue;

        private ProductCacheKey productCachingKey;

        // creates an Inner Cache Key based upon the Preference Value and the Product Caching Key
        public PriceListCacheKey(String preferenceValue, ProductCacheKey productCachingKey)
        {
            assert preferenceValue != null : "Null Parameter while creating PriceListCachingKey";
            assert productCachingKey != null : "Null Parameter while creating PriceListCachingKey";

            this.preferenceValue = preferenceValue;
            this.productCachingKey = productCachingKey;
        }

        /**
         * Checks whether the preference value equals the given value and the domain name of the product reference equals the given domain name.
         *
         * @param value is the preference value to check.
         * @param domain is the domain name to check.
         * @return <code>true</code> if both match, otherwise <code>false</code> is returned.
         */
        public boolean hasPreferenceAndDomain(String value, String domain)
        {
            // Matching uses the domain of the product reference inside the key.
            return preferenceValue.equals(value) && productCachingKey.reference.getDomainName().equals(domain);
        }

        /**
         * Checks the given object for being of the same class and compares the attributes preferenceValue and productCachingKey.
         *
         * @param o the object to be compared with this instance.
         * @return <code>true</code> if the specified object is equal to this instance, <code>false</code> otherwise.
         */
        @Override
        public boolean equals(Object o)
        {
            if (o != null && o.getClass() == PriceListCacheKey.class)
            {
                PriceListCacheKey key = (PriceListCacheKey) o;

                return preferenceValue.equals(key.preferenceValue)
                        && productCachingKey.equals(key.productCachingKey);
            }

            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode()
        {
            return preferenceValue.hashCode() + productCachingKey.hashCode();
        }

        public ProductCacheKey getProductCachingKey()
        {
            return productCachingKey;
        }

        public String getPreferenceValue()
        {
            return preferenceValue;
        }
    }
}
