package com.cyrinor.component.rest.capi.resource;

import javax.ws.rs.container.ResourceContext;

/**
 * A resource of the REST API: known by its name under its parent resource. A request works on a copy of it.
 */
public interface RestResource
{
    /**
     * The path segment that finds it under its parent. A collection's configured item resource has
     * null.
     */
    String getName();

    RestResource getParent();

    /**
     * The copy of this resource that serves one request, with what the request's context injects.
     */
    RestResource getRequestSpecificCopy(ResourceContext rc);
}
