/*
 * Guice module of the service component. It adds the factory that gives each domain repository its
 * service configuration extension, and declares the map of service definitions by name. It also
 * binds the two manager interfaces to their implementations.
 */
package com.cyrinor.component.service.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.service.capi.ServiceMgr;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.cyrinor.component.service.internal.service.ServiceConfigurationBORepositoryExtensionFactory;
import com.cyrinor.component.service.internal.service.ServiceMgrImpl;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

/**
 * Registers the service configuration repository of the domain repositories and the service manager, and declares
 * the service definitions by name, which the parts' modules bind.
 */
public class BcServiceNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Joins the set of business object extension factories, so domain repositories can be
        // given the ServiceConfigurationBORepository extension.
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class)
                        .addBinding().to(ServiceConfigurationBORepositoryExtensionFactory.class);
        // Declaring the map binder without entries still lets Map<String, ServiceDefinition> be
        // injected, as an empty map, when no part's module binds a definition.
        MapBinder.newMapBinder(binder(), String.class, ServiceDefinition.class);
        bindManager(ServiceMgr.class).to(ServiceMgrImpl.class);
        // Fully qualified because the beehive core also has a ConfigurationMgr type.
        bindManager(com.cyrinor.component.service.capi.config.ConfigurationMgr.class)
                        .to(com.cyrinor.component.service.internal.config.ConfigurationMgrImpl.class);
    }
}
