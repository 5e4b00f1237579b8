package com.cyrinor.component.handlerchain.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.handlerchain.capi.ChainExecutor;
import com.cyrinor.component.handlerchain.capi.ChainRegistry;
import com.cyrinor.component.handlerchain.internal.ChainExecutorImpl;
import com.cyrinor.component.handlerchain.internal.ChainRegistryProxyImpl;

import javax.inject.Singleton;

/**
 * Guice module. It binds important services of this component to their implementation.
 */
public class BcHandlerChainNamingModule extends AbstractNamingModule {

    @Override
    protected void configure() {
        // Singleton scope means every injection point shares one executor instance, so any state
        // it holds is shared across all callers of the chain executor.
        bind(ChainExecutor.class).to(ChainExecutorImpl.class).in(Singleton.class);
        // Chain registry lookups resolve to one shared proxy instance, so registrations made
        // through it are visible to every injected consumer.
        bind(ChainRegistry.class).to(ChainRegistryProxyImpl.class).in(Singleton.class);
    }

}
