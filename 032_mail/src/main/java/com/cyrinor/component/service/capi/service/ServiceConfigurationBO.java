package com.cyrinor.component.service.capi.service;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.configuration.capi.common.Configuration;

/**
 * The configuration of a service of an application, a business object whose ID is the service ID.
 */
public interface ServiceConfigurationBO extends BusinessObject
{
    /** The name of the configuration (its service ID). */
    default String getName()
    {
        return getID();
    }

    /** The settings of the service and of its chain elements. */
    Configuration getConfiguration();

    /** The adapter of the service, of the given service interface. */
    <T> T getServiceAdapter(Class<T> serviceInterface);

    /** Whether the service is active. */
    boolean isRunnable();
}
