package com.cyrinor.component.pricing.capi.provider;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.event.AbstractEventHandlerImpl;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.beehive.foundation.quantity.Money;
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

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Provides the list price from a {@link com.cyrinor.beehive.xcs.capi.price.ProductListPrice}.
 */
public class ListPriceProviderImpl extends AbstractEventHandlerImpl implements ProductPriceProvider {

    private ProductMgr productMgr;
    private ComponentMgr componentMgr;

    /**
     * Default constructor.
     * 
     * @throws SystemException
     */
    public ListPriceProviderImpl() throws SystemException {
        this.productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
        this.componentMgr = NamingMgr.getManager(ComponentMgr.class);
    }

    /**
     * Same lookup flow as the cost price provider, but it reads the list price for the currency
     * and stores it under the resolved price type name.
     */
    @SuppressWarnings("deprecation")
    public ProductPriceMapping getPrices(User user, ProductPriceMapping pricing, String currency, PriceType priceType,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException {

        // A null price type falls back to the list price type from the registry.
        if (null == priceType) {
            PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr.getComponent("priceTypeRegistry");
            priceType = ptr.getPriceType("ListPrice");
        }
        String priceTypeName = priceType.getName();

        Iterator<? extends ProductRef> productRefs = pricing.createProductRefsIterator();

        while (productRefs.hasNext()) {
            ProductRef productRef = productRefs.next();

            Money oldPrice = pricing.getProductPrice(productRef);

            /*
             * Check if a price could be calculated for the given product for the given price type. If a price was
             * calculated then do not bother and continue.
             */
            if ((oldPrice != null) && oldPrice.isAvailable()) {
                continue;
            }

            Product product = pricing.getProduct(productRef);
            if (product == null) {
                product = productMgr.getProductByProductRef(productRef);

            }
            // Missing products, and products with no list price in this currency, are skipped
            // without adding an entry.
            if (product == null) {
                continue;
            }
            ProductListPrice productListPrice = product.getListPrice(currency);
            if (productListPrice == null) {
                continue;
            }

            pricing.putProductPrice(productRef, productListPrice.getAmount(), productListPrice.isNetPrice(), priceTypeName);
        }

        return pricing;
    }

    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping pricing, String currencyCode,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException {
        // List prices have no price tiers.
        return pricing;
    }

    public ProductPriceMapping getPrices(User user, ProductPriceMapping pricing, String currencyCode, PriceType priceType,
                    ProductPriceSelectionStrategy selectionStrategy) throws SystemException {
        // Overload without a date, which passes null as the date.
        return getPrices(user, pricing, currencyCode, priceType, selectionStrategy, null);
    }

    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping pricing, String currencyCode,
                    ProductPriceSelectionStrategy selectionStrategy) throws SystemException {
        return getPriceTiers(user, pricing, currencyCode, selectionStrategy, null);
    }

    public void refreshPrices(Collection<Product> products) throws SystemException {
        // The price provider is stateless do not need to refresh anything for list price.
    }

    /**
     * Does not register any event handler.
     *
     * @throws com.cyrinor.beehive.core.capi.common.SystemException
     *             Some error in the process of handler registration
     */
    protected void registerEventHandler() throws SystemException {
        // implemented only to hide this method
    }

    /**
     * Ignores all received events.
     *
     * @param event
     *            The event itself
     * @param channelName
     *            The channel, at which the event occurred
     * @throws java.io.IOException
     *             Event could not be read
     */
    public void handleEvent(Serializable event, String channelName) throws IOException {
        // implemented only to hide this method
    }

    /**
     * Ignores SKU changed events.
     *
     * @param event
     *            The specific SKU changed event
     */
    protected void handleSKUChangedEvent(SKUChangedEvent event) {
        // implemented only to hide this method
    }

    /**
     * Ignores cache events.
     *
     * @param event
     *            the cache event
     */
    protected void handleCacheEvent(CacheEvent event) {
        // implemented only to hide this method
    }
}
