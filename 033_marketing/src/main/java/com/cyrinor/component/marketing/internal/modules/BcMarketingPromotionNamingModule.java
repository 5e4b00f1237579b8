/*
 * Binds PromotionConfiguration to PromotionConfigurationImpl in Guice's own Singleton scope, using
 * a plain AbstractModule rather than the naming-module helpers, so one configuration instance
 * serves the injector.
 */
package com.cyrinor.component.marketing.internal.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.cyrinor.component.marketing.capi.promotion.PromotionConfiguration;
import com.cyrinor.component.marketing.internal.promotion.PromotionConfigurationImpl;

/**
 * Configures marketing Promotion bindings.
 */
public class BcMarketingPromotionNamingModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(PromotionConfiguration.class).to(PromotionConfigurationImpl.class).in(Singleton.class);
    }
}
