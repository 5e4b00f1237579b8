package com.cyrinor.component.shipping.capi.shippingchargecalculator;

/**
 * interface which calculate shipping bucket name ..
 *
 */
public interface NamedShippingChargeCalculator extends ShippingChargeCalculator {
    /**
     * Get the name of the bucket.
     * @return the bucket name.
     */
    String getName();

    /**
     * Get the currently active calculator for this bucket name.
     * @return the calculator.
     */
    ShippingChargeCalculator getCalculator();
}
