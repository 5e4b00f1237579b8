/*
 * Supplies the date prices are calculated for and whether an online-date configuration is active;
 * registered under REGISTRY_NAME.
 */
package com.cyrinor.component.pricing.capi.configuration;

import com.cyrinor.beehive.core.capi.common.Provider;

import java.util.Date;

public interface PriceCalculationConfigurationProvider extends Provider
{
    public static final String REGISTRY_NAME = "PriceCalculationConfigurationProvider";

    public Date getPriceCalculationOnlineDate();

    public boolean isPriceCalculationOnlineDateParameterActive();
}
