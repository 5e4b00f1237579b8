package com.cyrinor.component.shipping.capi.shippingchargecalculator;

import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * Interface provides method for calculate shipping charge. use ShippingChargeCalculatorContainer holding necessary data.
 *
 */
public interface ShippingChargeCalculator {

    /** product weight attribute */
    public static final String ATTRIBUTE_WEIGHT = "Weight";

    /** product length attribute */
    public static final String ATTRIBUTE_LENGTH = "Length";

    /** product width attribute */
    public static final String ATTRIBUTE_WIDTH = "Width";

    /** product height attribute */
    public static final String ATTRIBUTE_HEIGHT = "Height";

    /** product selector id */
    public static final String ATTRIBUTE_SELECTOR_ID = "SelectorID";

    /**
     * Execute the calculator using the active shipping method.
     * @param shippingChargeCalculatorContainer Model object from which to obtain needed data.
     * @param shippingMethod ShippingMethod
     */
    public void calculateShippingCharges(ShippingChargeCalculatorContainer shippingChargeCalculatorContainer, ShippingMethod shippingMethod);
}
