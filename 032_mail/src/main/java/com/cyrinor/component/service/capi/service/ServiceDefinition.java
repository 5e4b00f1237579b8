package com.cyrinor.component.service.capi.service;

import com.cyrinor.component.service.capi.assignment.ServiceProvider;

import java.util.Collection;

/**
 * A kind of service that a service configuration names (setting "definition"): the service interfaces it
 * implements and the provider of its adapters for a configuration.
 */
public interface ServiceDefinition
{
    /**
     * A requested type matches if it is one of these or a supertype of one.
     */
    Collection<Class<?>> getServiceInterfaces();

    ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration);
}
