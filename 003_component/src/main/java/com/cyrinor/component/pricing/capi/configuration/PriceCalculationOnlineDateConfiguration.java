package com.cyrinor.component.pricing.capi.configuration;

import java.util.Date;

/**
 * This interface is a Java extension which allows us to calculate prices based on a target date. This is needed to get
 * prices based on business data like order date etc.
 */
public interface PriceCalculationOnlineDateConfiguration
{
    /** Returns the target date that is needed to calculate the prices */
    public Date getPriceCalculationOnlineDateConfigurationValue();

    /** Returns true if the configuration is currently active */
    public boolean isPriceCalculationOnlineDateConfigurationActive();
}
