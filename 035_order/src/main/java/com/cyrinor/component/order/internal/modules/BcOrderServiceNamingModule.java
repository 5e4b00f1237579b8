package com.cyrinor.component.order.internal.modules;

import com.google.inject.AbstractModule;
import com.cyrinor.component.order.capi.config.RecurringOrderServiceConfiguration;
import com.cyrinor.component.order.capi.remote.client.RecurringOrderServiceClient;
import com.cyrinor.component.order.internal.config.RecurringOrderServiceConfigurationImpl;
import com.cyrinor.component.order.internal.remote.client.RecurringOrderServiceClientImpl;

/**
 * Guice Module to set up the guice environment for orderservice
 */
public class BcOrderServiceNamingModule extends AbstractModule
{

    @Override
    protected void configure()
    {
        // Handlers injecting these interfaces receive the implementations bound here; changing a
        // target changes every injection point.
        bind(RecurringOrderServiceConfiguration.class).to(RecurringOrderServiceConfigurationImpl.class);
        // Both recurring order handlers depend on this binding for their remote calls.
        bind(RecurringOrderServiceClient.class).to(RecurringOrderServiceClientImpl.class);
    }
}
