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
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.inject.Inject;

/**
 * The ScaledGroupPriceProviderImpl is a product price provider implementation, that
 * retrieves price scale table based product prices for the user groups of a user.
 */
public class ScaledGroupPriceProviderImpl extends AbstractEventHandlerImpl implements ProductPriceProvider
{
    private static final String MISS_CACHE_ID = "ScaledGroupPriceProviderMissCache";

    private static final String CACHING_KEY_CACHE_ID = "ScaledGroupPriceProviderCachingKeyCache";

    private static final String HIT_CACHE_ID = "ScaledGroupPriceProviderHitCache";

    private static final String MISS_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.scaledgroup.pricemiss.hit.size";

    private static final String MISS_CACHE_EXPIRATION = "cyrinor.cartridges.bc_pricing.cache.scaledgroup.pricemiss.miss.expiration";

    private static final String CACHING_KEY_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.scaledgroup.cachingkey.hit.size";

    private static final String HIT_CACHE_SIZE = "cyrinor.cartridges.bc_pricing.cache.scaledgroup.pricetable.hit.size";

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private ProductMgr productMgr;

    @Inject
    private PriceDefinitionMgr priceDefinitionMgr;

    private ComponentMgr componentMgr;

    @Inject
    private PriceCalculationConfigurationProvider configurationProvider;

    private MoneyCalculator calculator;

    private static EventMgr getDefaultEventManager()
    {
        return (EventMgr) NamingMgr.getInstance().lookupManager("EventMgr");
    }

    private static ComponentMgr getDefaultComponentManager()
    {
        return (ComponentMgr) NamingMgr.getInstance().lookupManager("ComponentMgr");

    }

    // Cache to store negative (price not found) cache entries
    private LRUCache<CacheKey, Date> missCache = null;

    // Cache to store positive (price found) hit entries
    private LRUCache<CacheKey, PriceScaleTable> hitCache = null;

    // Cache to find all cache keys for a given product reference.
    private LRUCache<String, List<CacheKey>> cachingKeyCache = null;

    // Time to live for cache entries of the missCache.
    private int missCacheExpiration = PriceProviderConstants.DEFAULT_PRICE_MISS_CACHE_EXPIRATION;

    // Miss cache hit counter.
    private long missCacheHitCount = 0;

    // Miss cache request counter.
    private long missCacheRequestCount = 0;

    // Hit cache hit counter.
    private long hitCacheHitCount = 0;

    // Hit cache request counter.
    private long hitCacheRequestCount = 0;

    /**
     * Creates a new instance of ScaledGroupPriceProviderImpl using
     * the default event manager and component manager.
     *
     * @throws com.cyrinor.beehive.core.capi.common.SystemException
     */
    public ScaledGroupPriceProviderImpl() throws SystemException
    {
        this(getDefaultEventManager(), getDefaultComponentManager());
    }

