package com.cyrinor.component.pricing.capi.provider;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.core.capi.event.AbstractEventHandlerImpl;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.capi.product.SKUChangedEvent;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.pricing.capi.configuration.PriceCalculationConfigurationProvider;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.inject.Inject;

/**
 * Calculates prices from price scale tables.
 * The {@link ScaledListPriceProviderImpl} utilizes a {@link PriceDefinitionMgr} to find
 * {@link PriceScaleTable} for a requested product. The logic evaluates the {@link PriceScaleTable} and
 * {@link PriceScaleEntry} objects and creates the product prices based on that. For {@link Product}s
 * without a suitable {@link PriceScaleTable} no prices are returned.<br/>
 * Every {@link PriceScaleTable} has a dedicated currency code and a time range. The
 * online date in conjunction with the currency code and the time range is used to calculate prices.<br/>
 * <br/>
 * Additionally, this implementation uses caching to prevent unnecessary database roundtrips:<br/>
 * <ol>
 * <li>miss cache: caches the misses of all requested prices (as {@link CacheKey}s) that yielded no
 * values even after checking the database.</li>
 * <li>hit cache: caches the price scale tables of all requested prices that yielded values. This
 * cache can be seen as an in-memory database of applicable price scale tables for requested prices.</li>
 * <li>caching key cache: maps product reference identifiers to {@link CacheKey}s
 * for easier removal of caching entries with keys referencing the modified products when they are
 * changed.</li>
 * </ol>
 */
public class ScaledListPriceProviderImpl extends AbstractEventHandlerImpl implements ProductPriceProvider {

    private static final String MISS_CACHE_ID = "ScaledListPriceProviderMissCache";
    private static final String CACHING_KEY_CACHE_ID = "ScaledListPriceProviderCachingKeyCache";
    private static final String HIT_CACHE_ID = "ScaledListPriceProviderHitCache";

    // keys for cache configuration
    private static final String MISS_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.scaledlist.pricemiss.hit.size";
    private static final String MISS_CACHE_EXPIRATION = "cyrinor.cartridges.bc_pricing.cache.scaledlist.pricemiss.miss.expiration";
    private static final String CACHING_KEY_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.scaledlist.cachingkey.hit.size";
    private static final String HIT_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.scaledlist.pricetable.hit.size";

    @Inject
    private ProductMgr productMgr;

    @Inject
    private PriceDefinitionMgr priceDefinitionMgr;

    private ComponentMgr componentMgr;

    @Inject
    PriceCalculationConfigurationProvider configurationProvider;

    /**
     * Returns the default EventHandler.
     *
     * @return EventMgr           defaultEventHandler manager instance
     */
    private static EventMgr getDefaultEventHandler() {
        return (EventMgr) NamingMgr.getInstance().lookupManager("EventMgr");
    }

    /**
     * Returns the default ComponentManager.
     *
     * @return ComponentMgr
     */
    private static ComponentMgr getDefaultComponentManager() {
        return (ComponentMgr) NamingMgr.getInstance().lookupManager("ComponentMgr");
    }

    // miss cache maximum time to live in milliseconds, can be changed by
    // MISS_CACHE_EXPIRATION parameter in system configuration
    private int missCacheExpiration = PriceProviderConstants.DEFAULT_PRICE_MISS_CACHE_EXPIRATION;

    // some internal cache statistics for debug output
    private long missCacheHitCount = 0;
    private long missCacheRequestCount = 0;
    private long hitCacheHitCount = 0;
    private long hitCacheRequestCount = 0;

    // the internal caches
    // misscache: uses CacheKey to map onto the expiration Date of the miss
    private LRUCache<CacheKey, Date> missCache = null;
    // hitcache: uses CacheKey to map onto PriceScaleTable
    private LRUCache<CacheKey, PriceScaleTable> hitCache = null;
    // reference cache: uses product ref string to map onto list of CacheKeys
    private LRUCache<String, List<CacheKey>> cachingKeyCache = null;

