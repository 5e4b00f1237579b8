package com.cyrinor.component.handlerchain.internal.modules;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.ChainExecutor;
import com.cyrinor.component.handlerchain.capi.ChainRegistry;
import com.cyrinor.component.handlerchain.internal.ChainExecutorImpl;
import com.cyrinor.component.handlerchain.internal.ChainRegistryImpl;
import com.cyrinor.component.handlerchain.internal.ChainRegistryProxyImpl;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

import java.util.Map;
import java.util.Set;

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
        Multibinder.newSetBinder(binder(), new TypeLiteral<ChainDefinition<?, ?>>()
        {
        });
    }

    /**
     * Gives each application's app its own chain registry, the named object "ChainRegistry" that the registry proxy
     * forwards to (the instance that the component framework wires for each app), which holds the chain definitions
     * that the parts' modules bind.
     */
    @ProvidesIntoSet
    ApplicationContextListener chainRegistryOfApplication(Set<ChainDefinition<?, ?>> definitions)
    {
        return new ApplicationContextListener()
        {
            @Override
            public void applicationContextCreated(Application application, Map<String, Object> variables)
            {
                ApplicationTypeImpl app = (ApplicationTypeImpl)application.getApplicationType();
                if (app.getNamedObject(ChainRegistryImpl.COMPONENT_NAME) == null)
                {
                    ChainRegistryImpl registry = new ChainRegistryImpl();
                    definitions.forEach(registry::addChainDefinition);
                    app.setNamedObject(ChainRegistryImpl.COMPONENT_NAME, registry);
                }
            }

            @Override
            public void applicationContextReleased(Application application, Map<String, Object> variables)
            {
            }
        };
    }
}
