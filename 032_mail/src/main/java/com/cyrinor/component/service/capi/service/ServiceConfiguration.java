package com.cyrinor.component.service.capi.service;

/**
 * The persistent side of a service configuration, as other objects refer to it: its UUID (the ID by which the
 * service configuration repository finds its business object) and the UUID of the domain whose repository holds it.
 */
public interface ServiceConfiguration
{
    String getUUID();

    /**
     * The domain whose repository finds the business object by getUUID.
     */
    String getDomainID();
}