    // the internal money calculator
    private MoneyCalculator calculator;

    /**
     * Constructs a new <code>ScaledListPriceProviderImpl</code> instance using the default components.
     *
     * @throws SystemException if the system couldn't be initialized correctly
     */
    public ScaledListPriceProviderImpl() throws SystemException {
        this(getDefaultEventHandler(), getDefaultComponentManager());
    }

    /**
     * Constructs a new <code>ScaledListPriceProviderImpl</code> instance using a given event and component
     * manager.
     *
     * @param anEventMgr      the event manager to use
     * @param aComponentMgr   the component manager to use
     * @throws SystemException if the system couldn't be initialized correctly
     */
    @Inject
    public ScaledListPriceProviderImpl(EventMgr anEventMgr, ComponentMgr aComponentMgr) throws SystemException {
        componentMgr = aComponentMgr;
        // create calculator
        calculator = MoneyCalculator.createLowPrecisionCalculator();

        // get and instantiate
        missCache = (LRUCache<CacheKey, Date>) componentMgr.getGlobalComponentInstance(MISS_CACHE_ID);
        cachingKeyCache = (LRUCache<String, List<CacheKey>>) componentMgr
                .getGlobalComponentInstance(CACHING_KEY_CACHE_ID);
        hitCache = (LRUCache<CacheKey, PriceScaleTable>) componentMgr.getGlobalComponentInstance(HIT_CACHE_ID);

        // set cache capacities and ttl for misscache
        Properties properties = PropertyMgr.getInstance().getProperties();
        loadCacheCapacity(properties, MISS_CACHE_SIZE, missCache);
        // An unparsable expiry value is logged and the default of 60000 ms stays in effect.
        if (properties.containsKey(MISS_CACHE_EXPIRATION)) {
            try {
                missCacheExpiration = Integer.parseInt(properties.getProperty(MISS_CACHE_EXPIRATION));
            } catch (NumberFormatException nfe) {
                Logger.error(this, nfe.getMessage(), nfe);
            }
        }

        // set cache capacities for cachingkeycache
        loadCacheCapacity(properties, CACHING_KEY_CACHE_SIZE, cachingKeyCache);

        // set cache capacities for hitcache
        loadCacheCapacity(properties, HIT_CACHE_SIZE, hitCache);

        Logger.debug(this, "Configuring ScaledListPriceProviderImpl miss cache capacity to {} LRU entries.",
                missCache.getCapacity());
        Logger.debug(this, "Configuring ScaledListPriceProviderImpl miss cache expiration to {} ms.",
                missCacheExpiration);
        Logger.debug(this, "Configuring ScaledListPriceProviderImpl caching key cache capacity to {} LRU entries.",
                cachingKeyCache.getCapacity());
        Logger.debug(this, "Configuring ScaledListPriceProviderImpl hit cache capacity to {} LRU entries.",
                hitCache.getCapacity());

        // register event listeners
        registerEventHandlers(anEventMgr);
    }

