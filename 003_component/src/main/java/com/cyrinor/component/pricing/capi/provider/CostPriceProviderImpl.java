/*
 * Fills in cost prices for the products of a price mapping. Every getPrices overload ends in the
 * six-argument version. That version walks the mapping's product references and skips any that
 * already hold an available price. For the rest it finds the product in the mapping or through the
 * product manager and stores the product's cost price in the requested currency under the price
 * type's name. Price tiers and refreshes do nothing, and the user, selection strategy and date
 * arguments do not affect the lookup.
 */
package com.cyrinor.component.pricing.capi.provider;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry;
import com.cyrinor.beehive.xcs.capi.price.ProductCostPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Provides a price from a {@link com.cyrinor.beehive.xcs.capi.price.ProductCostPrice}.
 */
public class CostPriceProviderImpl implements ProductPriceProvider {
    /**
     * Looked up once in the constructor and used to resolve products the mapping does not carry.
     */
    private ProductMgr productMgr;
    private ComponentMgr componentMgr;

    /**
     * Default constructor.
     * 
     * @throws SystemException
     */
    public CostPriceProviderImpl() throws SystemException {
        this.productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
        this.componentMgr = NamingMgr.getManager(ComponentMgr.class);
    }

    public ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException {
        // Resolves the price type named "CostPrice" from the registry on every call, then
        // delegates.
        PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr.getComponent("priceTypeRegistry");
        return getPrices(user, priceMapping, currency, ptr.getPriceType("CostPrice"),
                        selectionStrategy, date);
    }

    public ProductPriceMapping getPrices(User user, ProductPriceMapping pricing, String currency, PriceType priceType,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException {
        // A null price type falls back to the registry's "CostPrice" type, just as the overload
        // above does.
        if (null == priceType) {
            PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr.getComponent("priceTypeRegistry");
            priceType = ptr.getPriceType("CostPrice");
        }
        String priceTypeName = priceType.getName();

        // The mapping passed in is changed in place and also returned.
        Iterator<? extends ProductRef> productRefs = pricing.createProductRefsIterator();
        while (productRefs.hasNext()) {
            ProductRef productRef = productRefs.next();

            // Example: if R1 already has an available price and R2 has none, R1 is skipped and
            // only R2 can get a cost price.
            Money oldPrice = pricing.getProductPrice(productRef);

            /*
             * Check if a price could be calculated for the given product for the given price type. If a price was
             * calculated then do not bother and continue.
             */
            if ((oldPrice != null) && oldPrice.isAvailable()) {
                continue;
            }

            Product product = pricing.getProduct(productRef);
            // A product held by the mapping is preferred, and the product manager is asked only
            // when it is missing.
            if (product == null) {
                product = productMgr.getProductByProductRef(productRef);

            }
            // An unresolvable reference is skipped, and its entry in the mapping stays as it was.
            if (product == null) {
                continue;
            }
            ProductCostPrice productCostPrice = product.getCostPrice(currency);
            // A product with no cost price in this currency also keeps its previous entry.
            if (productCostPrice == null) {
                continue;
            }
            // Stores the amount together with its net flag and the resolved price type's name.
            pricing.putProductPrice(productRef, productCostPrice.getAmount(), productCostPrice.isNetPrice(),
                            priceTypeName);

        }

        return pricing;
    }

    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping pricing, String currencyCode,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException {
        // Cost prices have no price tiers
        return pricing;
    }

    public ProductPriceMapping getPrices(User user, ProductPriceMapping pricing, String currency, PriceType priceType,
                    ProductPriceSelectionStrategy selectionStrategy) throws SystemException {
        // Delegates with a null date, which the six-argument version does not read.
        return getPrices(user, pricing, currency, priceType, selectionStrategy, null);
    }

    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping pricing, String currencyCode,
                    ProductPriceSelectionStrategy selectionStrategy) throws SystemException {
        // Delegates with a null date; in both cases the mapping comes back unchanged.
        return getPriceTiers(user, pricing, currencyCode, selectionStrategy, null);
    }

    public void refreshPrices(Collection<Product> products) throws SystemException {
        // The price provider is stateless do not need to refresh anything for cost price.
    }

}
