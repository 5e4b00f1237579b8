package com.cyrinor.component.service.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.service.internal.service.ServiceConfigurationBORepositoryExtensionFactory;
import com.google.inject.multibindings.Multibinder;

/**
 * Registers the service configuration repository of the domain repositories.
 */
public class BcServiceNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class)
                        .addBinding().to(ServiceConfigurationBORepositoryExtensionFactory.class);
    }
}
