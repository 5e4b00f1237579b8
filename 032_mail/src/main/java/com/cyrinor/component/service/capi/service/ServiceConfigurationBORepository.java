package com.cyrinor.component.service.capi.service;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * The service configurations of a domain repository.
 */
public interface ServiceConfigurationBORepository extends BusinessObjectRepository
{
    /**
     * The extension ID of the repository.
     */
    String EXTENSION_ID = "ServiceConfigurationBORepository";

    /**
     * The adapters of the active service configurations whose service is of the given type.
     */
    <T> Collection<T> getServiceAdapters(Class<T> serviceType);

    /**
     * The active service configurations whose service is of the given type.
     */
    Collection<ServiceConfigurationBO> getRunnableServiceConfigurationBOs(Class<?> serviceType);

    /** The service configuration of the service ID, or null. */
    ServiceConfigurationBO getServiceConfigurationBOByID(String serviceID);

    /** The service configuration of the name, or null. */
    ServiceConfigurationBO getServiceConfigurationBOByName(String name);

    /** The service configuration of the ID, else of the name, or null. */
    default ServiceConfigurationBO resolveServiceConfigurationBO(String idOrName)
    {
        // The ID is tried first, so a name equal to another configuration's ID resolves to that
        // configuration.
        ServiceConfigurationBO configuration = getServiceConfigurationBOByID(idOrName);
        return configuration != null ? configuration : getServiceConfigurationBOByName(idOrName);
    }

    /**
     * The service configurations whose service is of the given type, active or not.
     */
    Collection<ServiceConfigurationBO> getServiceConfigurationBOs(Class<?> serviceType);
}
