package com.cyrinor.component.marketing.capi.abtest.calculators;

import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;

/**
 * A calculator that counts the events of an A/B test group: the absolute value of a conversion (with a marking)
 * in the group's statistics.
 */
public interface ABTestCalculatorCount extends ABTestCalculator
{
    /**
     * Declared as Object, so the type of the count is up to each implementation.
     */
    public Object getAbsolute(String conversion, String marking);
}
