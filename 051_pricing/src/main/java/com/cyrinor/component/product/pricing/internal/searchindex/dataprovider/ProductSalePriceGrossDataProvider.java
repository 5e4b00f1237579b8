/*
 * Indexes the gross sale price through the shared price data provider, which resolves the product
 * and writes any available price.
 */
package com.cyrinor.component.product.pricing.internal.searchindex.dataprovider;

import com.cyrinor.component.product.pricing.capi.CommonPriceTypes;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;
import com.cyrinor.component.search.capi.Attribute;

/**
 * IndexDataProvider for product sale price gross. Is implemented using {@link ProductPriceDataProvider}.
 *
 * @see ProductPriceDataProvider
 */
public class ProductSalePriceGrossDataProvider extends ProductPriceDataProvider
{
    @Override
    protected PriceRecordBO getPriceRecord(ProductBOPricingExtension productBOPricingExtension, Attribute attribute)
    {
        // Uses the sale price type with null as the second argument and the currency resolved and
        // cached per attribute name.
        return productBOPricingExtension.getGrossPrice(CommonPriceTypes.SALE_PRICE.getPriceTypeName(), null, getCurrency(attribute));
    }
}
