/*
 * Indexes the list price by plugging a list-price lookup into the shared price data provider,
 * which resolves the product and writes the values.
 */
package com.cyrinor.component.product.pricing.internal.searchindex.dataprovider;

import com.cyrinor.component.product.pricing.capi.CommonPriceTypes;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;
import com.cyrinor.component.search.capi.Attribute;

/**
 * IndexDataProvider for product list price. Is implemented using {@link ProductPriceDataProvider}.
 *
 * @see ProductPriceDataProvider
 */
public class ProductListPriceDataProvider extends ProductPriceDataProvider
{
    @Override
    protected PriceRecordBO getPriceRecord(ProductBOPricingExtension productBOPricingExtension, Attribute attribute)
    {
        // Passes null as the second argument, along with the attribute's cached currency, which
        // comes from its unit, the domain default or the lead currency.
        return productBOPricingExtension.getPrice(CommonPriceTypes.LIST_PRICE.getPriceTypeName(), null, getCurrency(attribute));
    }
}
