package com.cyrinor.component.basket.internal.config;

import com.cyrinor.component.basket.capi.config.BasketServiceConfiguration;

/**
 * This class provides all necessary access to the configured attributes of the basket module.
 */
public class BasketServiceConfigurationImpl implements BasketServiceConfiguration
{

}
