package com.cyrinor.component.shipping.capi.shippingchargecalculator;

import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * Interface extending shipping charge calculator. decorate shipping charge.
 *
 */
public interface ShippingChargeDecorator extends ShippingChargeCalculator {
    /**
     * Execute the calculator using the active shipping method.
     *
     * @param container Model object from which to obtain needed data.
     * @param shippingMethod the ShippingMethod
     */
    @Override
    public void calculateShippingCharges(ShippingChargeCalculatorContainer container, ShippingMethod shippingMethod);
}
