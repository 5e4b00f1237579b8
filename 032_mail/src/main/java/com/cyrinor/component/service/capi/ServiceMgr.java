package com.cyrinor.component.service.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * The manager of the configured services: finds the implementation of a service of a domain by its service ID.
 */
public interface ServiceMgr
{
    /**
     * The adapter of the active service configuration with the service ID in the domain's repository, if its
     * service is of the type; else null.
     */
    <T> T getServiceImplementation(Domain domain, Class<T> serviceType, String serviceID);
}
