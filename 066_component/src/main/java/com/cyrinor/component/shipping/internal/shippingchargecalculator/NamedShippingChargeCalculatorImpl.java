package com.cyrinor.component.shipping.internal.shippingchargecalculator;

import com.cyrinor.component.shipping.capi.shippingchargecalculator.NamedShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * A charge plan calculator under the name of the type of the charge plans that it calculates (the name of a
 * charge plan type, such as FLATRATE): the calculator provider and the flex calculator pick it by that name.
 */
public class NamedShippingChargeCalculatorImpl implements NamedShippingChargeCalculator
{
    /**
     * The name is kept as given: nothing here checks it for null or against the names of other
     * calculators.
     */
    private final String name;

    private final ShippingChargeCalculator calculator;

    public NamedShippingChargeCalculatorImpl(String name, ShippingChargeCalculator calculator)
    {
        this.name = name;
        this.calculator = calculator;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public ShippingChargeCalculator getCalculator()
    {
        return calculator;
    }

    @Override
    public void calculateShippingCharges(ShippingChargeCalculatorContainer container, ShippingMethod shippingMethod)
    {
        // The call goes to the wrapped calculator unchanged, so the name has no effect on the
        // charges; the results go into the container the caller passed.
        calculator.calculateShippingCharges(container, shippingMethod);
    }
}
