package com.cyrinor.component.pricing.capi.provider;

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
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupReference;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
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
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;
import com.cyrinor.component.pricing.capi.configuration.PriceCalculationConfigurationProvider;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListConstants;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Product price provider that calculates prices from price lists and their price scale tables. Results are kept in
 * several LRU caches which are invalidated by events on the price list event channel.
 */
@Deprecated
public class PriceListPriceProviderImpl extends AbstractEventHandlerImpl
              implements ProductPriceProvider, PriceListConstants
{

    /** Identifier for the price list cache **/
    private static final String PRICE_LIST_CACHE_ID = "PriceListCache";

    /** Identifier for the price scale table cache **/
    private static final String PRICE_SCALE_TABLE_CACHE_ID = "PriceListPriceProviderPriceScaleTableCache";

    /** Identifier for the miss cache **/
    private static final String PRICE_LIST_MISS_CACHE_ID = "PriceListPriceProviderPriceListMissCache";

    /** Identifier for the price validity period cache **/
    private static final String PRICE_VALIDITY_PERIOD_CACHE_ID = "PriceListPriceProviderPriceValidityPeriodCache";

    /** Identifier for the price scale table validity period cache **/
    private static final String PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_ID = "PriceListPriceProviderPriceScaleTableValidityPeriodCache";

    /** Identifier for the price list id cache **/
    private static final String PRICE_LIST_ID_CACHE_ID = "PriceListPriceProviderPriceListIDCache";

    private static final String PRICE_LIST_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.pricelist.hit.size";

    private static final String PRICE_LIST_MISS_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.pricemiss.hit.size";

    private static final String PRICE_LIST_MISS_CACHE_EXPIRATION = "cyrinor.cartridges.bc_pricing.cache.pricemiss.miss.expiration";

    private static final String PRICE_SCALE_TABLE_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.pricetable.hit.size";

    private static final String PRICE_VALIDITY_PERIOD_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.pricelistvalidity.hit.size";

    private static final String PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.pricetablevalidity.hit.size";

    private static final String PRICE_LIST_ID_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.pricelistid.hit.size";

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private ProductMgr productMgr;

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

    /**
     * Instance of the currently running {@link MoneyCalculator}
     */
    private MoneyCalculator calculator;

    /**
     * Return the default EventMgr
     *
     * @return EventMgr
     */
    private static EventMgr getDefaultEventManager()
    {
        return (EventMgr)NamingMgr.getInstance().lookupManager("EventMgr");
    }

    /**
     * Returns the default ComponentManager
     *
     * @return ComponentMgr
     */
    private static ComponentMgr getDefaultComponentManager()
    {
        return (ComponentMgr)NamingMgr.getInstance().lookupManager("ComponentMgr");
    }

    /**
     * the ComponentMgr
     */
    private ComponentMgr componentMgr = null;

    /**
     * The miss cache stores the expiration date for all price list cache keys (product ref, currency, price type,
     * user group IDs and preference value) for which no price list price can be computed.
     */
    private LRUCache<PriceListCacheKey, Date> missCache = null;

    /**
     * The price list cache stores the actual data of a {@link PriceList}. Its organization and implementation increases
     * the necessity to monitor and control possible RAM usage well.
     */
    private LRUCache<String, PriceList> priceListCache = null;

    /**
     * The price table cache stores the actual data of a {@link PriceScaleTable} for a price list and product
     * combination. Its organization and implementation increases the necessity to monitor and control possible RAM
     * usage well.
     */
    private LRUCache<TableCacheKey, PriceScaleTable> priceTableCache = null;

    /**
     * The table validity period cache stores the table validity period of the applying price scale table for a product
     * and price list combination.
     */
    private LRUCache<TableCacheKey, ProductPriceValidityPeriod> priceScaleTableValidityPeriodCache = null;

    /**
     * the product price validity period
     */
    private LRUCache<PriceListCacheKey, ProductPriceValidityPeriod> priceValidityPeriodCache = null;

    /**
     * The price list id cache. This cache temporary saves all price list IDs applicable for a product ref and
     * currency combination. It is used for fast price lookup if no changes were done for the used {@link PriceList} and
     * {@link PriceScaleTable}.
     */
    private LRUCache<PriceListCacheKey, Set<String>> priceListIDCache = null;

    /**
     *
     * the miss cache default expiration
     */
    private int missCacheExpiration = PriceProviderConstants.DEFAULT_PRICE_MISS_CACHE_EXPIRATION;

    /**
     *
     * The miss cache statistics
     */
    private long missCacheHitCount = 0L;

    /**
     *
     * The miss cache statistics
     */
    private long missCacheRequestCount = 0L;

    /**
     * The hit cache statistics.
     */
    private long hitCacheHitCount = 0L;

    /**
     * The hit cache statistics.
     */
    private long hitCacheRequestCount = 0L;

    /**
     * the user group IDs of the product caching key.
     */
    private List<String> productCacheKeyUserGroupIDs;

    /**
     * PriceListPriceProviderImpl constructor.
     *
     * @throws SystemException SystemException
     */
    public PriceListPriceProviderImpl()
                    throws SystemException
    {
        this(getDefaultEventManager(), getDefaultComponentManager());
    }

    /**
     * PriceListPriceProviderImpl constructor.
     *
     * @param anEventMgr event manager
     * @param aComponentMgr component manager
     */
    @Inject
    public PriceListPriceProviderImpl(EventMgr anEventMgr, ComponentMgr aComponentMgr)
    {
        super();

        this.componentMgr = aComponentMgr;

        // This registers with the event manager before the caches are assigned. An event arriving
        // during construction could therefore reach null caches.
        this.registerEventHandler(anEventMgr);

        calculator = MoneyCalculator.createLowPrecisionCalculator();

        // Initialize miss cache
        missCache = (LRUCache<PriceListCacheKey, Date>)componentMgr.getGlobalComponentInstance(PRICE_LIST_MISS_CACHE_ID);

        // Initialize price list cache
        priceListCache = (LRUCache<String, PriceList>)componentMgr.getGlobalComponentInstance(PRICE_LIST_CACHE_ID);

        // Initialize price scale table cache
        priceTableCache = (LRUCache<TableCacheKey, PriceScaleTable>)componentMgr.getGlobalComponentInstance(PRICE_SCALE_TABLE_CACHE_ID);

        // Initialize price list id cache
        priceListIDCache = (LRUCache<PriceListCacheKey, Set<String>>)componentMgr.getGlobalComponentInstance(PRICE_LIST_ID_CACHE_ID);

        // Initialize price scale table validity period cache
        priceScaleTableValidityPeriodCache = (LRUCache<TableCacheKey, ProductPriceValidityPeriod>)componentMgr.getGlobalComponentInstance(PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_ID);

        // Initialize price validity period cache
        priceValidityPeriodCache = (LRUCache<PriceListCacheKey, ProductPriceValidityPeriod>)componentMgr.getGlobalComponentInstance(PRICE_VALIDITY_PERIOD_CACHE_ID);

        // list of user group IDs required for creating the product caching key.
        productCacheKeyUserGroupIDs = new ArrayList<String>();

        // Retrieve the properties
        Properties properties = PropertyMgr.getInstance().getProperties();

        /*
         * Configure the missCache based on hit size and expiration time
         * Note: NumberFormatExceptions can not leave the constructor!
         */
        loadCacheCapacity(properties, PRICE_LIST_MISS_CACHE_SIZE, missCache);
        if (properties.containsKey(PRICE_LIST_MISS_CACHE_EXPIRATION)) {
            try {
                // A bad expiration value keeps the default of 60000 ms.
                missCacheExpiration = Integer.parseInt(properties.getProperty(PRICE_LIST_MISS_CACHE_EXPIRATION));
            }
            catch (NumberFormatException nfe) {
                Logger.error(this, nfe.getMessage(), nfe);
            }
        }

        /*
         * Configure the priceListCache based on hit size
         * Note: NumberFormatExceptions can not leave the constructor!
         */
        loadCacheCapacity(properties, PRICE_LIST_CACHE_SIZE, priceListCache);

        /*
         * Configure the priceTableCache based on hit size
         * Note: NumberFormatExceptions can not leave the constructor!
         */
        loadCacheCapacity(properties, PRICE_SCALE_TABLE_CACHE_SIZE, priceTableCache);

        /*
         * Configure the priceListIDCache based on hit size
         * Note: NumberFormatExceptions can not leave the constructor!
         */
        loadCacheCapacity(properties, PRICE_LIST_ID_CACHE_SIZE, priceListIDCache);

        /*
         * Configure the priceScaleTableValidityPeriodCache based on hit size
         * Note: NumberFormatExceptions can not leave the constructor!
         */
        loadCacheCapacity(properties, PRICE_SCALE_TABLE_VALIDITY_PERIOD_CACHE_SIZE, priceScaleTableValidityPeriodCache);

        /*
         * Configure the priceValidityPeriodCache based on hit size
         * Note: NumberFormatExceptions can not leave the constructor!
         */
        loadCacheCapacity(properties, PRICE_VALIDITY_PERIOD_CACHE_SIZE, priceValidityPeriodCache);

        logDebugInfo("Configuring PriceListPriceProviderImpl miss cache capacity to {} LRU entries.", missCache.getCapacity());

        logDebugInfo("Configuring PriceListPriceProviderImpl miss cache expiration to {} ms.", missCacheExpiration);

        logDebugInfo("Configuring PriceListPriceProviderImpl price list hit cache capacity to {} LRU entries.", priceListCache.getCapacity());

        logDebugInfo("Configuring PriceListPriceProviderImpl price scale table hit cache capacity to {} LRU entries.", priceTableCache.getCapacity());

        logDebugInfo("Configuring PriceListPriceProviderImpl price list id cache capacity to {} LRU entries.", priceListIDCache.getCapacity());

        logDebugInfo("Configuring PriceListPriceProviderImpl price scale table validity period cache capacity to {} LRU entries.", priceScaleTableValidityPeriodCache.getCapacity());

        logDebugInfo("Configuring PriceListPriceProviderImpl price list validity period cache capacity to {} LRU entries.", priceValidityPeriodCache.getCapacity());
    }

    /**
     * The method returns the prices assigned to products.
     *
     * @param user User
     * @param priceMapping ProductPriceMapping
     * @param currency the currency
     * @param priceType the price type
     * @param selectionStrategy ProductPriceSelectionStrategy
     * @throws SystemException SystemException
     * @return the product price mapping
     */
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency,
                    PriceType priceType, ProductPriceSelectionStrategy selectionStrategy)
                    throws SystemException
    {
        return getPrices(user, priceMapping, currency, priceType, selectionStrategy, null);
    }

    /**
     * The method returns the prices assigned to products.
     *
     * @param user User
     * @param priceMapping the product price mapping
     * @param currency the currency
     * @param selectionStrategy ProductPriceSelectionStrategy
     * @param date The date for which the price should be valid.
     * @throws SystemException SystemException
     * @return the product price mapping
     */
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency,
                    ProductPriceSelectionStrategy selectionStrategy, Date date)
                    throws SystemException
    {
        PriceTypeRegistry ptr = (PriceTypeRegistry)componentMgr.getGlobalComponentInstance("priceTypeRegistry");
        return getPrices(user, priceMapping, currency, ptr.getDefaultPriceType(), selectionStrategy, date);
    }

    /**
     * Return the prices assigned to some products. The prices are in the specified currency and of the specified price
     * type for the given user. The date specifies the time point for which the price should be looked up. If the date
     * parameter is null, the configured price calculation online date is used if active, otherwise the start date of
     * the current request or the current date. The caches are only used if no date is given and no online date is
     * active. The price list lookup preference of the product domain decides whether the best price or the price of
     * the highest priority price list is used.
     *
     * @param user User
     * @param priceMapping the product price mapping
     * @param currency ISO-code of the desired currency
     * @param selectionStrategy
     * @param priceType the desired price type which is used to filter the uncached prices
     * @param date The date for which the price should be valid.
     * @exception SystemException
     * @return the product price mapping
     */
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency,
                    PriceType priceType, ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException
    {
        // The caches are read and written only for "now" lookups, meaning no explicit date and no
        // configured online date. Any fixed date bypasses the caches completely, so past or future
        // prices never reach the shared caches.
        boolean readCache = true;
        boolean writeCache = true;

        if (null == priceType) {
            PriceTypeRegistry ptr = (PriceTypeRegistry)componentMgr.getGlobalComponentInstance("priceTypeRegistry");
            priceType = ptr.getDefaultPriceType();
        }

        String priceTypeName = priceType.getName();

        logDebugInfo("price type is {}.", priceTypeName);

        if (date == null) {
            date = this.configurationProvider.isPriceCalculationOnlineDateParameterActive()
                            ? this.configurationProvider.getPriceCalculationOnlineDate()
                            : null;

            if (date != null) {
                readCache = false;
                writeCache = false;
            }
            else {
                if (Request.getCurrent() != null) {
                    date = Request.getCurrent().getStartDate();
                }
                else {
                    date = new Date();
                }
            }

            // Statistics are reported only on the "now" path, and at most every 100 miss-cache
            // requests.
            provideCacheStatistics();
        }
        else {
            readCache = false;
            writeCache = false;
        }

        Set<String> userGroupIDs = calculateUserGroupIDs(user, priceMapping);

        Iterator<? extends ProductRef> productRefs = priceMapping.createProductRefsIterator();

        while (productRefs.hasNext()) {
            ProductRef productRef = productRefs.next();
            Product product = priceMapping.getProduct(productRef);
            if (product == null) {
                product = productMgr.getProductByProductRef(productRef);
            }

            if (product == null) {
                logDebugInfo("No product found for product ref: {}", productRef);
                continue;
            }

            Quantity quantity = priceMapping.getQuantity(productRef);

            logDebugInfo("-------------------------------------------------------------------------------------");
            logDebugInfo("Start price lookup for product {}", productRef);

            Money oldPrice = priceMapping.getProductPrice(productRef);
            // A price already set by an earlier provider wins, and this provider leaves that
            // product untouched.
            if ((oldPrice != null) && oldPrice.isAvailable()) {
                // price is already set by another provider
                continue;
            }

            // The lookup preference is part of the cache key, so changing the domain preference
            // produces new keys rather than stale hits.
            String priceLookupValue = getPriceLookupPreferenceValue(productRef);

            ProductCacheKey productCachingKey = new ProductCacheKey(productRef, currency, priceTypeName,
                            userGroupIDs);

            PriceListCacheKey priceListsCachingKey = new PriceListCacheKey(priceLookupValue, productCachingKey);

            if (writeCache) {
                missCacheRequestCount++;
                hitCacheRequestCount++;
            }

            if (readCache && writeCache) {
                Date missExpiration = missCache.get(priceListsCachingKey);
                // A miss entry suppresses recalculation only until its expiry time. Expired
                // entries stay in the cache until they are overwritten or evicted.
                if ((missExpiration != null) && date.before(missExpiration)) {
                    logDebugInfo("Caching key: {} found in miss cache and not expired. No calculation necessary.",
                                    priceListsCachingKey);
                    missCacheHitCount++;
                    continue;
                }
            }

            Set<String> validPriceListUUIDs = new HashSet<String>();
            List<ProductPriceEntry> prices = null;

            boolean cacheHit = true;

            if (readCache && writeCache) {
                ProductPriceValidityPeriod oldPriceValidityPeriod = priceValidityPeriodCache.get(priceListsCachingKey);

                // Cached prices are used only while the stored minimum validity period still
                // covers the date. Otherwise everything is recalculated from the database.
                if ((oldPriceValidityPeriod != null)
                                && isInTimeRange(oldPriceValidityPeriod.getStartDate(),
                                                oldPriceValidityPeriod.getEndDate(), date)) {
                    // This returns null when any cached list no longer gives a price. That forces
                    // a full uncached lookup.
                    prices = getCachedPrices(userGroupIDs, priceListsCachingKey, validPriceListUUIDs, product, quantity,
                                    currency, date, selectionStrategy, priceTypeName);
                }
            }

            if (prices == null) {
                logDebugInfo("No cached or invalid objects found. Recalculate the price list prices.");
                cacheHit = false;
                prices = getUncachedPrices(userGroupIDs, validPriceListUUIDs, product, quantity, currency, priceTypeName, date, selectionStrategy, writeCache);
            }

            if ((prices == null) || prices.isEmpty()) {
                logDebugInfo("No price list prices found." + ((writeCache) ? " Updating the miss cache." : ""));

                if (writeCache) {
                    // Expiry is the lookup date plus missCacheExpiration milliseconds. With the
                    // default 60000, a miss at 12:00:00 suppresses lookups until 12:01:00.
                    missCache.put(priceListsCachingKey, new Date(date.getTime()+missCacheExpiration));
                }

                continue;
            }

            if (writeCache) {
                synchronized(this.priceListIDCache)
                {
                    // The ID cache is written under its own lock, because clearing by event
                    // iterates its key set under the same lock.
                    priceListIDCache.put(priceListsCachingKey, validPriceListUUIDs);
                }
            }

            logDebugInfo("Obtaining final price out of found price list prices.");

            ProductPriceEntry newProductPrice = null;

            // Dependent on the domain preference, check if the best price or the highest priority (from PriceList)
            // strategy should be used to determine the final return value
            if (priceLookupValue.equals("BestPrice")) {
                logDebugInfo("Use BESTPRICE strategy to obtain final price.");

                newProductPrice = filterPricesByBestPriceStrategy(userGroupIDs, prices, product, currency,
                                                    priceTypeName, selectionStrategy, date);
            }
            else {
                logDebugInfo("Use CUSTOM strategy to obtain final price.");

                newProductPrice = filterPricesByPriorityStrategy(prices, product, currency, priceTypeName);
            }

            if (newProductPrice != null) {
                // This reuses the cached period only when the prices themselves came from cache,
                // so a recalculated price always gets a period recomputed from the database.
                ProductPriceValidityPeriod newPriceValidityPeriod = getPriceMinimumValidityPeriod(newProductPrice,
                                                                        product, date, priceLookupValue,
                                                                        priceListsCachingKey, readCache && cacheHit);

                if (writeCache) {
                    priceValidityPeriodCache.put(priceListsCachingKey, newPriceValidityPeriod);
                }

                priceMapping.putProductPrice(productRef, newProductPrice.getPrice(), newProductPrice.isNetPrice(),
                                newProductPrice.getPriceTypeName());

                priceMapping.putProductPriceValidityPeriod(productRef, newPriceValidityPeriod);

                priceMapping.putPriceInfo(productRef, "PriceListPriceInfo",
                                newProductPrice.getPriceInfo("PriceListPriceInfo") );

                logDebugInfo(
                                "Got the current product price for product {} with currency {} for quantity {} = {} which is valid from {} till {}",
                                productRef, currency, quantity.getValue(), priceMapping.getProductPrice(productRef),
                                priceMapping.getProductPriceValidityPeriod(productRef).getStartDate(),
                                priceMapping.getProductPriceValidityPeriod(productRef).getEndDate());

                if (writeCache) {
                    // A found price clears any earlier miss for the same key.
                    missCache.remove(priceListsCachingKey);
                }

            }
            else {
                logDebugInfo("No price found for strategy {}." + ((writeCache) ? " Updating the miss cache." : ""),
                                priceLookupValue);

                if (writeCache) {
                    missCache.put(priceListsCachingKey, new Date(date.getTime()+missCacheExpiration));
                }
            }
        }

        logDebugInfo("All prices calculated. Return the price mapping.");

        return priceMapping;
    }

    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currencyCode, ProductPriceSelectionStrategy selectionStrategy)
                    throws SystemException
    {
        return getPriceTiers(user, priceMapping, currencyCode, selectionStrategy, null);
    }

    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currencyCode, ProductPriceSelectionStrategy selectionStrategy, Date date)
                    throws SystemException
    {
        if (date == null) {
            if (Request.getCurrent() != null) {
                date = Request.getCurrent().getStartDate();
            }
            else {
                date = new Date();
            }

            provideCacheStatistics();
        }

        Iterator<? extends ProductRef> productRefs = priceMapping.createProductRefsIterator();

        while (productRefs.hasNext()) {
            ProductRef productRef = productRefs.next();

            Product product = priceMapping.getProduct(productRef);
            if (product == null) {
                product = productMgr.getProductByProductRef(productRef);
            }

            List<ProductPriceEntry> priceTierPrices = priceMapping.getPriceTierPrices(productRef);

            logDebugInfo("-------------------------------------------------------------------------------------");
            logDebugInfo("Start price tier lookup for product {}", productRef);
            logDebugInfo("-------------------------------------------------------------------------------------");

            TypeCodeRegistry typeCodeRegistry = NamingMgr.getManager(TypeCodeRegistry.class);

            // loops through all registered price list types
            Collection<TypeCodeDefinition> typeCodeDefinitions = typeCodeRegistry.getTypeCodeDefinitions("PriceList");

            for (TypeCodeDefinition typeCode : typeCodeDefinitions) {
                String typeCodeDefinitionName = typeCode.getName();

                PriceType priceType = new DynamicPriceType(typeCodeDefinitionName);

                logDebugInfo("price type {}", priceType.getName());

                // Each price list type code is looked up as its own price type, for the product's
                // quantity in a mapping of its own.
                ProductPriceMapping typeMapping = new ProductPriceMapping();
                typeMapping.createEntry(productRef, priceMapping.getQuantity(productRef));
                typeMapping.setUserGroupKeys(priceMapping.getUserGroupKeys());
                ProductPriceMapping typedMappings = getPrices(user, typeMapping, currencyCode, priceType, selectionStrategy, date);
                if (null != typedMappings) {
                    ProductPriceEntry priceEntry = typedMappings.getEntry(productRef);
                    if (null != priceEntry) {
                        // This assumes the mapping holds a tier price list for every product ref.
                        priceTierPrices.add(priceEntry);
                    }
                }
            }
        }

        return priceMapping;
    }

    /**
     * @see com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider#refreshPrices(java.util.Collection)
     */
    public void refreshPrices(Collection<Product> refreshProducts)
                    throws SystemException
    {
        try {
            EventMgr eventMgr = NamingMgr.getManager(EventMgr.class);
            // Every product refresh clears all caches on every listening node through a plain
            // CacheEvent. The product collection is not used.
            eventMgr.distributeEvent(new CacheEvent("initCache"), "PriceListClearCache");
        }
        catch (IOException E) {
            throw new SystemException(E);
        }
    }

    /**
     * Find all valid prices from the cached price list IDs.
     *
     * @param userGroupIDs
     * @param priceListsCachingKey
     * @param validPriceListUUIDs
     * @param product
     * @param quantity
     * @param currencyCode
     * @param date
     * @param selectionStrategy
     * @param priceTypeName
     * @return List&lt;ProductPriceEntry&gt; or null if the cached objects are not valid
     */
    private List<ProductPriceEntry> getCachedPrices(Set<String> userGroupIDs,
                                    PriceListCacheKey priceListsCachingKey,
                                    Set<String> validPriceListUUIDs, Product product, Quantity quantity, String currencyCode, Date date,
                                    ProductPriceSelectionStrategy selectionStrategy, String priceTypeName)
    {
        List<ProductPriceEntry> prices = new ArrayList<ProductPriceEntry>();

        // to return a price the price lists and price tables cache has to be valid
        Set<String> cachedPriceListIDs = priceListIDCache.get(priceListsCachingKey);

        boolean cacheHit = false;

        if (cachedPriceListIDs != null) {

            // okay, we need to check the price list cache and the price scale table cache
            logDebugInfo("Cached price lists found. Validate all price list prices.");

            // Every cached list must still give a price. A single failure makes the whole cached
            // result invalid.
            for (String priceListUUID : cachedPriceListIDs) {

                ProductPriceEntry productPriceEntry = getPriceListPrice(userGroupIDs, priceListUUID, product, quantity,
                                currencyCode, date, selectionStrategy, priceTypeName, true, true);

                if (productPriceEntry == null) {
                    cacheHit = false;
                    break;
                }

                cacheHit = true;
                prices.add(productPriceEntry);

                // Under Priority the first cached list that gives a price ends the loop, which
                // mirrors the uncached lookup. Those are the only lists the ID cache holds.
                String priceLookupValue = getPriceLookupPreferenceValue(product.getProductRef());

                if (priceLookupValue.equals("Priority")) {
                    logDebugInfo("Preference is PRIORITY and a price list price was found. No need to obtain more price list prices.");
                    break;
                }

                logDebugInfo("Preference is BESTPRICE. Continue with the next price list.");
            }

            if (cacheHit) {
                // no calculation necessary
                logDebugInfo("All cached objects valid.");
                hitCacheHitCount++;
                // The caller then rewrites the ID cache with the same set.
                validPriceListUUIDs.addAll(cachedPriceListIDs);
            }
        }

        if (cacheHit) {
            return prices;
        }

        return null;
    }

    /**
     * Uncached find all valid prices from the set of valid price lists.
     *
     * @param userGroupIDs
     * @param validPriceListUUIDs
     * @param product
     * @param quantity
     * @param currencyCode
     * @param priceType Only price lists of the corresponding price list type will be evaluated
     * @param date
     * @param selectionStrategy
     * @param writeCache if false then it will be not written into any cache
     * @return List&lt;ProductPriceEntry&gt;
     */
    private List<ProductPriceEntry> getUncachedPrices(Set<String> userGroupIDs, Set<String> validPriceListUUIDs,
                                              Product product, Quantity quantity, String currencyCode, String priceType,
                                              Date date, ProductPriceSelectionStrategy selectionStrategy, boolean writeCache)
    {
        List<ProductPriceEntry> prices = new ArrayList<ProductPriceEntry>();

        // get all price lists for the product and price type
        Iterator<? extends PriceList> priceLists = priceListMgr.createSortedPriceListIterator(
                                                               product.getDomain(), product, priceType);

        logDebugInfo("Get all price lists for product domain: {}", product.getDomain().getDomainName());

        while (priceLists.hasNext()) {

            PriceList priceList = priceLists.next();

            logDebugInfo("Price list {} for product {} found.", priceList.getUUID(), product.getProductRef());

            // test all assigned user groups of the price list
            Iterator<? extends UserGroup> userGroups = priceList.createAssignedUserGroupsIterator();
            boolean validUserGroup = false;

            while (userGroups.hasNext()) {
                UserGroup priceListGroup = userGroups.next();
                // A list applies only when one of its assigned groups is among the user's groups,
                // compared as "ID@domainID". A list with no groups is never used.
                if (userGroupIDs.contains(calculateUserGroupID(priceListGroup))) {
                    validUserGroup = true;
                    break;
                }
            }

            if (!validUserGroup) {
                logDebugInfo("Price list {} is not valid for user groups continue with the next price list.", priceList.getUUID());
                continue;
            }

            logDebugInfo("Price list {} is valid.", priceList.getUUID());

            ProductPriceEntry productPriceEntry = getPriceListPrice(userGroupIDs, priceList.getUUID(), product,
                            quantity, currencyCode, date, selectionStrategy, priceType, false, writeCache);

            if (productPriceEntry != null) {
                prices.add(productPriceEntry);

                validPriceListUUIDs.add(priceList.getUUID());

                String priceLookupValue = getPriceLookupPreferenceValue(product.getProductRef());

                if (priceLookupValue.equals("Priority")) {
                    logDebugInfo("Preference is PRIORITY and a price list price was found. No need to obtain more price list prices.");
                    break;
                }

                logDebugInfo("Preference is BESTPRICE. Continue with the next price list.");
            }
        }

        return prices;
    }

    /**
     * Filter all prices by a priority strategy - the first price of the desired price type has the highest priority
     * @param prices
     * @param product
     * @param currencyCode
     * @param priceTypeName
     * @return
     */
    private ProductPriceEntry filterPricesByPriorityStrategy(List<ProductPriceEntry> prices, Product product,
                                                     String currencyCode, String priceTypeName)
    {
        ProductPriceEntry productPriceEntry = null;

        // the first matching entry has the highest priority
        for (Iterator<ProductPriceEntry> priceEntries = prices.iterator(); (null == productPriceEntry) && (priceEntries.hasNext());) {
            ProductPriceEntry nextPriceEntry = priceEntries.next();
            if (priceTypeName.equals(nextPriceEntry.getPriceTypeName())) {
                productPriceEntry = nextPriceEntry;
            }
        }

        return productPriceEntry;
    }

    /**
     * Filter all prices using the best price strategy. The PriceScales of the selected price entry will be also filtered!
     * Only the best PriceScaleEntry for each quantity will be preserved.
     * @param prices
     * @param product
     * @param currencyCode
     * @param priceTypeName
     * @param selectionStrategy
     * @param date
     * @return
     */
    private ProductPriceEntry filterPricesByBestPriceStrategy(Set<String> userGroupIDs, List<ProductPriceEntry> prices, Product product,
                                                     String currencyCode, String priceTypeName,
                                                     ProductPriceSelectionStrategy selectionStrategy, Date date)
    {
        ProductPriceEntry productPriceEntry = null;

        if (prices != null) {
            // try to find the best price

            // the merged price scales of all prices
            SortedMap<BigDecimal, PriceScaleEntry> newPriceScales = new TreeMap<BigDecimal, PriceScaleEntry>();

            // the best price for each quantity
            SortedMap<BigDecimal, Money> quantityPriceMapping = new TreeMap<BigDecimal, Money>();

            for (ProductPriceEntry currentPrice : prices) {
                // ignore entries which does not match with the desired PriceType

                if (priceTypeName.equals(currentPrice.getPriceTypeName())) {

                    // The strategy is asked whether the current best is worse (> 0) than the
                    // candidate. A candidate is taken only when it is strictly better, so on a tie
                    // the earlier entry, from the higher priority list, is kept.
                    if (productPriceEntry == null || selectionStrategy.compare(productPriceEntry.getPrice(), currentPrice.getPrice()) > 0) {
                        productPriceEntry = currentPrice;
                    }

                    Map<String, Object> oldPriceInfos = (Map<String, Object>)currentPrice.getPriceInfo("PriceListPriceInfo");
                    // This expects every entry to carry the price info map that getPriceListPrice
                    // always puts on it. The map holds "PriceScales" only when the table had
                    // entries.
                    SortedMap<BigDecimal, PriceScaleEntry> oldPriceScales = (SortedMap<BigDecimal, PriceScaleEntry>)oldPriceInfos.get("PriceScales");

                    if (oldPriceScales != null) {

                        // take over all PriceScaleEntries of the first price
                        if (newPriceScales.isEmpty()) {

                            for (BigDecimal quantityKey : oldPriceScales.keySet()) {
                                PriceScaleEntry oldEntry = oldPriceScales.get(quantityKey);

                                // use NOT_AVAILABLE if price equals null to avoid corruption
                                Money oldPrice = Money.NOT_AVAILABLE;
                                oldPrice = getScaledPrice(userGroupIDs, date, oldEntry, product, currencyCode, priceTypeName);
                                oldPrice = ((oldPrice == null) ? Money.NOT_AVAILABLE : oldPrice);

                                newPriceScales.put(quantityKey, oldEntry);
                                quantityPriceMapping.put(quantityKey, oldPrice);
                            }

                        } else {
                            // for every quantity key merge and store only the STRATEGY filtered PriceScaleEntry
                            for (BigDecimal quantityKey : oldPriceScales.keySet()) {

                                // get and compute the new price
                                PriceScaleEntry newEntry = newPriceScales.get(quantityKey);

                                Money newPrice = Money.NOT_AVAILABLE;
                                if (newEntry != null) {
                                    newPrice = getScaledPrice(userGroupIDs, date, newEntry, product, currencyCode, priceTypeName);
                                    newPrice = ((newPrice == null) ? Money.NOT_AVAILABLE : newPrice);
                                }

                                // search the PriceScaleEntry with the same quantity key and calculate the price
                                PriceScaleEntry oldEntry = oldPriceScales.get(quantityKey);

                                Money oldPrice = Money.NOT_AVAILABLE;
                                if (oldEntry != null) {
                                    oldPrice = getScaledPrice(userGroupIDs, date, oldEntry, product, currencyCode, priceTypeName);
                                    oldPrice = ((oldPrice == null) ? Money.NOT_AVAILABLE : oldPrice);
                                }

                                // find better price entry, store only the better
                                if ((!newPrice.isAvailable() && oldPrice.isAvailable())
                                                || selectionStrategy.compare(newPrice, oldPrice) > 0) {
                                    // put the PriceScaleEntry, the price and the quantity to the map
                                    newPriceScales.put(quantityKey, oldEntry);
                                    quantityPriceMapping.put(quantityKey, oldPrice);
                                }
                            }
                        }
                    }
                }
            }

            // now remove all PriceScaleEntries that are not available or worse than the price of a smaller quantity
            if (newPriceScales != null) {

                Iterator<BigDecimal> quantities = quantityPriceMapping.keySet().iterator();
                Money maxPrice = null;
                Money currentPrice;
                while (quantities.hasNext()) {
                    BigDecimal quantity = quantities.next();
                    currentPrice = quantityPriceMapping.get(quantity);

                    // The first quantity seeds the running best price, even when its price is not
                    // available. In that case the first available price is compared against an
                    // unavailable one.
                    if (maxPrice == null) {
                        maxPrice = currentPrice;
                    }

                    if ((currentPrice != null) && currentPrice.isAvailable()) {
                        if (selectionStrategy.compare(currentPrice, maxPrice) > 0) {
                            // remove the PriceScaleEntry if currentPrice is worse than the price of a smaller quantity
                            newPriceScales.remove(quantity);
                        }
                        else {
                            maxPrice = currentPrice;
                        }
                    }
                    else {
                        // remove the NOT_AVAILABLE PriceScaleEntry
                        newPriceScales.remove(quantity);
                    }
                }
            }

            // Overwrite the value in the found productPriceEntry with the filtered PriceScaleEntries
            if (null != productPriceEntry) {
                Map<String, Object> newPriceInfos = (Map<String, Object>)productPriceEntry.getPriceInfo("PriceListPriceInfo");
                // This changes the price info map of the chosen entry in place. When that entry
                // came from a cached computation, the map is the one the entry already held.
                newPriceInfos.put("PriceScales", newPriceScales);
            }
        }

        return productPriceEntry;
    }

    /**
     * Provide cache statistics as debug text (if debug level is set).
     */
    private void provideCacheStatistics()
    {
        if (Logger.isDebugEnabled(this) && missCacheRequestCount % 100 == 0) {
            Logger.debug(this, "[pricing.PriceListPriceProvider] Miss cache statistics (hits/requests) : ({}/{})",  missCacheHitCount, missCacheRequestCount);
            Logger.debug(this, "[pricing.PriceListPriceProvider] Hit cache statistics (hits/requests): ({}/{})", hitCacheHitCount, hitCacheRequestCount);
        }
    }

    /**
     * Return the price found for the given parameters as a scaled result using the corresponding
     * price list and price scale table. Returns null if the price list or the price scale table is not available or
     * not valid.
     *
     * This is the central method where the different calculation steps (fetching corresponding price list, price scale
     * table, price scale entry and the price out of them) come together.
     *
     * @param userGroupIDs
     * @param priceListUUID
     * @param product
     * @param quantity
     * @param currencyCode
     * @param date
     * @param readCache false if read from cache is forbidden
     * @param writeCache false if write into cache is forbidden
     * @return ProductPriceEntry
     */
    private ProductPriceEntry getPriceListPrice(Set<String> userGroupIDs, String priceListUUID, Product product, Quantity quantity, String currencyCode, Date date, ProductPriceSelectionStrategy selectionStrategy, String priceTypeName, boolean readCache, boolean writeCache)
    {
        if (readCache) {
            logDebugInfo("Looking up cached price for product {} in price list {}.", product.getUUID(), priceListUUID);
        }
        else {
            logDebugInfo("Looking up uncached price for product {} in price list {}.", product.getUUID(), priceListUUID);
        }

        ProductPriceEntry productPriceEntry = new ProductPriceEntry();
        productPriceEntry.setNetPrice(true);
        productPriceEntry.setQuantity(quantity);

        Map<String, Object> priceInfos = new HashMap<String, Object>();
        productPriceEntry.putPriceInfo("PriceListPriceInfo", priceInfos);

        Set<String> internalUserGroupIDs = new HashSet<String>();
        // Table cache keys use a set holding one placeholder entry instead of the real user
        // groups. The table and its validity period are therefore shared across user groups, and
        // the group filtering happens earlier, at the price list level.
        internalUserGroupIDs.add("");

        PriceList priceList = getPriceList(priceListUUID, date, readCache);
        if (priceList == null) {
            return null;
        }

        // The price type here is the one from the price list, not the requested one. That keeps
        // the table key tied to the list's own type.
        ProductCacheKey productCachingKey = new ProductCacheKey(product.getProductRef(), currencyCode, priceList.getPriceType(), internalUserGroupIDs);

        TableCacheKey tableCacheKey = new TableCacheKey(priceListUUID, productCachingKey);

        priceInfos.put("PriceList", priceList);
        productPriceEntry.setPriceTypeName(priceList.getPriceType());

        // get the PriceTable and put it to the ProductPriceEntry
        PriceScaleTable priceScaleTable = getApplyingPriceScaleTable(priceListUUID, product.getUUID(), currencyCode, date, tableCacheKey, readCache);
        if (priceScaleTable == null) {
            return null;
        }
        priceInfos.put("PriceScaleTable", priceScaleTable);

        // get the table validity period
        ProductPriceValidityPeriod validityPeriod = getPriceScaleTableValidityPeriod(priceScaleTable, product, priceList, currencyCode, date, tableCacheKey, readCache);
        productPriceEntry.setValidityPeriod(validityPeriod);

        // The caches are written only after the list, the table and the table period have all been
        // resolved. The entry is written even when no scale entry applies to the quantity, so the
        // next lookup can reuse the table.
        if (writeCache) {
            priceListCache.put(priceListUUID, priceList);
            priceTableCache.put(tableCacheKey, priceScaleTable);
            priceScaleTableValidityPeriodCache.put(tableCacheKey, validityPeriod);
        }

        // find the price scale entry applying for the requested quantity
        PriceScaleEntry priceScaleEntry = getApplyingPriceScaleEntry(userGroupIDs, productPriceEntry, product, quantity, currencyCode, selectionStrategy, date, priceTypeName);

        if (priceScaleEntry == null) {
            logDebugInfo("No matching price scale entry for price list {} found. Price not available.", priceListUUID);
            // A missing scale entry still returns an entry, with a not-available price, rather
            // than null. Callers that read the cache treat only null as a miss.
            productPriceEntry.setPrice(Money.NOT_AVAILABLE);
        } else {
            logDebugInfo("Matching price scale entry for price list {} found. Calculating price.", priceListUUID);
            priceInfos.put("PriceScaleEntry", priceScaleEntry);

            // get the price and put it to the ProductPriceEntry
            Money price = getScaledPrice(userGroupIDs, date, priceScaleEntry, product, currencyCode, priceTypeName);
            productPriceEntry.setPrice(price);
        }

        return productPriceEntry;
    }

    /**
     * Returns the price list. Tries to fulfill the request from the cache if allowed.
     * @param priceListUUID
     * @param date
     * @param readCache
     * @return
     */
    private PriceList getPriceList(String priceListUUID, Date date, boolean readCache)
    {
        PriceList priceList = null;

        String appendix = "";

        if (readCache) {
            appendix = "cache";
        } else {
            appendix = "database";
        }

        if (readCache) {
            priceList = priceListCache.get(priceListUUID);
        } else {
            priceList = priceListMgr.resolvePriceListFromID(priceListUUID);
        }

        if (priceList == null) {
            logDebugInfo("Desired price list {} not found in " + appendix + ".", priceListUUID);
        } else {
            logDebugInfo("Desired price list {} found in " + appendix + ".", priceListUUID);

            // test date for price list validations
            if (!isInTimeRange(priceList.getValidFrom(), priceList.getValidTo(), date) || !priceList.isEnabled()) {
                logDebugInfo("Desired price list {} not valid.", priceListUUID);
                priceList = null;
            }
        }

        return priceList;
    }

    /**
     * Returns the applying {@link PriceScaleTable}. If allowed and a caching key is given, the cache will be asked,
     * otherwise the database. Returns null if the found table is not valid for the date.
     * @param priceListUUID
     * @param productUUID
     * @param currencyCode
     * @param date
     * @param tableCachingKey optional cache key if the PriceScaleTable was found in cache
     * @param readCache
     * @return
     */
    private PriceScaleTable getApplyingPriceScaleTable(String priceListUUID, String productUUID, String currencyCode, Date date, TableCacheKey tableCachingKey, boolean readCache)
    {
        PriceScaleTable priceScaleTable = null;

        String appendix = "";

        if (readCache) {
            appendix = "cache";
        } else {
            appendix = "database";
        }

        // A cached table is also checked against the cached table validity period, which can be
        // narrower than the table's own dates.
        if (readCache && tableCachingKey != null) {
            priceScaleTable = priceTableCache.get(tableCachingKey);
        }
        else {
            Query query = null;
            try {
                query = queryMgr.loadQuery("pricelist/GetApplyingPriceListPriceScaleTable");
            }
            catch (QueryLoadingException qle) {
                logErrorInfo("Query for obtaining the applying price scale table could not be loaded.");
                return null;
            }
            query.setParameter("PriceListUUID", priceListUUID);
            query.setParameter("ProductUUID", productUUID);
            query.setParameter("CurrencyCode", currencyCode);
            query.setParameter("Date", date);

            Iterator<PriceScaleTable> priceScaleTables = null;
            try {
                // A rejected query is logged and treated as "no table". Only the first row is
                // used.
                priceScaleTables = queryMgr.executeObjectsQuery(query, getQueryContext());
            }
            catch (QueryRejectedException qre) {
                logErrorInfo("Query for obtaining the applying price scale table resulted in error with message: {}", qre.getMessage());
            }

            if (priceScaleTables != null && priceScaleTables.hasNext()) {
                priceScaleTable = priceScaleTables.next();
            }
        }

        if (priceScaleTable == null) {
            logDebugInfo("Price scale table for price list {} not found in " + appendix + ".", priceListUUID);
        } else {
            logDebugInfo("Price scale table for price list {} found in " + appendix + ".", priceListUUID);

            // test date for price table validations
            if (!isInTimeRange(priceScaleTable.getValidFrom(), priceScaleTable.getValidTo(), date)) {
                logDebugInfo("Price scale table for price list {} is not valid, validity range violated.", priceListUUID);
                priceScaleTable = null;
            } else {
                if (readCache && tableCachingKey != null) {
                    ProductPriceValidityPeriod validityPeriod = priceScaleTableValidityPeriodCache.get(tableCachingKey);
                    if (validityPeriod != null) {
                        if (!isInTimeRange(validityPeriod.getStartDate(), validityPeriod.getEndDate(), date)) {
                            logDebugInfo("Price scale table for price list {} is not valid, validity period violated.", priceListUUID);
                            priceScaleTable = null;
                        }
                    }
                }
            }
        }

        return priceScaleTable;
    }

    /**
     * Get the {@link PriceScaleEntry} from the fetched {@link PriceScaleTable} only for the initially requested quantity.<br/>
     *
     * The quantity to {@link PriceScaleEntry} map of the {@link PriceScaleTable} will be stored as price info
     * "PriceScales" in the {@link ProductPriceEntry}.
     *
     * With the best price preference only entries that beat the price of the previous entry are kept, as decided by
     * the used {@link ProductPriceSelectionStrategy}.
     *
     * @return PriceScaleEntry
     */
    private PriceScaleEntry getApplyingPriceScaleEntry(Set<String> userGroupIDs, ProductPriceEntry productPriceEntry, Product product, Quantity quantity, String currencyCode, ProductPriceSelectionStrategy selectionStrategy, Date date, String priceTypeName)
    {
        PriceScaleEntry applyingPriceScaleEntry = null;
        String priceLookupValue = getPriceLookupPreferenceValue(product.getProductRef());

        Map<String, Object> priceInfos = (Map<String, Object>)productPriceEntry.getPriceInfo("PriceListPriceInfo");
        PriceScaleTable priceScaleTable = (PriceScaleTable)priceInfos.get("PriceScaleTable");

        logDebugInfo("Get all price scale entries for price scale table {}", priceScaleTable.getUUID());

        Iterator<? extends PriceScaleEntry> priceScaleEntries = priceScaleTable.createPriceScalesIterator();

        if (priceScaleEntries != null && priceScaleEntries.hasNext()) {
            // Sort the entries using the lower limit quantity
            SortedMap<BigDecimal, PriceScaleEntry> entryMap = new TreeMap<BigDecimal, PriceScaleEntry>();

            Money currentPrice = null;
            Money previousPrice = null;

            while (priceScaleEntries.hasNext()) {
                PriceScaleEntry current = priceScaleEntries.next();

                currentPrice = getScaledPrice(userGroupIDs, date, current, product, currencyCode, priceTypeName);
                BigDecimal quantityKey = current.getQuantityLevel().getValue();

                logDebugInfo("Price scale entry found with price " + currentPrice + " for quantity " + quantityKey + " . Check the price info for an existing entry for quantity " + quantityKey);

                // An entry whose price cannot be computed, for example a percentage entry with no
                // list price, is left out of the map.
                if (currentPrice != null) {
                    logDebugInfo("No existing entry found at price info. Store the price " + currentPrice + " for quantity " + quantityKey);

                    if (priceLookupValue.equals("BestPrice")) {
                        // keep the entry only if there is no available previous price or it is beaten by the current price
                        if (previousPrice == null || !previousPrice.isAvailable() || selectionStrategy.compare(previousPrice, currentPrice) > 0) {
                            entryMap.put(quantityKey, current);
                            previousPrice = currentPrice;
                        }

                    } else if (priceLookupValue.equals("Priority")) {
                        // Under Priority every entry with a computable price is kept. Any other
                        // preference value keeps no entries, so no scale entry can apply.
                        entryMap.put(quantityKey, current);
                    }

                } else {
                    logDebugInfo("The price can not be calculated because no list price exist for currency " + currencyCode);
                }
            }

            // determine the price scale entry that applies for the requested quantity
            applyingPriceScaleEntry = filterPriceScaleEntriesByQuantity(entryMap, quantity);

            // put the filtered quantity <-> PriceScaleEntry map to the ProductPriceEntry
            priceInfos.put("PriceScales", entryMap);
        } else {
            logDebugInfo("Price scale table {} does not have any price entries.", priceScaleTable.getUUID());
        }

        return applyingPriceScaleEntry;
    }

    /**
     * Returns the {@link ProductPriceValidityPeriod} of the requested {@link PriceScaleTable} for the initially requested product.<br/>
     * If allowed it will ask the cache, otherwise the database.<br/>
     */
    private ProductPriceValidityPeriod getPriceScaleTableValidityPeriod(PriceScaleTable priceScaleTable, Product product, PriceList priceList, String currencyCode, Date date, TableCacheKey tableCachingKey, boolean readCache)
    {
        ProductPriceValidityPeriod validityPeriod = null;

        String appendix = "";

        if (readCache) {
            appendix = "cache";
        } else {
            appendix = "database";
        }

        if (readCache && tableCachingKey != null) {
            validityPeriod = priceScaleTableValidityPeriodCache.get(tableCachingKey);
        } else {
            // The period starts open on both ends, so if the query fails or finds no row, the
            // table is valid without date limits.
            validityPeriod = new ProductPriceValidityPeriod(null, null);
            if (!isInTimeRange(priceScaleTable.getValidFrom(), priceScaleTable.getValidTo(), date)) {
                logDebugInfo("Desired date {} out of priceScaleTable's ({}) validity range [{},{}].", date.toString(), priceScaleTable.getUUID(), priceScaleTable.getValidFrom(), priceScaleTable.getValidTo());
                // This returns null only here. The caller then stores a null period, and the cache
                // put follows that.
                return null;
            }

            Query query = null;
            try {
                query = queryMgr.loadQuery("pricelist/GetPriceListPriceScaleTableValidityPeriod");
            }
            catch (QueryLoadingException qle) {
                logErrorInfo("Query for obtaining the price validity period could not be loaded.");
                return validityPeriod;
            }
            query.setParameter("PriceScaleTableUUID", priceScaleTable.getUUID());
            query.setParameter("ProductUUID", product.getUUID());
            query.setParameter("PriceListUUID", priceList.getUUID());
            query.setParameter("CurrencyCode", currencyCode);
            query.setParameter("Date", date);

            Iterator<Row> validityPeriods = null;
            try {
                validityPeriods = queryMgr.executeObjectsQuery(query, getQueryContext());
            }
            catch (QueryRejectedException qre) {
                logErrorInfo("Query for obtaining the price validity period resulted in error with message: {}", qre.getMessage());
            }

            if (validityPeriods != null && validityPeriods.hasNext()) {
                Row row = validityPeriods.next();

                Date startDate = (Date)row.get("ValidityPeriodStartDate");
                Date endDate = (Date)row.get("ValidityPeriodEndDate");

                validityPeriod.setStartDate(startDate);
                validityPeriod.setEndDate(endDate);
            }
        }

        if (validityPeriod == null) {
            logDebugInfo("Price validity period for price scale table {} not found in " + appendix + ".", priceScaleTable.getUUID());
        } else {
            logDebugInfo("Price validity period for price scale table {} found in " + appendix + ".", priceScaleTable.getUUID());
        }

        return validityPeriod;
    }

    /**
     * Get the minimum validity period of the product price entry, starting with the validity period of its price scale
     * table and narrowing it by the validity period found in the database. The validity period will be used for cache
     * validation. If allowed, the period is taken from the cache instead.
     */
    private ProductPriceValidityPeriod getPriceMinimumValidityPeriod(ProductPriceEntry productPriceEntry, Product product, Date date, String lookupStrategy, PriceListCacheKey priceListCachingKey, boolean readCache)
    {
        ProductPriceValidityPeriod validityPeriod = null;

        String appendix = "";

        if (readCache) {
            appendix = "cache";
        } else {
            appendix = "database";
        }

        if (readCache && priceListCachingKey != null) {
            validityPeriod = priceValidityPeriodCache.get(priceListCachingKey);
        } else {
            // Without a price, and so without a currency, no period is computed and the result is
            // null.
            String currencyCode = (productPriceEntry.getPrice() != null) ? productPriceEntry.getPrice().getCurrencyMnemonic() : null;
            Map<String, Object> priceInfos = (Map<String, Object>)productPriceEntry.getPriceInfo("PriceListPriceInfo");

            PriceScaleTable priceScaleTable = null;
            PriceList priceList = null;

            if (priceInfos != null) {
                priceScaleTable = (PriceScaleTable)priceInfos.get("PriceScaleTable");
                priceList = (PriceList)priceInfos.get("PriceList");
            }

            if (priceScaleTable != null && priceList != null && currencyCode != null) {

                ProductPriceValidityPeriod priceScaleTableValidityPeriod = productPriceEntry.getValidityPeriod();

                Date priceScaleTableStartDate = null;
                Date priceScaleTableEndDate = null;

                if (priceScaleTableValidityPeriod != null) {
                    priceScaleTableStartDate = priceScaleTableValidityPeriod.getStartDate();
                    priceScaleTableEndDate = priceScaleTableValidityPeriod.getEndDate();
                }

                validityPeriod = new ProductPriceValidityPeriod(priceScaleTableStartDate, priceScaleTableEndDate);

                Query query = null;
                try {
                    query = queryMgr.loadQuery("pricelist/GetPriceMinimumValidityPeriod");
                }
                catch (QueryLoadingException qle) {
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
                try {
                    validityPeriods = queryMgr.executeObjectsQuery(query, getQueryContext());
                }
                catch (QueryRejectedException qre) {
                    logErrorInfo("Query for obtaining the price validity period resulted in error with message: {}", qre.getMessage());
                }

                if (validityPeriods != null && validityPeriods.hasNext()) {

                    Row row = validityPeriods.next();

                    Date startDate = (Date)row.get("ValidityPeriodStartDate");
                    Date endDate = (Date)row.get("ValidityPeriodEndDate");

                    // a found date can only narrow the validity range of the table
                    if (startDate != null && (priceScaleTableStartDate == null || startDate.after(priceScaleTableStartDate)))
                        validityPeriod.setStartDate(startDate);

                    if (endDate != null && (priceScaleTableEndDate == null || endDate.before(priceScaleTableEndDate)))
                        validityPeriod.setEndDate(endDate);
                }
            }
        }

        if (validityPeriod == null) {
            logDebugInfo("Price validity period for product price entry not found in " + appendix + ".");
        } else {
            logDebugInfo("Price validity period for product price entry found in " + appendix + ".");
        }

        return validityPeriod;
    }

    private QueryContext getQueryContext()
    {
        QueryContext context = new QueryContext();

        try {


            // The query runs on the current ORM connection so it sees the same transaction. If
            // that fails, it falls back to a context without a connection.
            Connection connection = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();

            context.setJDBCConnection(connection);

        } catch (SQLException se) {
            Logger.debug(this, se.getMessage(), se);
        }

        return context;
    }

    /**
     * Select from the quantity sorted {@link SortedMap} the last {@link PriceScaleEntry} whose quantity level is not
     * greater than the requested quantity.
     */
    private PriceScaleEntry filterPriceScaleEntriesByQuantity(SortedMap< ? , ? extends PriceScaleEntry> entryMap, Quantity quantity)
                    throws SystemException
    {
        PriceScaleEntry selected = null;

        Iterator< ? extends PriceScaleEntry> priceScales = entryMap.values().iterator();

        while (priceScales.hasNext()) {
            PriceScaleEntry current = priceScales.next();

            // select only if the quantity level is smaller or equals
            Quantity threshold = current.getQuantityLevel();

            // compareTo == -1 stops at the first level above the requested quantity. Example:
            // levels 1, 10 and 50 with quantity 12 select the entry at level 10. A quantity below
            // the smallest level selects nothing, and the result is null.
            if (quantity.getValue().compareTo(threshold.getValue()) == -1) {
                // Requested quantity is smaller then level
                break;
            }

            selected = current;

        }

        return selected;
    }

    /**
     * Compute and return the scaled price of a {@link PriceScaleEntry}: either its amount or a percentage of the
     * list price of the product.
     *
     * @param userGroupIDs
     * @param date
     * @param priceScaleEntry
     * @param product
     * @param currencyCode
     * @param priceTypeName
     * @return the computed price or null if it cannot be computed
     * @throws SystemException
     */
    private Money getScaledPrice(Set<String> userGroupIDs, Date date, PriceScaleEntry priceScaleEntry, Product product, String currencyCode, String priceTypeName)
                    throws SystemException
    {
        switch (priceScaleEntry.getTypeCode()) {
            // Type code 1 is read as an amount entry and 2 as a percentage entry, matching the
            // casts below.
            case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT:
                return ((PriceScaleAmount)priceScaleEntry).getSingleBasePrice();

            case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE:

                String priceTypeRegistryName = "ListPrice";

                PriceTypeRegistry ptr = (PriceTypeRegistry)componentMgr.getComponent("priceTypeRegistry");
                PriceType pt = ptr.getPriceType(priceTypeRegistryName);

                // If the requested type is itself the list price type, the percentage cannot be
                // computed, because it would need its own result. This check stops that
                // self-reference.
                if ((null != pt) && (!priceTypeName.equals(pt.getName())) ) {

                    ProductPriceMapping basePriceMap = new ProductPriceMapping();
                    basePriceMap.createEntry(product);
                    basePriceMap.setUserGroupKeys(userGroupIDs);

                    // This asks the product price manager for the list price with the same user
                    // groups and date. Prices from other providers can therefore serve as the
                    // base.
                    ProductPriceEntry basePrice = productPriceMgr.getPrices(null, basePriceMap, currencyCode, priceTypeRegistryName, date).getEntry(product.getProductRef());

                    if (basePrice == null) {
                        logDebugInfo("No '{}' price for product {} found. Precentage price can not be calculated.", priceTypeRegistryName, product.getUUID());
                        return null;
                    }

                    Money listPrice = basePrice.getPrice();
                    double percentage = ((PriceScalePercentage)priceScaleEntry).getPercentage();
                    // The percentage is a discount off the list price. Example: a list price of
                    // 80.00 with 25 percent gives 80.00 × 0.75 = 60.00.
                    return calculator.multiply(listPrice, 1 - (percentage / 100));
                } else {
                    logDebugInfo("Precentage price cannot be obtained if the desired price type is equals the referenced price type '{}'.", priceTypeName);
                    return null;
                }

            default:
                // An unknown type code is logged and falls through to the null return.
                Logger.error(this,"PriceScaleEntry with id " + priceScaleEntry.getUUID() + " has invalid typecode:" + priceScaleEntry.getTypeCode(), new Object[0]);
        }

        return null;
    }

    /**
     * Returns true if the given date is between validFrom and validTo
     *
     * @param validFrom
     * @param validTo
     * @param time
     */
    private boolean isInTimeRange(Date validFrom, Date validTo, Date time)
    {
        // Both bounds are inclusive, and a null bound is unlimited. Example: with validTo at
        // 12:00, a lookup at exactly 12:00 is in range.
        if (validFrom != null) {
            if (time.before(validFrom)) {
                return false;
            }
        }

        if (validTo != null) {
            if (time.after(validTo)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Calculate the ID of a user group from its ID and domain ID.
     *
     * @param userGroup
     * @return
     */
    private String calculateUserGroupID(UserGroup userGroup)
    {
        // This gives the "ID@domainID" format used both for matching price lists and for miss
        // cache keys.
        return userGroup.getID() + "@" + userGroup.getDomainID();
    }

    /**
     * Calculate the user group ID's from a user and a price mapping. Use the preset
     * user group keys if set.
     *
     * @param user
     * @param priceMapping
     * @return
     */
    private Set<String> calculateUserGroupIDs(User user, ProductPriceMapping priceMapping)
    {
        Set<String> userGroupIDs = null;
        // Preset keys are used as they are and are not copied. They are expected to already be in
        // "ID@domainID" form.
        if (priceMapping.getUserGroupKeys() != null) {
            userGroupIDs = priceMapping.getUserGroupKeys();
        }
        else {
            userGroupIDs = new HashSet<String>();

            Iterator<? extends UserGroup> groups = userGroupMgr.createUserGroupsIterator(user, 2);
            while (groups.hasNext()) {
                UserGroup group = groups.next();
                userGroupIDs.add(calculateUserGroupID(group));
            }
        }

        return userGroupIDs;
    }

    /**
     * Return the strategy hint for priority or bestprice.
     *
     * @param productRef
     * @return
     */
    protected String getPriceLookupPreferenceValue(ProductRef productRef)
    {
        // If the domain has no preference, "BestPrice" is used.
        String preferenceValue = "BestPrice";
        Preference preference = getPreference("PriceListPriceLookUp", productRef.getDomainName());
        if (preference != null) {
            preferenceValue = preference.getStringValue();
        }

        return preferenceValue;
    }

    /**
     * Return a preference (assigned to the domain)
     *
     * @param preferenceName
     * @param domainName
     * @return
     */
    protected Preference getPreference(String preferenceName, String domainName)
    {
        Domain domain = domainMgr.getDomainByName(domainName);

        Preference preference = domainPreferenceMgr.getPreference(preferenceName, domain);
        return preference;
    }

    /**
     * Perform the clean of caches when an event has been received on the price list event channel.
     *
     * @param event
     * @param channel
     * @exception IOException
     */
    public void handleEvent(Serializable event, String channel)
                    throws IOException
    {
        // check event channel
        if (!"PriceListClearCache".equals(channel)) {
            return;
        }

        // remove price lists
        if (event instanceof PriceListCacheEventPriceLists) {
            clearPriceListCache((PriceListCacheEventPriceLists)event);
        }
        else {
            // remove domain and preference dependent stuff
            if (event instanceof PriceListClearCacheEvent) {
                clearPriceListCache((PriceListClearCacheEvent)event);
            }
            // remove user group dependent stuff
            else {
                if (event instanceof PriceListMissCacheEvent) {
                    clearPriceListMissCache((PriceListMissCacheEvent)event);
                }
                else {
                    // clears all caches
                    if (event instanceof CacheEvent) {
                        clearAllCaches();
                    }
                }
            }
        }
    }

    /**
     * Register this handler in internal event manager
     *
     * @throws SystemException
     */
    public void registerEventHandler()
                    throws SystemException
    {
        EventMgr eventManager = getDefaultEventManager();
        registerEventHandler(eventManager);
    }

    private void registerEventHandler(EventMgr eventManager)
    {
        eventManager.registerEventHandler(this, "PriceListClearCache");
    }

    private void clearAllCaches()
    {
        // The miss and ID caches are cleared under the same locks their iterating code uses. The
        // other caches are cleared without a lock.
        synchronized (missCache) {
            missCache.clear();
        }
        priceTableCache.clear();
        priceScaleTableValidityPeriodCache.clear();
        priceValidityPeriodCache.clear();
        synchronized (priceListIDCache) {
            priceListIDCache.clear();
        }
        priceListCache.clear();
    }

    /**
     * Remove the price lists of the event from the price list cache
     *
     * @param event PriceListCacheEventPriceLists
     * @throws SystemException
     */
    private void clearPriceListCache(PriceListCacheEventPriceLists event)
                    throws SystemException
    {
        logDebugInfo("Event PriceListCacheEventPriceLists received.");
        Iterator<String> priceListUUIDs = event.getPriceListUUIDs().iterator();

        while (priceListUUIDs.hasNext()) {
            String key = priceListUUIDs.next();
            // Only the price list cache is emptied here. Cached tables stay, but a stale table
            // needs its list to be resolved first.
            priceListCache.remove(key);
            logDebugInfo("Removing key " + key + "from priceListCache and from the priceTableCache");
        }
    }

    /**
     * Remove all miss cache entries whose keys contain one of the user groups of the event.
     *
     * @param event PriceListMissCacheEvent
     */
    private void clearPriceListMissCache(PriceListMissCacheEvent event)
    {
        logDebugInfo("Event PriceListMissCacheEvent received.");

        for (UserGroupReference eventUserGroup : event.getUserGroups()) {
            UserGroup userGroup = eventUserGroup.resolveUserGroup();

            if (userGroup == null) {
                logDebugInfo("The user group " + eventUserGroup.getUserGroupId() + "@" + eventUserGroup.getUserGroupDomainName() + " could not be resolved!");
                continue;
            }

            String userGroupID = calculateUserGroupID(userGroup);

            // The key set is iterated under the cache lock, so concurrent puts from the getPrices
            // miss path cannot break the iteration.
            synchronized (missCache) {
                Iterator<PriceListCacheKey> missCacheIter = missCache.keySet().iterator();
                while (missCacheIter.hasNext()) {
                    PriceListCacheKey key = missCacheIter.next();

                    Set<String> keyUserGroups = key.getProductCachingKey().getUserGroupIDs();

                    if (keyUserGroups.contains(userGroupID)) {
                        logDebugInfo("Removed key " + key + " from miss cache.");
                        missCacheIter.remove();
                    }
                }
            }
        }
    }

    /**
     * Remove all price list ID cache entries matching the preference value and domain of the event.
     *
     * @param event PriceListClearCacheEvent
     * @throws SystemException
     */
    private void clearPriceListCache(PriceListClearCacheEvent event)
                    throws SystemException
    {
        String domainName = event.getDomainName();
        String preferenceValue = event.getLookUpName();

        logDebugInfo("Event PriceListClearCacheEvent received.");

        synchronized (priceListIDCache) {
            Iterator<PriceListCacheKey> priceListIDCacheIter = priceListIDCache.keySet().iterator();
            while (priceListIDCacheIter.hasNext()) {
                PriceListCacheKey priceListKey = priceListIDCacheIter.next();
                if (priceListKey.hasPreferenceAndDomain(preferenceValue, domainName)) {
                    logDebugInfo("Removing key {} from priceListCache and from the priceTableCache", priceListKey);
                    priceListIDCacheIter.remove();
                }
            }
        }
    }

    private void logDebugInfo(String message, Object... params) {
        if (Logger.isDebugEnabled(this)) {
            Logger.debug(this, "[pricing.PriceListPriceProvider]: " + message, params);
        }
    }


    private void logErrorInfo(String message, Object... params) {
        if (Logger.isErrorEnabled(this)) {
            Logger.error(this, "[pricing.PriceListPriceProvider]: " + message, params);
        }
    }

    /**
     * re-initialize the capacity of a cache depending on the actual application configuration.
     * @param actual
     * @param propertyKey
     * @param lruCache
     */
    private <K, V> void loadCacheCapacity(final Properties actual, final String propertyKey, final LRUCache<K, V> lruCache)
    {
        if (actual.containsKey(propertyKey)) {
            try {
                // A non-numeric value is logged and the cache keeps its existing capacity, so the
                // constructor never fails on bad settings.
                lruCache.setCapacity(Integer.valueOf(actual.getProperty(propertyKey)));
            }
            catch (NumberFormatException ex) {
                Logger.error(this, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Cache key of a product price lookup, built from the product ref, the currency, the price type and the user
     * group IDs. The user group IDs are stored as positions in the shared user group ID list.
     */
    private final class ProductCacheKey
    {
        private final ProductRef reference;

        private final String currency;

        private final String priceType;

        private long[] userGroupIDPositions;

        public ProductCacheKey(ProductRef reference, String currency, String priceType, Set<String> userGroupIDs)
        {
            assert (reference != null) : "Null Parameter 'reference' while creating ProductCachingKey";
            assert (currency != null) : "Null Parameter 'currency' while creating ProductCachingKey";
            assert (userGroupIDs != null) : "Null Parameter 'userGroupIDs' while creating ProductCachingKey";

            // A null price type is replaced by the registry's default name before it is stored, so
            // equals and hashCode never see null here.
            if (null == priceType) {
                PriceTypeRegistry ptr = (PriceTypeRegistry)componentMgr.getGlobalComponentInstance("priceTypeRegistry");
                priceType = ptr.getDefaultPriceTypeRegistryName();
            }

            this.reference = reference;
            this.currency = currency;
            this.priceType = priceType;

            // Positions follow the iteration order of the given set, so two sets holding the same
            // IDs in a different order give different arrays, and the keys do not compare equal.
            this.userGroupIDPositions = new long[userGroupIDs.size()];

            int position = 0;

            // Positions index a list shared by every key and never shrunk, so a user group ID
            // keeps the same position for the life of this provider. The lock matters because two
            // keys built at once could otherwise append the same ID twice or read a size that
            // another thread has just changed.
            synchronized (productCacheKeyUserGroupIDs) {
                for (String userGroupID : userGroupIDs) {
                    int index = productCacheKeyUserGroupIDs.indexOf(userGroupID);
                    if (index == -1) {
                        productCacheKeyUserGroupIDs.add(userGroupID);
                        this.userGroupIDPositions[position] = productCacheKeyUserGroupIDs.size() - 1;
                    }
                    else {
                        this.userGroupIDPositions[position] = index;
                    }

                    position += 1;
                }
            }
        }

        /**
         * Two objects of this class are equal if reference, currency, price type and user group positions are equal.
         */
        @Override
        public boolean equals(Object o)
        {
            // The exact class check means subclasses never compare equal. That cannot happen
            // anyway, because the class is final.
            if ((o != null) && (o.getClass() == ProductCacheKey.class)) {
                ProductCacheKey key = (ProductCacheKey)o;
                return (reference.equals(key.reference)) && (currency.equals(key.currency)) &&
                       (priceType.equals(key.priceType)) &&
                       (userGroupIDsEquals(key));
            }

            return false;
        }

        public boolean userGroupIDsEquals(ProductCacheKey key)
        {
            // Positions are compared in order, not as a set. Example: positions {0,1} and {1,0}
            // stand for the same groups but are not equal.
            return Arrays.equals(userGroupIDPositions, key.userGroupIDPositions);
        }

        /**
         * The hashcode is the sum of the hashcodes of reference and currency.
         */
        @Override
        public int hashCode()
        {
            // The hash leaves out the price type and the user groups, so all keys for one product
            // and currency share a bucket. That is still consistent with equals, because equal
            // keys always have equal reference and currency.
            return reference.hashCode() + currency.hashCode();
        }

        public ProductRef getReference()
        {
            return reference;
        }

        public String getCurrency()
        {
            return currency;
        }

        public Set<String> getUserGroupIDs()
        {
            Set<String> userGroupIDs = new HashSet<String>();

            for (long position : userGroupIDPositions) {
                // The int cast cannot overflow in practice, because every position is an index
                // into the shared list.
                userGroupIDs.add(productCacheKeyUserGroupIDs.get((int)position));
            }

            return userGroupIDs;
        }

    }

    /**
     * This key is used to store the PriceScaleTable and its validity period for a price list ID and a
     * ProductCacheKey.
     */
    private final class TableCacheKey
    {
        private String priceListID;
        private ProductCacheKey productCachingKey;

        public TableCacheKey(String priceListID, ProductCacheKey productCachingKey)
        {
            assert (priceListID != null) : "Null Parameter while creating TableCachingKey";
            assert (productCachingKey != null) : "Null Parameter while creating TableCachingKey";

            this.priceListID = priceListID;
            this.productCachingKey = productCachingKey;
        }

        @Override
        public boolean equals(Object o)
        {
            if ((o != null) && (o.getClass() == TableCacheKey.class)) {
                TableCacheKey key = (TableCacheKey)o;
                return (priceListID.equals(key.priceListID)) && (productCachingKey.equals(key.productCachingKey));
            }

            return false;
        }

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
     * This key is used to store PriceList IDs, validity periods and misses of a ProductCacheKey. It contains the
     * ProductCacheKey and the value of the price list lookup preference.
     */
    private final class PriceListCacheKey
    {
        private String preferenceValue;
        private ProductCacheKey productCachingKey;

        public PriceListCacheKey(String preferenceValue, ProductCacheKey productCachingKey)
        {
            assert (preferenceValue != null) : "Null Parameter while creating PriceListCachingKey";
            assert (productCachingKey != null) : "Null Parameter while creating PriceListCachingKey";

            this.preferenceValue = preferenceValue;
            this.productCachingKey = productCachingKey;
        }

        public boolean hasPreferenceAndDomain(String value, String domain)
        {
            // This is used when an event clears the cache for one domain. It matches on the domain
            // of the product ref only.
            return (preferenceValue.equals(value)) && productCachingKey.reference.getDomainName().equals(domain);
        }

        @Override
        public boolean equals(Object o)
        {
            if ((o != null) && (o.getClass() == PriceListCacheKey.class)) {
                PriceListCacheKey key = (PriceListCacheKey)o;
                return (preferenceValue.equals(key.preferenceValue))
                                && (productCachingKey.equals(key.productCachingKey));
            }

            return false;
        }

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
