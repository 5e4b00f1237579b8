package com.cyrinor.component.shipping.capi.shippingchargecalculator;

import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.List;

/**
 * Provide the list of registered ShippingChargeCalculator; add new calculator.
 */
public interface ShippingChargeCalculatorProvider {
    /**
     * Get the list of all registered shipping charge calculators.
     * @return list
     */
    List<ShippingChargeCalculator> getShippingChargePlanCalculators();

    /**
     * Get the active shipping charge plan calculator for a shipping method.
     * @param shippingMethod The name of the shipping method to retrieve the active calculator for.
     * @return ShippingChargeCalculator
     */
    ShippingChargeCalculator getShippingChargePlanCalculator(ShippingMethod shippingMethod);

    /**
     * Add a shipping charge calculator.
     *
     * @param calculator The calculator.
     */
    void addCalculator(ShippingChargeCalculator calculator);
}
