package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The prices of a product (extension "Pricing" of products): of a price type (its registry name; a price display
 * type, "net" or "gross", names the sale price) for a customer
 * (null for an anonymous one) in a currency; null where the product has none.
 */
public interface ProductBOPricingExtension extends BusinessObjectExtension<ProductBO>
{
    PriceRecordBO getPrice(String priceTypeName, CustomerBO customerBO, Currency currency);

    /**
     * Net and gross lookups return the price in that form, whatever form the price was stored in.
     */
    PriceRecordBO getNetPrice(String priceTypeName, CustomerBO customerBO, Currency currency);

    PriceRecordBO getGrossPrice(String priceTypeName, CustomerBO customerBO, Currency currency);

    /**
     * The price of the price type in the currency for the context's customer.
     */
    default PriceRecordBO getPrice(String priceTypeName, Currency currency, ProductPriceContext priceContext)
    {
        // A null context prices for an anonymous customer. Only the context's customer is used;
        // its user, product and address flag are not.
        return getPrice(priceTypeName, priceContext == null ? null : priceContext.getCustomerBO(), currency);
    }
}
