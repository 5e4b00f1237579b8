package com.cyrinor.component.service.capi.pull;

import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * The base of the implementations of data pull services that a {@link BaseDataPullServiceDefinition} makes for a
 * service configuration.
 *
 * @param <T> the type of the target that takes the data
 */
public abstract class AbstractDataPullService<T> implements DataPullService<T>
{
    /**
     * The configuration given at construction, which the definition's provider passes to each
     * instance it makes.
     */
    private final ServiceConfigurationBO serviceConfiguration;

    /**
     * Subclasses need a public constructor taking exactly a ServiceConfigurationBO, because the
     * definition's provider finds it with getConstructor, and that only sees public constructors.
     */
    protected AbstractDataPullService(ServiceConfigurationBO serviceConfiguration)
    {
        this.serviceConfiguration = serviceConfiguration;
    }

    /** The configuration that the service runs with. */
    public ServiceConfigurationBO getServiceConfiguration()
    {
        return serviceConfiguration;
    }
}
