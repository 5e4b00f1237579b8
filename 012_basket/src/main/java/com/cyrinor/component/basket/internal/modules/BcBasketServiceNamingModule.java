/*
 * Binds basket interfaces to their implementations through bind().to() inherited from
 * AbstractNamingModule, so injecting an interface such as BasketDifferenceService yields the
 * listed implementation class. All five bindings live in configure(), which the module framework
 * calls.
 */
package com.cyrinor.component.basket.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.basket.capi.BasketCloneService;
import com.cyrinor.component.basket.capi.BasketDifferenceService;
import com.cyrinor.component.basket.capi.config.BasketServiceConfiguration;
import com.cyrinor.component.basket.capi.payment.RecurringOrderPaymentFallbackProvider;
import com.cyrinor.component.basket.capi.remote.client.BasketServiceClient;
import com.cyrinor.component.basket.internal.BasketCloneServiceImpl;
import com.cyrinor.component.basket.internal.BasketDifferenceServiceImpl;
import com.cyrinor.component.basket.internal.config.BasketServiceConfigurationImpl;
import com.cyrinor.component.basket.internal.payment.RecurringOrderPaymentFallbackProviderImpl;
import com.cyrinor.component.basket.internal.remote.client.BasketServiceClientImpl;

/**
 * Module to bind interfaces to implementation.
 */
public class BcBasketServiceNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        bind(BasketServiceConfiguration.class).to(BasketServiceConfigurationImpl.class);
        // BasketServiceClientImpl depends on the configuration and web target factory being
        // injectable, so the configuration binding on the previous line is needed for the client
        // to build its URIs.
        bind(BasketServiceClient.class).to(BasketServiceClientImpl.class);
        bind(BasketDifferenceService.class).to(BasketDifferenceServiceImpl.class);
        bind(BasketCloneService.class).to(BasketCloneServiceImpl.class);
        bind(RecurringOrderPaymentFallbackProvider.class).to(RecurringOrderPaymentFallbackProviderImpl.class);
    }
}
