package com.cyrinor.component.service.capi.push;

import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * The base of the implementations of data push services that a {@link BaseDataPushServiceDefinition} makes for a
 * service configuration.
 *
 * @param <T> the type of the items pushed
 */
public abstract class AbstractDataPushService<T> implements DataPushService<T>
{
    private final ServiceConfigurationBO serviceConfiguration;

    /**
     * Subclasses need a public constructor taking exactly a ServiceConfigurationBO, because the
     * definition's provider finds it with getConstructor.
     */
    protected AbstractDataPushService(ServiceConfigurationBO serviceConfiguration)
    {
        this.serviceConfiguration = serviceConfiguration;
    }

    /** The configuration that the service runs with. */
    public ServiceConfigurationBO getServiceConfiguration()
    {
        return serviceConfiguration;
    }
}
