/*
 * Supplies the currency mnemonic of the price that applies to the current punchout context. It
 * takes the single base price of the line item or the warranty line item, or for any other context
 * type looks up the product's "SalePrice" record. Its price choice follows the same three cases as
 * PunchoutPricePlaceholderImpl, so the currency reported always belongs to the Money that the
 * price placeholder formats. When no price is found, it returns an empty string.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

public class PunchoutCurrencyPlaceholderImpl extends AbstractPunchoutPlaceholder {
    public static final String ID = "Currency";

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        Money price = null;
        Type contextType = getContextType(punchoutConfigurationContext);

        String value = "";

        switch (contextType) {
            case LINE_ITEM:
                price = punchoutConfigurationContext.getLineItem().getSingleBasePrice();
                break;
            case WARRANTY:
                price = punchoutConfigurationContext.getWarrantyLineItem().getSingleBasePrice();
                break;
            default:
                // Any context type other than LINE_ITEM or WARRANTY falls back to a product price
                // lookup. This is the only path that uses the context's currency and price
                // context.
                price = determinePrice(punchoutConfigurationContext);
        }

        // A null price, from a missing sale price record or a missing base price, leaves the value
        // as "" rather than null.
        if (price != null) {
            value = price.getCurrencyMnemonic();
        }

        return value;
    }

    @Override
    public String getId() {
        return ID;
    }

    /**
     * Asks the product's pricing extension for the "SalePrice" record in the context's currency
     * and price context, and returns null when there is no record. The extension is cast and used
     * without a null check, so the product must carry a ProductBOPricingExtension.
     */
    private Money determinePrice(PunchoutConfigurationContext punchoutConfigurationContext) {
        Money price = null;
        Currency currency = punchoutConfigurationContext.getCurrency();
        ProductBOPricingExtension pricingExtension = (ProductBOPricingExtension) punchoutConfigurationContext.getProduct()
                        .getExtension(ProductBOPricingExtension.class);
        PriceRecordBO priceRecord = pricingExtension.getPrice("SalePrice", currency,
                        punchoutConfigurationContext.getPriceContext());

        if (priceRecord != null) {
            price = priceRecord.getPrice();
        }
        return price;
    }
}
