/*
 * Acts as a registry that forwards every call unchanged to the real registry of the current
 * application. That registry is looked up again on each call, so definitions added through this
 * proxy go to whichever application is current at that moment.
 */
package com.cyrinor.component.handlerchain.internal;

import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.ChainRegistry;
import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.handlerchain.capi.Result;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Proxy implementation for the {@link ChainRegistry}.
 * 
 * Forwards all calls to the right instance depending on the application context!
 * 
 */
public class ChainRegistryProxyImpl implements ChainRegistry
{
    /**
     * Field injection; the provider is asked for the current application each time, not once at
     * wiring, so a change of application changes the target.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;
    
    @Override
    public void addChainDefinition(ChainDefinition<?, ?> chainDefinition)
    {
        getProxy().addChainDefinition(chainDefinition);
    }
    
    @Override
    public Collection<ChainDefinition<?, ?>> getChainDefinitions()
    {
        return getProxy().getChainDefinitions();
    }
    
    @Override
    public <C extends Context, R extends Result> ChainDefinition<C, R> getChainDefinition(Class<C> contextType,
                                                                                          Class<R> resultType,
                                                                                          String name)
    {
        return getProxy().getChainDefinition(contextType, resultType, name);
    }
    
    private ChainRegistry getProxy()
    {
        // Fetches the object stored under ChainRegistryImpl.COMPONENT_NAME in the current
        // application; an object of another type fails the cast with ClassCastException.
        ChainRegistry registry = (ChainRegistry) applicationBOProvider.get().getNamedObject(ChainRegistryImpl.COMPONENT_NAME);
        if (registry == null)
        {
            // A missing registry is treated as a wiring error and thrown rather than returned as
            // null.
            throw new IllegalStateException("No instance of '" + ChainRegistry.class.getSimpleName()
                                            + "' is wired via the component framework.");
        }
        return registry;
    }
}
