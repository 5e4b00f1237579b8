package com.cyrinor.component.order.impex.internal.modules;

import com.google.inject.AbstractModule;
import com.cyrinor.component.order.impex.capi.export.AsyncExportScenarioExecutor;
import com.cyrinor.component.order.impex.internal.export.AsyncExportScenarioExecutorImpl;

/**
 * Defines the guice binding for the component
 */
public class BcOrderImpexNamingModule extends AbstractModule
{
    /**
     * Creates a new guice module.
     */
    public BcOrderImpexNamingModule()
    {
        // nothing to do here
    }

    /**
     * Every injection point asking for AsyncExportScenarioExecutor receives the internal
     * implementation and depends only on the interface.
     */
    @Override
    protected void configure()
    {
        // binding for asynchronous execution of export scenarios
        bind(AsyncExportScenarioExecutor.class).to(AsyncExportScenarioExecutorImpl.class);
    }
}
