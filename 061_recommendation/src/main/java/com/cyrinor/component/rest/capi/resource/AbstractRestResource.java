package com.cyrinor.component.rest.capi.resource;

import com.cyrinor.component.rest.capi.RestException;
import com.cyrinor.component.rest.capi.resourceobject.LinkRO;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * The base of the REST resources: a resource of a name under its parent, with the sub-resources that the REST
 * configuration gives it, found by their names (the next segment of the request's path). A request works on a
 * copy of the resource (a shallow one: the copy shares the configuration), into which the request's context
 * injects its members, and whose parent is the copy that led to it.
 */
public abstract class AbstractRestResource implements RestResource, Cloneable
{
    /**
     * Only copies made with a resource context get it; the configured instance has none.
     */
    @Context
    protected UriInfo uriInfo;

    private String name;

    private RestResource parent;

    /**
     * The clone is shallow, so every copy shares this map with the configured resource. A resource
     * added through a copy shows in all.
     */
    private final Map<String, RestResource> subResources = new LinkedHashMap<>();

    /**
     * Null: the response gets no cache control at all.
     */
    private Integer cacheExpires;

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public RestResource getParent()
    {
        return parent;
    }

    public void setParent(RestResource parent)
    {
        this.parent = parent;
    }

    /**
     * Adds a sub-resource, found by its name.
     */
    public void addSubResource(AbstractRestResource resource)
    {
        // Keyed by the name at the time of adding. A later rename does not re-key it, and a
        // resource of the same name replaces the earlier one.
        subResources.put(resource.getName(), resource);
    }

    /**
     * The request's copy of the sub-resource of the name, its parent this resource.
     */
    @Path("{name}")
    public RestResource getSubResource(@PathParam("name") String name, @Context ResourceContext rc)
    {
        // The parent is this request's copy, not the configured resource, so walking up the
        // parents follows the request's path.
        AbstractRestResource copy = (AbstractRestResource)subResource(name).getRequestSpecificCopy(rc);
        copy.setParent(this);
        return copy;
    }

    /**
     * The sub-resource of the name; none is not found (404).
     */
    protected RestResource subResource(String name)
    {
        RestResource resource = subResources.get(name);
        if (resource == null)
        {
            throw new RestException().notFound().message("No resource '" + name + "' under '" + getName() + "'");
        }
        return resource;
    }

    protected boolean hasSubResource(String name)
    {
        return subResources.containsKey(name);
    }

    /**
     * The seconds for which the response may be cached; 0: not at all.
     */
    protected void setCacheExpires(int seconds)
    {
        cacheExpires = seconds;
    }

    /**
     * A builder of the response (200), with the cache control that the resource set.
     */
    protected ResponseBuilder getResponseBuilder()
    {
        Response.ResponseBuilder builder = Response.ok();
        if (cacheExpires != null)
        {
            CacheControl control = new CacheControl();
            // 0 sets no-cache as well as max-age 0; a positive value sets only max-age.
            control.setNoCache(cacheExpires == 0);
            control.setMaxAge(cacheExpires);
            builder.cacheControl(control);
        }
        return new ResponseBuilder(builder);
    }

    /**
     * The builder of a resource's response.
     */
    public static class ResponseBuilder
    {
        private final Response.ResponseBuilder builder;

        ResponseBuilder(Response.ResponseBuilder builder)
        {
            this.builder = builder;
        }

        public ResponseBuilder entity(Object entity)
        {
            builder.entity(entity);
            return this;
        }

        /**
         * No content (204).
         */
        public ResponseBuilder noContent()
        {
            builder.status(Response.Status.NO_CONTENT);
            return this;
        }

        /**
         * Created (201): the link to the new resource, which is the response's location.
         */
        public ResponseBuilder created(LinkRO link)
        {
            // URI.create throws IllegalArgumentException on a malformed link URI.
            builder.status(Response.Status.CREATED).location(URI.create(link.getUri())).entity(link);
            return this;
        }

        public Response build()
        {
            return builder.build();
        }
    }

    @Override
    public RestResource getRequestSpecificCopy(ResourceContext rc)
    {
        try
        {
            // Shallow: name, parent and the sub-resource map are shared references until a setter
            // replaces them on the copy.
            AbstractRestResource copy = (AbstractRestResource)clone();
            // Without a context the copy is returned uninjected; the collection's item copy relies
            // on this.
            return rc == null ? copy : rc.initResource(copy);
        }
        catch(CloneNotSupportedException e)
        {
            // Cannot happen while the class implements Cloneable; wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
