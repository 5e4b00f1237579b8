/*
 * Adds the organization REST dispatcher configuration handler to the multibound set of
 * RestDispatcherConfigurationHandler, in singleton scope, so it sits alongside handlers that other
 * modules add to that same set.
 */
package com.cyrinor.component.organization.internal.modules;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.cyrinor.component.organization.internal.rest.RestDispatcherOrganizationConfigurationHandler;
import com.cyrinor.component.rest.capi.resource.RestDispatcherConfigurationHandler;

import javax.inject.Singleton;

public class RestOrganizationModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        Multibinder.newSetBinder(binder(), RestDispatcherConfigurationHandler.class).addBinding()
        .to(RestDispatcherOrganizationConfigurationHandler.class)
        .in(Singleton.class);
    }
}
