package com.cyrinor.component.rest.capi.resource;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.request.Request;

/**
 * Adds what a REST request needs to know of its site and application to the request, before the request is
 * dispatched to its resource.
 */
public interface RestDispatcherConfigurationHandler
{
    /**
     * Returns nothing: whatever the resource needs must be added to the given request.
     */
    void addInfoToRequest(Request request, Domain siteDomain, String appID, Application application);
}