    /**
     * Calculates the prices for a given {@link ProductPriceMapping} utilizing price scale tables for the price
     * calculation.
     *
     * @param user
     * @param priceMapping        the {@link ProductPriceMapping} which contains the products/quantity
     * @param currencyCode        the currency to be used for the pricing calculation
     * @param priceType           the price type, the default price type is used if null
     * @param selectionStrategy   {@link ProductPriceSelectionStrategy} to be used to choose between
     *                            competing prices
     * @param onlineDate          the date used for the pricing calculation, may be null
     * @return the filled priceMapping. The new prices are added to the given {@link ProductPriceMapping}.
     * @exception SystemException if an internal error occurs
     */
    @Override
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currencyCode,
            PriceType priceType, ProductPriceSelectionStrategy selectionStrategy, Date onlineDate)
            throws SystemException {

        // The pricing date is chosen in this order: the explicit onlineDate, then the configured
        // online date if that parameter is active, then the start of the current request, then the
        // current time. The date is never null afterwards, which isInTimeRange requires.
        Date date = (onlineDate != null) ? onlineDate
                : (configurationProvider.isPriceCalculationOnlineDateParameterActive())
                ? configurationProvider.getPriceCalculationOnlineDate()
                : (Request.getCurrent() != null)
                ? Request.getCurrent().getStartDate()
                : new Date();

        // Fall back to the default price type if none is given.
        if (null == priceType) {
            // A null price type is resolved here, before the cache key is built, so keys for an
            // omitted type and for the default type are equal.
            PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr
                .getGlobalComponentInstance("priceTypeRegistry");
            priceType = ptr.getDefaultPriceType();
        }
        String priceTypeName = priceType.getName();
        
        // Log the current hit/request count to give an impression about cache ratio.
        if (missCacheRequestCount % 100 == 0) {
            Logger.debug(this, "[mvc.ScaledListPriceProvider] Miss cache statistics (hits/requests) : ({}/{})",
                    missCacheHitCount, missCacheRequestCount);
            Logger.debug(this, "[mvc.ScaledListPriceProvider] Hit cache statistics (hits/requests): ({}/{})",
                    hitCacheHitCount, hitCacheRequestCount);
        }

        Iterator<? extends ProductRef> productRefs = priceMapping.createProductRefsIterator();

        while (productRefs.hasNext()) {
            ProductRef productRef = productRefs.next();            
            Quantity quantity = priceMapping.getQuantity(productRef);

            // do not resolve prices for products whose prices have already been set
            Money oldPrice = priceMapping.getProductPrice(productRef);
            // Products that already have an available price are skipped, so this provider never
            // replaces a price set earlier in the mapping.
            if (oldPrice != null && oldPrice.isAvailable()) {
                continue;
            }
            
            // create caching key for this product reference
            CacheKey cachingKey = new CacheKey(productRef, currencyCode, priceTypeName);

            // try to get value from miss cache, this certainly represents a direct miss
            Date missExpiration;
            missCacheRequestCount++;
            // A miss entry only suppresses lookup while the current time is before its stored
            // expiry; an expired entry is left in place and the request falls through to the hit
            // cache and the database.
            if ((missExpiration = missCache.get(cachingKey)) != null) {
                if (System.currentTimeMillis() < missExpiration.getTime()) {
                    missCacheHitCount++;

                    // actual miss/unchanged value, do not execute any further processing
                    continue;
                }
            }

            hitCacheRequestCount++;
            PriceScaleTable cachedPriceTable;
            if ((cachedPriceTable = hitCache.get(cachingKey)) != null) {
                // A cached table is reused only if the pricing date lies in its validity range;
                // otherwise the product is looked up again in the database, because a different
                // table may apply on that date.
                if (isInTimeRange(cachedPriceTable.getValidFrom(), cachedPriceTable.getValidTo(), date)) {
                    hitCacheHitCount++;

                    // found cached pricetable, refresh its LRU position
                    hitCache.put(cachingKey, cachedPriceTable);

                    // Price info is only added when none is present yet, so a table recorded
                    // earlier for this product is not overwritten here. Once a price is computed,
                    // the table is stored unconditionally.
                    if (priceMapping.getPriceInfo(productRef, PriceScaleTable.class.getSimpleName()) == null) {
                        priceMapping.putPriceInfo(productRef, PriceScaleTable.class.getSimpleName(),
                                cachedPriceTable);
                    }

                    // find the corresponding price scale
                    PriceScaleEntry priceScaleEntry = getPriceScaleEntryByQuantity(cachedPriceTable, quantity);

                    if (priceScaleEntry != null) {
                        Money scaledPrice = getScaledPrice(priceScaleEntry, productRef, currencyCode,
                                priceMapping);
                        if (scaledPrice != null) {
                            priceMapping.putProductPrice(productRef, scaledPrice, priceScaleEntry.isNetPrice(),
                                    priceTypeName);
                            priceMapping.putPriceInfo(productRef, PriceScaleTable.class.getSimpleName(),
                                    cachedPriceTable);
                        }
                    }

                    // continue with the next product
                    continue;
                }
            }

            // cache miss, we need to do an actual DB roundtrip.
            // Iterate through the price tables and create a price from every valid one.
            boolean stayMiss = true;

            // Every table whose currency and validity match the request is evaluated, and the best
            // price by selectionStrategy wins. Only the last matching table stays in the hit
            // cache, because each match overwrites the previous one under the same key.
            Iterator<? extends PriceScaleTable> priceDefinitions = priceDefinitionMgr.getPriceDefinitions(
                    productRef, PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES);
            while (priceDefinitions.hasNext()) {
                PriceScaleTable currentTable = priceDefinitions.next();

                // validate the current price table, continue if not usable
                if (!currentTable.getCurrencyCode().equals(currencyCode)
                        || !isInTimeRange(currentTable.getValidFrom(), currentTable.getValidTo(), date)) {
                    continue;
                }

                // found a valid DB roundtrip, cleanup miss and write chosen entry to hit cache
                stayMiss = false;

                hitCache.put(cachingKey, currentTable);
                // The old miss entry is removed so that a stale expiry cannot suppress the table
                // that now applies.
                missCache.remove(cachingKey);

                // Both hits and misses are registered under the product reference, so an SKU
                // change can remove every cache entry for that product.
                addCachingKey(productRef, cachingKey);

                if (priceMapping.getPriceInfo(productRef, PriceScaleTable.class.getSimpleName()) == null) {
                    priceMapping.putPriceInfo(productRef, PriceScaleTable.class.getSimpleName(), currentTable);
                }
                // find the corresponding price scale
                PriceScaleEntry currentEntry = getPriceScaleEntryByQuantity(currentTable, quantity);
                if (currentEntry == null) {
                    continue;
                }

                Money currentPrice = getScaledPrice(currentEntry, productRef, currencyCode, priceMapping);
                if (currentPrice == null) {
                    continue;
                }

                // check the given pricemapping to keep the better price
                Money previousPrice = priceMapping.getProductPrice(productRef);
                // The new price replaces the current one when there is none, when the current one
                // is unavailable, or when the strategy's compare returns exactly 1. Any other
                // result keeps the earlier price.
                if (previousPrice == null || !previousPrice.isAvailable()
                        || selectionStrategy.compare(previousPrice, currentPrice) == 1) {
                    // found a new potential best price, set price and priceinfo
                    priceMapping.putProductPrice(productRef, currentPrice, currentEntry.isNetPrice(),
                            priceTypeName);
                    priceMapping.putPriceInfo(productRef, PriceScaleTable.class.getSimpleName(), currentTable);
                }
            } // end of while loop

            // if nothing matched, this represents a new miss
            if (stayMiss) {
                // new miss, write how long it'll stay in the miss cache (ttl)
                missCache.put(cachingKey, new Date(System.currentTimeMillis() + missCacheExpiration));
                addCachingKey(productRef, cachingKey);
            }

        } // end of products loop

        return priceMapping;

    }

    @Override
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currencyCode,
            PriceType priceType, ProductPriceSelectionStrategy selectionStrategy) throws SystemException {

        // Fall back to current online date
        return getPrices(user, priceMapping, currencyCode, priceType, selectionStrategy, null);
    }

    @Override
    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currencyCode,
            ProductPriceSelectionStrategy selectionStrategy) throws SystemException {

        // Fall back to current online date
        return getPriceTiers(user, priceMapping, currencyCode, selectionStrategy, null);
    }

    @Override
    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currencyCode,
            ProductPriceSelectionStrategy selectionStrategy, Date onlineDate) throws SystemException {

        // Price tiers are not produced by this provider, so the mapping is returned unchanged.
        return priceMapping;
    }

    @Override
    public void refreshPrices(Collection<Product> refreshProducts) throws SystemException {
        // DO NOTHING
    }

    /**
     * Allows to register the event handler method to the EventMgr.
     *
     * @exception SystemException if the registration fails
     */
    @Override
    protected void registerEventHandler() throws SystemException {
        EventMgr mgr = getDefaultEventHandler();
        registerEventHandlers(mgr);
    }

    /**
     * Helper method for event registration.
     *
     * @param eventManager the event manager to which the event handlers should be registered.
     */
    private void registerEventHandlers(EventMgr eventManager) {
        // register ourself for SKU (product identification) change events
        eventManager.registerEventHandler(this, "SKUChanged");
        // register ourself as event handler for cache events
        eventManager.registerEventHandler(this, "cache");
    }

    /**
     * Handles events that the listener is registered for.
     * Force the caches to purge if a product reference was switched to another physical product. Also if
     * entity beans are changed directly in DB all caches are cleared.
     *
     * @param event    the event to be processed. Could be a 'SKUChangedEvent' or a 'CacheEvent'
     * @param channel  the channel of the event to be processed. Could be 'SKUChanged' or 'cache'
     */
    @Override
    public void handleEvent(Serializable event, String channel) throws IOException {
        // current priceTable caches needed to be flushed when a SKU / ProductRef changes to another physical
        // product
        if ("SKUChanged".equals(channel) && event instanceof SKUChangedEvent) {
            Logger.debug(this, "[mvc.ListPriceProvider] Handle event: {}", "SKUChanged");
            handleSKUChangedEvent((SKUChangedEvent) event);
        }

        if ("cache".equals(channel) && event instanceof CacheEvent) {
            CacheEvent ev = (CacheEvent) event;
            if (ev.getAffectedEntityBeans() != null && ev.getAffectedEntityBeans().length != 0) {
                String[] beans = ev.getAffectedEntityBeans();

                // Check if the affected beans are the one, which we provide
                for (int i = 0; i < beans.length; i++) {

                    // Only changes to scale tables, scale entries or product assignments clear the
                    // caches. Other entity bean changes leave them untouched.
                    if ("com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO".equals(beans[i])
                            || "com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO".equals(beans[i])
                            || "com.cyrinor.component.pricing.internal.definition.PriceDefinitionProductAssignmentPO"
                                    .equals(beans[i])) {

                        // One match is enough to clear everything, so the loop stops there.
                        handleCacheEvent(ev);
                        break;
                    }
                }
            } else {
                // no affected beans given, clear everything
                handleCacheEvent(ev);
            }
        }
    }

    /**
     * Handle {@link SKUChangedEvent} and invalidates all price tables from the cache for this product
     * reference.
     *
     * @param event {@link SKUChangedEvent} that informs us about an SKU shift
     */
    protected void handleSKUChangedEvent(final SKUChangedEvent event) {
        // synchronized entire clean process for cache coherence
        synchronized (this) {
            // Both the old and the new references are purged, because either may have cached
            // tables or misses that no longer belong to the product.
            Iterator<? extends ProductRef> oldRefs = event.getOldProductRefs();
            clearCachesBySKUs(oldRefs);
            Iterator<? extends ProductRef> newRefs = event.getNewProductRefs();
            clearCachesBySKUs(newRefs);
        }
    }

    /**
     * Invalidates all cached price tables.
     *
     * @param event {@link CacheEvent} that informs us about a cache based invalidation
     */
    protected void handleCacheEvent(final CacheEvent event) {
        // synchronized entire clean process for cache coherence
        synchronized (this) {
            // All three caches are cleared together, so the caching key cache never points at
            // entries of a partly cleared state.
            hitCache.clear();
            missCache.clear();
            cachingKeyCache.clear();
        }
    }

    /**
     * Returns the scale price object applicable for this quantity.
     *
     * @param scaleTable    {@link PriceScaleTable} for an exactly one product
     * @param quantity      for which we search the scale price object
     * @exception SystemException
     */
    private PriceScaleEntry getPriceScaleEntryByQuantity(PriceScaleTable scaleTable, Quantity quantity)
            throws SystemException {
        PriceScaleEntry selected = null;
        Iterator<? extends PriceScaleEntry> priceScales = scaleTable.createPriceScalesIterator();

        while (priceScales.hasNext()) {
            PriceScaleEntry current = priceScales.next();
            Quantity threshold = current.getQuantityLevel();

            // Entries are assumed to be in ascending order of quantity level. The last entry whose
            // level does not exceed the quantity is chosen. For example, with levels 1, 10 and 50
            // and a quantity of 20, the entry at level 10 is used. A quantity below the first
            // level yields null.
            if (quantity.getValue().compareTo(threshold.getValue()) == -1) {
                break;
            }

            selected = current;
        }

        return selected;
    }

    /**
     * Returns a new price for the PriceScaleEntry under this product reference and currency.
     *
     * @param priceScale    special format existing of a flat scale price or an scale percentage
     * @param reference     current {@link ProductRef}
     * @param currency      to retrieve and convert the scale price
     * @param priceMapping  mapping for the price calculation process
     * @exception SystemException
     */
    private Money getScaledPrice(PriceScaleEntry priceScale, ProductRef reference, String currency,
            ProductPriceMapping priceMapping) throws SystemException {
        Product product;

        // Type code 1 is a fixed amount and 2 is a percentage of the list price. Any other code is
        // logged and yields no price.
        switch (priceScale.getTypeCode()) {
        case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT: // amount
            return ((PriceScaleAmount) priceScale).getSingleBasePrice();

        case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE: // percentage
            product = priceMapping.getProduct(reference);

            // The product is taken from the mapping if it is there, and loaded by reference only
            // as a fallback.
            if (product == null) {
                product = productMgr.getProductByProductRef(reference);
            }

            if (product == null) {
                return null;
            }

         // get product's list price for the given currency
            ProductListPrice productListPrice = product.getListPrice(currency);
            if (productListPrice == null) {
                return null;
            }

            Money listPrice = productListPrice.getAmount();
            double percentage = ((PriceScalePercentage) priceScale).getPercentage();
            // A percentage entry is a discount on the product's list price. For example, with 15
            // percent and a list price of 200.00, the price is 200.00 × 0.85 = 170.00. A
            // percentage over 100 produces a negative price.
            Money price = calculator.multiply(listPrice, 1.0 - (percentage / 100));

            return price;

        default:
            Logger.error(this, "PriceScaleEntry with id " + priceScale.getUUID() + " has invalid typecode:"
                    + priceScale.getTypeCode(), new Object[] {});

            return null;
        }
    }

    /**
     * Finds out whether or not a time value lies in a time range.
     * @param validFrom null for open start range
     * @param validTo null for open end range
     * @param time this value must not be null
     * @return boolean result
     */
    private boolean isInTimeRange(Date validFrom, Date validTo, Date time) {
        if (time == null) {
            throw new NullPointerException("Required parameter 'time' is missing.");
        }

        // Both bounds are inclusive, and a null bound leaves that side of the range open.
        if (validFrom != null && time.before(validFrom)) {
            return false;
        }

        if (validTo != null && time.after(validTo)) {
            return false;
        }

        return true;
    }

    /**
     * Removes all hit and miss cache entries registered for the given product references, as well as
     * their caching key cache entries.
     *
     * @param references {@link ProductRef}s whose cache entries are removed
     */
    private void clearCachesBySKUs(Iterator<? extends ProductRef> references) {

        while (references.hasNext()) {
            String nextRef = calculateCachingKey(references.next());

            // When the reference's key list has already been evicted from its own LRU cache, the
            // hit and miss entries for it cannot be found here and remain until they are evicted
            // or the caches are cleared.
            List<CacheKey> cachingKeys = cachingKeyCache.get(nextRef);

            if (null == cachingKeys) {
                continue;
            }

            // found cache entries, remove hit and miss cache references
            for (int i = 0; i < cachingKeys.size(); i++) {
                CacheKey nextCachingKey = cachingKeys.get(i);
                missCache.remove(nextCachingKey);
                hitCache.remove(nextCachingKey);
            }

            // caches are cleaned, now remove the caching key cache
            cachingKeyCache.remove(nextRef);
        }
    }

    /**
     * Calculates the key of a specific {@link ProductRef} in the caching key cache.
     *
     * @param reference   for which we want the key
     */
    private String calculateCachingKey(ProductRef reference) {
        return reference.toString();
    }

    /**
     * Registers the caching key for the product reference in the caching key cache.
     * 
     * @param reference   being part of the {@link CacheKey}
     * @param cachingKey  to register in this caches
     */
    private void addCachingKey(ProductRef reference, CacheKey cachingKey) {
        // The key is the product reference's string form, so references must produce stable and
        // distinct toString values.
        String productRefHash = calculateCachingKey(reference);
        List<CacheKey> cachingKeyEntries = cachingKeyCache.get(productRefHash);

        if (cachingKeyEntries == null) {
            cachingKeyEntries = new ArrayList<>();
            cachingKeyCache.put(productRefHash, cachingKeyEntries);
        }

        // The same key can be added more than once, for example after each renewed miss.
        // Duplicates only cause repeated, harmless removals.
        cachingKeyEntries.add(cachingKey);
    }

    /**
     * Encapsulates a cache key belonging to the provider's internal caches.
     * Product reference, currency code and price type are used as composite key to identify cached
     * price scale tables.
     */
    private final class CacheKey {
        private ProductRef productRef;
        private String currency;
        private String priceType;

        /**
         * Constructs a new <code>CacheKey</code> instance using a {@link ProductRef} object, a
         * currency code and a price type.
         *
         * @param productRef product reference object to use
         * @param currency   currency code object to use
         * @param priceType  price type name to use, the default is used if null
         */
        public CacheKey(ProductRef productRef, String currency, String priceType) {
            assert (productRef != null);
            assert (currency != null);
            // A null price type falls back to the registry's default name. getPrices always passes
            // a resolved name, so this only applies to other callers.
            if (null == priceType) {
                PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr.getGlobalComponentInstance("priceTypeRegistry");
                priceType = ptr.getDefaultPriceTypeRegistryName();
            }
            this.productRef = productRef;
            this.currency = currency;
            this.priceType = priceType;
        }

        /**
         * Indicates whether some other object is "equal to" this one.
         *
         * @param obj object to compare to
         */
        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj.getClass() == CacheKey.class) {
                CacheKey key = (CacheKey) obj;
                // All three parts must match, so prices for different currencies or price types
                // are cached separately.
                return productRef.equals(key.productRef) && currency.equals(key.currency) && priceType.equals(key.priceType);
            }
            return false;
        }

        /**
         * Returns a hash code value for the object. Necessary because this class represents a composite
         * key and is used as key in the caches.
         */
        @Override
        public int hashCode() {
            // The price type is not part of the hash. Keys that differ only in price type share a
            // bucket but are still kept apart by equals.
            return (productRef.hashCode() + currency.hashCode());
        }
    }

    /**
     * Load the capacity of cache for a specific {@link com.cyrinor.beehive.foundation.util.LRUCache}.
     *
     * @param properties system configuration parameters
     * @param propertyKey which matches to a {@link com.cyrinor.beehive.foundation.util.LRUCache}
     * @param cache
     */
    private <K, V> void loadCacheCapacity(Properties properties, String propertyKey, LRUCache<K, V> cache) {
        if (properties.containsKey(propertyKey)) {
            try {
                // An unparsable size is logged and the cache keeps its current capacity.
                cache.setCapacity(Integer.valueOf(properties.getProperty(propertyKey)).intValue());
            } catch (NumberFormatException ex) {
                Logger.error(this, ex.getMessage(), ex);
            }
        }
    }
}
