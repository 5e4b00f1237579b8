/*
 * Adds two repository extension factories, one for the transport process configurations and one
 * for the transient executors, to the Guice multibound set of BusinessObjectExtensionFactory,
 * which other modules can add to as well.
 */
package com.cyrinor.component.transport.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.transport.internal.TransientTransportExecutorBORepositoryExtensionFactory;
import com.cyrinor.component.transport.internal.config.ORMTransportProcessConfigRepositoryExtensionFactory;
import com.google.inject.multibindings.Multibinder;

/**
 * Registers the repository extensions of the transports: the transport configurations of a domain and the
 * executors that run them.
 */
public class BcTransportOrmNamingModule extends AbstractNamingModule
{
    /**
     * BusinessObjectExtensionFactory is used below without type arguments.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // newSetBinder joins the set bound under this type, so each binding below adds an element
        // and replaces none.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(ORMTransportProcessConfigRepositoryExtensionFactory.class);
        factories.addBinding().to(TransientTransportExecutorBORepositoryExtensionFactory.class);
    }
}
