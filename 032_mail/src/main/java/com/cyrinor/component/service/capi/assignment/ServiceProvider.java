package com.cyrinor.component.service.capi.assignment;

/**
 * Gives the adapters of one service configuration.
 */
public interface ServiceProvider
{
    /** The adapter of the configured service that implements the service interface. */
    <T> T getServiceAdapter(Class<T> serviceInterface);
}