    /**
     * Creates a new instance of ScaledGroupPriceProviderImpl using
     * the provided event manager.
     *
     * @param anEventMgr the event manager this provider registers its event handlers at
     * @param aComponentMgr the component manager used to look up the caches
     * @throws com.cyrinor.beehive.core.capi.common.SystemException
     */
    @Inject
    public ScaledGroupPriceProviderImpl(EventMgr anEventMgr, ComponentMgr aComponentMgr) throws SystemException
    {
        this.componentMgr = aComponentMgr;
        calculator = MoneyCalculator.createLowPrecisionCalculator();
        // All three caches are global component instances, so every provider instance shares the
        // same entries and capacities.
        missCache = (LRUCache<CacheKey, Date>) componentMgr.getGlobalComponentInstance(MISS_CACHE_ID);
        cachingKeyCache = (LRUCache<String, List<CacheKey>>) componentMgr.getGlobalComponentInstance(CACHING_KEY_CACHE_ID);
        hitCache = (LRUCache<CacheKey, PriceScaleTable>) componentMgr.getGlobalComponentInstance(HIT_CACHE_ID);

        Properties properties = PropertyMgr.getInstance().getProperties();

        loadCacheCapacity(properties, MISS_CACHE_SIZE, missCache);
        if (properties.containsKey(MISS_CACHE_EXPIRATION))
        {
            try
            {
                // An expiration value that does not parse falls back to the 60000 ms default after
                // logging the error.
                missCacheExpiration = Integer.parseInt(properties.getProperty(MISS_CACHE_EXPIRATION));
            }
            catch (NumberFormatException nfe)
            {
                Logger.error(this, nfe.getMessage(), nfe);
            }
        }
        loadCacheCapacity(properties, CACHING_KEY_CACHE_SIZE, cachingKeyCache);
        loadCacheCapacity(properties, HIT_CACHE_SIZE, hitCache);

        Logger.debug(this, "Configuring ScaledGroupPriceProviderImpl miss cache capacity to {} LRU entries.",
                        missCache.getCapacity());

        Logger.debug(this, "Configuring ScaledGroupPriceProviderImpl miss cache expiration to {} ms.", missCacheExpiration);
        Logger.debug(this, "Configuring ScaledGroupPriceProviderImpl caching key cache capacity to {} LRU entries.",
                        cachingKeyCache.getCapacity());
        Logger.debug(this, "Configuring ScaledGroupPriceProviderImpl hit cache capacity to {} LRU entries.",
                        hitCache.getCapacity());

        // Event handlers are registered last, after the caches are set up, so a clear event cannot
        // reach the provider while its caches are still null.
        registerEventHandlers(anEventMgr);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider#getPrices(com.cyrinor.beehive.core.capi.user.User, com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping, java.lang.String, com.cyrinor.beehive.xcs.capi.price.PriceType, com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy, java.util.Date)
     */
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency, PriceType priceType, ProductPriceSelectionStrategy selectionStrategy, Date date)
        throws SystemException
    {
        // The effective date is chosen in this order: the explicit date, then the configured
        // online date if that parameter is active, then the current request's start time, then
        // now. Every later validity and miss-expiry check uses this value.
        Date onlineDate = (date != null ? date : this.configurationProvider.isPriceCalculationOnlineDateParameterActive() ? this.configurationProvider.getPriceCalculationOnlineDate() : (Request.getCurrent() != null ? Request.getCurrent().getStartDate() : new Date()));
        if(null == priceType) {
            PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr.getGlobalComponentInstance("priceTypeRegistry");
            priceType = ptr.getDefaultPriceType();
        }
        String priceTypeName = priceType.getName();

        // Statistics are logged each time the miss request counter is a multiple of 100, including
        // the very first call when it is 0. Products skipped before the counter increments do not
        // advance it, so the same values can be logged repeatedly.
        if (missCacheRequestCount % 100 == 0)
        {
            Logger.debug(this,
                    "[mvc.ScaledGroupListPriceProvider] Miss cache statistics (hits/requests) : ({}/{})",
                    missCacheHitCount, missCacheRequestCount);
            Logger.debug(this,
                    "[mvc.ScaledGroupListPriceProvider] Hit cache statistics (hits/requests): ({}/{})",
                    hitCacheHitCount, hitCacheRequestCount);
        }

        // The value 2 is passed unchanged to the user group manager; its meaning is defined there.
        Iterator<? extends UserGroup> groups = userGroupMgr.createUserGroupsIterator(user, 2);
        // A user with no groups gets the mapping back unchanged, and no cache is consulted or
        // filled.
        if (!groups.hasNext())
        {
            return priceMapping;
        }
        Set<String> userGroupMap = new HashSet<>();
        while (groups.hasNext())
        {
            UserGroup group = groups.next();
            // Groups are identified as "ID@DomainID". The table check below builds the same form,
            // so both sides must keep this format.
            userGroupMap.add(group.getID() + "@" + group.getDomainID());
        }
        Iterator<? extends ProductRef> productRefs = priceMapping.createProductRefsIterator();
        while (productRefs.hasNext())
        {
            ProductRef productRef = productRefs.next();
            Quantity quantity = priceMapping.getQuantity(productRef);

            Money oldPrice = priceMapping.getProductPrice(productRef);
            // Prices already set to an available value by an earlier provider are left untouched,
            // and no cache counters change for them.
            if (oldPrice != null && oldPrice.isAvailable())
            {
                continue;
            }
            CacheKey cachingKey = new CacheKey(productRef, currency, priceTypeName, userGroupMap);
            // Step 1: check if the requested entry is in the missCache.
            missCacheRequestCount++;
            Date missExpiration = missCache.get(cachingKey);

            // A miss entry stores its expiry date, which is the time of insertion plus
            // missCacheExpiration. It suppresses a lookup only while the current time is still
            // before that date. For example, with the default of 60000 ms, a miss recorded at
            // 10:00:00 blocks lookups until just before 10:01:00.
            if (missExpiration != null && System.currentTimeMillis() < missExpiration.getTime())
            {
                // Dont query if the requested entry is in the missCache and the
                // expiration time did not overflow.
                missCacheHitCount++;
                continue;
            }

            // Step 2: check if the requested entry is in the hitCache. This is
            // checked, if no valid entry from the missCache was returned.
            hitCacheRequestCount++;
            PriceScaleTable cachedPriceTable = hitCache.get(cachingKey);

            // A cached table is reused only if onlineDate still falls within its validity range.
            // Otherwise the code falls through to a full lookup, which overwrites this entry if a
            // table matches.
            if (null != cachedPriceTable && isInTimeRange(cachedPriceTable.getValidFrom(), cachedPriceTable.getValidTo(), onlineDate))
            {
                // Found cache entry in the hitCache, move this entry to
                // the
                // front of the list.
                hitCacheHitCount++;
                // This put serves only to refresh the entry's position in the LRU order; the
                // stored value is unchanged.
                hitCache.put(cachingKey, cachedPriceTable);

                // Retrieve the price scale entry from the cached price scale
                // table.
                PriceScaleEntry priceScaleEntry = getPriceScaleEntryByQuantity(cachedPriceTable, quantity);

                if (priceScaleEntry == null)
                {
                    // Since the quantity is lower than the lowest scale level -> use list price.
                    ProductListPrice productListPrice = getListPrice(productRef, currency, priceMapping);

                    if (productListPrice == null)
                    {
                        // The list price fallback stores the price type name, while scaled prices
                        // below store null as the type.
                        priceMapping.putProductPrice(productRef, Money.NOT_AVAILABLE, false, priceTypeName);
                    }
                    else
                    {
                        priceMapping.putProductPrice(productRef, productListPrice.getAmount(), productListPrice.isNetPrice(),
                                        priceTypeName);
                    }

                    // Both branches record which table produced the price, even when the price
                    // came from the list price.
                    priceMapping.putPriceInfo(productRef, "PriceScaleTable", cachedPriceTable);
                }
                else
                {
                    // Found a price scale entry, the price can be take from it.
                    Money scaledPrice = getScaledPrice(priceScaleEntry, productRef, currency, priceMapping);

                    if (scaledPrice != null)
                    {
                        priceMapping.putProductPrice(productRef, scaledPrice, priceScaleEntry.isNetPrice(), null);
                        priceMapping.putPriceInfo(productRef, "PriceScaleTable", cachedPriceTable);
                    }
                }

            } // end of hit cache
            else
            {
                // No cache entry exists in the missCache or hitCache -> query
                // the priceDefinitionMgr.

                boolean matchingTable = false;
                // Search for a matching scale table. If no table matches
                // DONT USE THE LIST PRICE; SET A MISSCACHE ENTRY!

                Iterator<? extends PriceScaleTable> priceDefinitions = priceDefinitionMgr.getPriceDefinitions(productRef, PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES);
                while (priceDefinitions.hasNext())
                {
                    PriceScaleTable currentTable = priceDefinitions.next();

                    UserGroup tableGroup = currentTable.getUserGroup();

                    // A table qualifies when its user group is one of the user's groups, it is
                    // valid at onlineDate, and its currency equals the requested one. Several
                    // tables can qualify, and selectionStrategy then picks among them. The table
                    // whose price is selected is stored in hitCache for later cache hits.
                    if (userGroupMap.contains(tableGroup.getID() + "@" + tableGroup.getDomainID())
                                    && isInTimeRange(currentTable.getValidFrom(), currentTable.getValidTo(), onlineDate)
                                    && currentTable.getCurrencyCode().equals(currency))
                    {
                        matchingTable = true;

                        // remove the the still existing negative miss entry.
                        missCache.remove(cachingKey);

                        // Add the cache key to the lookup map needed for
                        // cache revocation.
                        addCachingKey(productRef, cachingKey);

                        Money currentPrice = null;
                        boolean isNetPrice = false;

                        // Retrieve the price scale entry from the table.
                        PriceScaleEntry currentEntry = getPriceScaleEntryByQuantity(currentTable, quantity);

                        if (currentEntry == null)
                        {
                            // Since the quantity is lower than the lowest scale
                            // level -> use list price.
                            ProductListPrice productListPrice = getListPrice(productRef, currency, priceMapping);

                            if (productListPrice != null)
                            {
                                isNetPrice = productListPrice.isNetPrice();
                                currentPrice = productListPrice.getAmount();
                            }
                            else
                            {
                                currentPrice = Money.NOT_AVAILABLE;
                            }
                        }
                        else
                        {
                            // Found a price scale entry, the price can be take
                            // from it.
                            currentPrice = getScaledPrice(currentEntry, productRef, currency, priceMapping);
                            if (currentPrice == null)
                            {
                                // When a percentage entry cannot be priced (no product or no list
                                // price), this table contributes no price. matchingTable is
                                // already true, so no miss entry is written.
                                continue;
                            }
                            isNetPrice = currentEntry.isNetPrice();
                        }

                        // Every qualifying table is first recorded only if no table is recorded
                        // yet, so a table is attached even when the strategy does not select its
                        // price. Once the strategy selects a price, that table is recorded below
                        // instead.
                        if (priceMapping.getPriceInfo(productRef, "PriceScaleTable") == null)
                        {
                            priceMapping.putPriceInfo(productRef, "PriceScaleTable", currentTable);
                        }

                        Money previousPrice = priceMapping.getProductPrice(productRef);

                        // Use the selectionStrategy to determine which price
                        // should be used.
                        if (previousPrice == null || !previousPrice.isAvailable()
                                        || selectionStrategy.compare(previousPrice, currentPrice) == 1)
                        {
                            priceMapping.putProductPrice(productRef, currentPrice, isNetPrice, null);
                            priceMapping.putPriceInfo(productRef, "PriceScaleTable", currentTable);
                            // Store the selected price scale table in the hit cache.
                            hitCache.put(cachingKey, currentTable);
                        }
                    }
                }

                // Only a lookup where no table matched writes a negative entry. The key is also
                // registered in cachingKeyCache so that a SKU change can clear it.
                if (!matchingTable)
                {
                    // No matching price scale table is found.
                    // Set a negative missCache entry.
                    missCache.put(cachingKey, new Date(System.currentTimeMillis() + missCacheExpiration));
                    // Each cache fill appends the key to the list for this product without
                    // checking whether it is already there, so repeated fills of the same key add
                    // duplicate list entries.
                    addCachingKey(productRef, cachingKey);
                }
            }
        } // end of products loop.

        return priceMapping;
    }


    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider#getPrices(com.cyrinor.beehive.core.capi.user.User, com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping, java.lang.String, com.cyrinor.beehive.xcs.capi.price.PriceType, com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy)
     */
    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency, PriceType priceType, ProductPriceSelectionStrategy selectionStrategy) throws SystemException
    {
        return getPrices(user, priceMapping, currency, priceType, selectionStrategy, null);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider#getPriceTiers(com.cyrinor.beehive.core.capi.user.User, com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping, java.lang.String, com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy, java.util.Date)
     */
    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currencyCode, ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException
    {
        // This provider supplies no price tiers and returns the mapping unchanged.
        return priceMapping;
    }


    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider#getPriceTiers(com.cyrinor.beehive.core.capi.user.User, com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping, java.lang.String, com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy)
     */
    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currencyCode, ProductPriceSelectionStrategy selectionStrategy) throws SystemException
    {
        return getPriceTiers(user, priceMapping, currencyCode, selectionStrategy, null);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider#refreshPrices(java.util.Collection)
     */
    public void refreshPrices(Collection<Product> refreshProducts) throws SystemException
    {
        // Not used
    }


    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.beehive.core.capi.event.EventHandler#handleEvent(java.io.Serializable, java.lang.String)
     */
    public void handleEvent(Serializable event, String channel) throws IOException
    {
        if ("SKUChanged".equals(channel) && event instanceof SKUChangedEvent)
        {
            Logger.debug(this, "[mvc.ListPriceProvider] Handle event: {}", "SKUChanged");
            handleSKUChangedEvent((SKUChangedEvent) event);
        }

        if ("cache".equals(channel) && event instanceof CacheEvent)
        {
            CacheEvent ev = (CacheEvent) event;

            // A cache event that names no entity beans is treated as a clear-all. An event that
            // does name beans clears the caches only if one of the listed pricing persistent types
            // is among them.
            if (ev.getAffectedEntityBeans() == null || ev.getAffectedEntityBeans().length == 0)
            {
                handleCacheEvent(ev);
            }
            else
            {
                String[] beans = ev.getAffectedEntityBeans();
                for (int i = 0; i < beans.length; i++)
                {
                    if ("com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO".equals(beans[i])
                                    || "com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO".equals(beans[i])
                                    || "com.cyrinor.component.pricing.internal.definition.PriceDefinitionProductAssignmentPO".equals(beans[i]))
                    {
                        handleCacheEvent(ev);
                        // One matching bean is enough to clear everything, so the remaining names
                        // need not be checked.
                        return;
                    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.event.AbstractEventHandlerImpl#registerEventHandler()
     */
    @Override
    protected void registerEventHandler() throws SystemException
    {
        EventMgr eventManager = getDefaultEventManager();
        registerEventHandlers(eventManager);
    }

    /*
     * Adds this object as event handler to the given event manager.
     */
    private void registerEventHandlers(EventMgr mgr)
    {
        mgr.registerEventHandler(this, "SKUChanged");
        mgr.registerEventHandler(this, "cache");
    }

    /**
     * Handles a SKUChangedEvent: clear cache entries for the old and new product references.
     *
     * @param event
     *            the SKU changed event
     */
    protected void handleSKUChangedEvent(SKUChangedEvent event)
    {
        // The cache clearing here is synchronized, but the reads and writes in getPrices are not
        // done under this lock.
        synchronized (this)
        {
            Iterator<? extends ProductRef> oldRefs = event.getOldProductRefs();
            // Both old and new references are cleared, because a price cached under either one may
            // no longer reflect the current SKU assignment.
            clearCachesBySKUs(oldRefs);

            Iterator<? extends ProductRef> newRefs = event.getNewProductRefs();
            clearCachesBySKUs(newRefs);
        }
    }

    /*
     * Handles a cache (clear) event, clears everything, synchronizing the component.
     */
    protected void handleCacheEvent(CacheEvent event)
    {
        synchronized (this)
        {
            hitCache.clear();
            missCache.clear();
            cachingKeyCache.clear();
        }
    }

    /**
     * Gets the price scale entry from the provided table that matches the
     * quantity.
     *
     * @param scaleTable
     *            Price scale table with a collection of price scale entries.
     * @param quantity
     *            The quantity with which the entry is searched.
     * @return The price scale entry that is configured for the provided
     *         quantity. Returns null if the quantity is lower than the
     *         lowest scale level.
     */
    private PriceScaleEntry getPriceScaleEntryByQuantity(final PriceScaleTable scaleTable, Quantity quantity) throws SystemException
    {
        PriceScaleEntry selected = null;

        Iterator<? extends PriceScaleEntry> priceScales = scaleTable.createPriceScalesIterator();
        while (priceScales.hasNext())
        {
            PriceScaleEntry current = priceScales.next();
            Quantity threshold = current.getQuantityLevel();
            // Entries are walked in the iterator's order, and the last one whose level is at or
            // below the quantity is kept. This gives the right tier only if the iterator returns
            // ascending levels. For levels 1, 10 and 50, a quantity of 12 picks level 10, and a
            // quantity below 1 gives null.
            if (quantity.getValue().compareTo(threshold.getValue()) == -1)
            {
                break;
            }
            else
            {
                selected = current;
            }
        }
        return selected;

    }

    /**
     * Gets the new price from an assigned price scale entry for the given product reference.
     *
     * @param priceScale
     *            the assigned price scale entry
     * @param reference
     *            the product reference for the order quantity
     * @param currency
     *            the target currency mnemonic
     * @param priceMapping
     *            the price mapping
     *
     * @return the new price from the assigned price scale entry
     */
    private Money getScaledPrice(PriceScaleEntry priceScale, ProductRef reference, String currency, ProductPriceMapping priceMapping) throws SystemException
    {
        switch (priceScale.getTypeCode())
        {
            // Type code 1 is treated as a PriceScaleAmount and 2 as a PriceScalePercentage. Any
            // other code is logged and yields null, which callers treat as no price from this
            // entry.
            case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT:
                return ((PriceScaleAmount) priceScale).getSingleBasePrice();

            case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE:
                Product product = priceMapping.getProduct(reference);
                if (product == null)
                {
                    // The product is looked up through ProductMgr only when the mapping does not
                    // already carry it.
                    product = this.productMgr.getProductByProductRef(reference);
                }

                if (product == null)
                {
                    return null;
                }

                ProductListPrice productListPrice = product.getListPrice(currency);
                if (productListPrice == null)
                {
                    return null;
                }

                Money listPrice = productListPrice.getAmount();
                double percentage = ((PriceScalePercentage) priceScale).getPercentage();
                // The percentage is a discount off the list price. For example, 20 with a list
                // price of 50.00 gives 50.00 × 0.8 = 40.00, using the low-precision calculator.
                return calculator.multiply(listPrice, 1 - percentage / 100);

            default:
                Logger.error(this, "PriceScaleEntry with id " + priceScale.getUUID() + " has invalid typecode:"
                                + priceScale.getTypeCode(), new Object[]{});
                return null;
        }
    }

    /**
     * Gets the list price of a product.
     *
     * @param productRef
     *            Product reference code of the product.
     * @param currency
     *            currency requested currency mnemonic.
     * @param priceMapping
     *            the price mapping
     *
     * @return the list price for the requested product. Returns null if no list price exists.
     */
    private ProductListPrice getListPrice(ProductRef productRef, String currency, ProductPriceMapping priceMapping) throws SystemException
    {
        Product product = priceMapping.getProduct(productRef);

        if (product == null)
        {
            // The mapping's product is tried first, and ProductMgr is the fallback.
            product = this.productMgr.getProductByProductRef(productRef);
        }

        if (product != null)
        {
            return product.getListPrice(currency);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns true if time is within [validFrom, validTo].
     * validFrom and validTo can be null, which is interpreted as open end.
     * <p>
     * This means, that isInTimeRange(null, null, new Date()) always returns true.
     *
     * @param validFrom
     *            if not null, this date must be before time
     * @param validTo
     *            if not null, this date must be after time
     * @param time
     *            Date to check
     * @return true if validFrom <= time <= validTo
     * @throws NullPointerException
     *             if time is null
     */
    private boolean isInTimeRange(Date validFrom, Date validTo, Date time)
    {
        // Both bounds are inclusive, and a null bound is open-ended. A time exactly equal to
        // validFrom or validTo is therefore in range.
        if (time == null)
        {
            throw new NullPointerException("Required parameter 'time' is missing.");
        }

        if (validFrom != null)
        {
            // if time > validFrom then it is in range.
            if (time.before(validFrom))
            {
                return false;
            }
        }

        if (validTo != null)
        {
            // if time < validTo then it is in range.
            if (time.after(validTo))
            {
                return false;
            }
        }

        // no validation did fail -> it is in range
        return true;
    }

    /**
     * Clears all caches for the given product references.
     *
     * @param references Iterator over all product references.
     */
    private void clearCachesBySKUs(Iterator<? extends ProductRef> references)
    {
        while (references.hasNext())
        {
            String nextRef = calculateCachingKey(references.next());
            List<CacheKey> cachingKeys = cachingKeyCache.get(nextRef);

            if (cachingKeys != null)
            {
                for (int i = 0; i < cachingKeys.size(); i++)
                {
                    // remove all entries for this product ref.
                    CacheKey nextCachingKey = cachingKeys.get(i);
                    missCache.remove(nextCachingKey);
                    hitCache.remove(nextCachingKey);
                }
                // The reverse index is dropped together with the entries it pointed to, so a later
                // fill starts a fresh list.
                cachingKeyCache.remove(nextRef);
            }
        }
    }

    /**
     * Calculates the caching key for this product ref, used as key for the cache map.
     *
     * @param reference the product ref
     *
     * @return A string representing the product ref as caching key
     */
    private String calculateCachingKey(ProductRef reference)
    {
        return reference.toString();
    }


    /**
     * Adds a caching key to the map that contains a list of needed cache keys for cache revocation for
     * a product ref.
     *
     * @param reference the product ref
     * @param cachingKey the key used for caching purposes.
     */
    private void addCachingKey(ProductRef reference, CacheKey cachingKey)
    {
        String productRefHash = calculateCachingKey(reference);
        List<CacheKey> cachingKeyEntries = cachingKeyCache.get(productRefHash);

        if (cachingKeyEntries == null)
        {
            cachingKeyEntries = new ArrayList<CacheKey>();
            // The new list is stored before the key is added, and later additions go to the same
            // list instance. If the LRU evicts this list, the keys it held can no longer be
            // cleared by a SKU change, and they stay until a full cache event.
            cachingKeyCache.put(productRefHash, cachingKeyEntries);
        }
        cachingKeyEntries.add(cachingKey);
    }


    /**
     * Load the cache capacity by property.
     *
     * @param properties
     *            Loaded properties from the properties manager.
     * @param propertyKey
     *            Caches capacity property key.
     * @param cache
     *            Cache to set the capacity.
     */
    private <K, V> void loadCacheCapacity(Properties properties, String propertyKey, LRUCache<K, V> cache)
    {
        if (properties.containsKey(propertyKey))
        {
            try
            {
                // A value that does not parse as an integer is logged and ignored, and the cache
                // keeps its existing capacity.
                cache.setCapacity(Integer.valueOf(properties.getProperty(propertyKey)));
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, ex.getMessage(), ex);
            }
        }
    }


    /**
     * Cache entry containing the product reference, currency, price type and user group IDs,
     * used as key for a map.
     */
    final private class CacheKey
    {
        private ProductRef productRef;
        private String currency;
        private String priceType;
        private Set<String> userGroupIDs;


        /**
         * default constructor.
         *
         * @param productRef the product ref
         * @param currency the mnemonic for the used currency
         * @param priceType the price type name, the default one is used if null
         * @param userGroupIDs the IDs of the user groups that the current user is assigned to.
         */
        public CacheKey(ProductRef productRef, String currency, String priceType, Set<String> userGroupIDs)
        {
            assert productRef != null;
            assert currency != null;
            assert userGroupIDs != null;
            // The caller already resolves a null price type before building a key, so this branch
            // only matters for keys built elsewhere. Here the fallback is the registry's default
            // name, which is a different getter from the one the caller uses.
            if(null == priceType) {
                PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr.getGlobalComponentInstance("priceTypeRegistry");
                priceType = ptr.getDefaultPriceTypeRegistryName();
            }
            this.productRef = productRef;
            this.currency = currency;
            this.priceType = priceType;
            this.userGroupIDs = userGroupIDs;
        }


        /**
         * Compares the user group IDs of this cache key to those of another cache key.
         *
         * @param key
         *            cache key
         * @return true if the user group IDs are equal (order sensitive), else false.
         */
        public boolean userGroupIDsEquals(CacheKey key)
        {
            // Different sizes mean unequal sets. When sizes match, both iterators yield the same
            // number of elements, so calling next() on the second iterator inside the loop cannot
            // run past its end.
            if (this.userGroupIDs.size() != key.userGroupIDs.size())
            {
                return false;
            }

            Iterator<String> userGroupIDsIterator = this.userGroupIDs.iterator();
            Iterator<String> userGroupIDsIteratorKey = key.userGroupIDs.iterator();
            while (userGroupIDsIterator.hasNext())
            {
                if (!userGroupIDsIterator.next().equals(userGroupIDsIteratorKey.next()))
                {
                    return false;
                }
            }

            return true;
        }


        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object o)
        {
            if (o == null || o.getClass() != CacheKey.class)
            {
                return false;
            }

            CacheKey key = (CacheKey) o;
            // Two keys are equal only when product reference, currency, price type name and the
            // user group sets all match. The group sets are compared element by element in
            // iteration order, so equality also depends on how each set happens to iterate.
            return productRef.equals(key.productRef) && currency.equals(key.currency) && priceType.equals(key.priceType) && userGroupIDsEquals(key);
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode()
        {
            // The hash uses only product reference and currency. Keys that differ just in price
            // type or user groups land in the same bucket and are told apart by equals, so keep
            // hashCode a subset of the fields equals compares.
            return productRef.hashCode() + currency.hashCode();
        }

    } // end of CacheKey class.

}
