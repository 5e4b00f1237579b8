package com.cyrinor.component.shipping.capi.shippingchargecalculator.preview;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;

import java.util.Map;

/**
 * Interface for Providing a method to calculate Shipping Charge.
 *
 */
public interface ShippingChargeCalculatorPreview
{
    /**
     * Calculates the Shipping Charge for a specified Shipping Bucket and Price line item of product.
     *
     * @param productLineItemPrices The Product line items for which the shipping cost should be calculated.
     * @param shippingBucket The relevant shipping bucket.
     * @return Money as shipping charge.
     */
    Money getShippingChargePreview(Map<ProductLineItem, Money> productLineItemPrices,
                       ShippingBucket shippingBucket);
}
