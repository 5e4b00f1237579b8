/*
 * Produces the formatted price for the punchout context. For LINE_ITEM or WARRANTY it takes the
 * single base price from the line item or the warranty line item. For any other type it looks up
 * the product's "SalePrice" record in the context's currency and price context. The chosen Money
 * goes through OCIFormatHelper.getFormattedMoney, and an empty string is returned when no price is
 * available.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;
import com.cyrinor.component.punchout.capi.OCIFormatHelper;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

public class PunchoutPricePlaceholderImpl extends AbstractPunchoutPlaceholder {
    public static final String ID = "Price";

    /**
     * Each placeholder instance creates its own helper.
     */
    private OCIFormatHelper formatter = new OCIFormatHelper();

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        String value = "";
        Money price = null;
        Type contextType = getContextType(punchoutConfigurationContext);

        switch (contextType) {
            case LINE_ITEM:
                // This uses the single base price, so a line item with quantity 3 reports the
                // price of one unit, not the line total.
                price = punchoutConfigurationContext.getLineItem().getSingleBasePrice();
                break;
            case WARRANTY:
                price = punchoutConfigurationContext.getWarrantyLineItem().getSingleBasePrice();
                break;
            default:
                // Products with no sale price record in the context's currency end up with price
                // null, which leads to an empty value below.
                price = determinePrice(punchoutConfigurationContext);
        }

        // Only a non-null Money is formatted; a null price leaves the initial "".
        if (price != null) {
            value = formatter.getFormattedMoney(price);
        }

        return value;
    }

    @Override
    public String getId() {
        return ID;
    }

    /**
     * Same lookup as in the currency placeholder: the pricing extension is cast without a null
     * check and must be present on the product. A missing "SalePrice" record returns null.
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
