/* Stand-in server: the REST API of the applications, served in this process by Jersey (no servlet container runs).
   A call <method> <site>/<application URL identifier>/<name>/... goes to the root resource of that name that the
   parts' modules bind (the set of RestResource), and on through its sub-resources, each the copy for the call that
   the call's context initializes; the current application context serves it. A RestException answers its status
   with its message and localization key; entities are read and written as JSON by the mapper of the REST helpers
   (RestUtils). A reply holds the status, the location and the JSON text of the entity. */
package com.cyrinor.standin;

import com.cyrinor.component.rest.capi.RestException;
import com.cyrinor.component.rest.capi.RestUtils;
import com.cyrinor.component.rest.capi.resource.RestResource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ContainerResponse;
import org.glassfish.jersey.server.ResourceConfig;

public class RestServer
{
    private static final URI BASE = URI.create("http://localhost/");

    private final ApplicationHandler handler;

    @Inject
    public RestServer(Set<RestResource> roots)
    {
        handler = new ApplicationHandler(new ResourceConfig().registerInstances(new Root(roots), new Failures(), new Json()));
    }

    /** The answer to a call. */
    public static final class Reply
    {
        private final int status;
        private final URI location;
        private final String entity;

        Reply(int status, URI location, String entity)
        {
            this.status = status;
            this.location = location;
            this.entity = entity;
        }

        public int getStatus()
        {
            return status;
        }

        public URI getLocation()
        {
            return location;
        }

        public String getEntity()
        {
            return entity;
        }

        /** The value at the JSON pointer (e.g. /elements/0/title) of the entity, as text. */
        public String get(String pointer) throws Exception
        {
            return RestUtils.getObjectMapper().readTree(entity).at(pointer).asText();
        }

        @Override
        public String toString()
        {
            return status + (location == null ? "" : " " + location) + (entity.isEmpty() ? "" : " " + entity);
        }
    }

    public Reply get(String path) throws Exception
    {
        return call("GET", path, null);
    }

    public Reply post(String path, String json) throws Exception
    {
        return call("POST", path, json);
    }

    private Reply call(String method, String path, String json) throws Exception
    {
        ContainerRequest request = new ContainerRequest(BASE, BASE.resolve(path), method, null, new MapPropertiesDelegate(), null);
        request.header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON);
        if (json != null)
        {
            request.header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON);
            request.setEntityStream(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ContainerResponse response = handler.apply(request, body).get();
        return new Reply(response.getStatus(), response.getLocation(), body.toString(StandardCharsets.UTF_8));
    }

    /** The root resources of an application's API, by name. */
    @Path("{site}/{app}")
    public static class Root
    {
        private final Map<String, RestResource> roots = new LinkedHashMap<>();

        Root(Set<RestResource> roots)
        {
            roots.forEach(r -> this.roots.put(r.getName(), r));
        }

        @Path("{name}")
        public RestResource resource(@PathParam("name") String name, @Context ResourceContext rc)
        {
            RestResource root = roots.get(name);
            if (root == null)
            {
                throw new RestException().notFound().message("No resource '" + name + "'");
            }
            return root.getRequestSpecificCopy(rc);
        }
    }

    static class Failures implements ExceptionMapper<RestException>
    {
        @Override
        public Response toResponse(RestException e)
        {
            Map<String, String> entity = new LinkedHashMap<>();
            entity.put("message", e.getMessage());
            entity.put("localizationKey", e.getLocalizationKey());
            return Response.status(e.getStatus()).type(MediaType.APPLICATION_JSON).entity(entity).build();
        }
    }

    static class Json implements MessageBodyReader<Object>, MessageBodyWriter<Object>
    {
        @Override
        public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
        {
            return mediaType.isCompatible(MediaType.APPLICATION_JSON_TYPE);
        }

        @Override
        public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                        MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws java.io.IOException
        {
            return RestUtils.getObjectMapper().readValue(entityStream, type);
        }

        @Override
        public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
        {
            return mediaType.isCompatible(MediaType.APPLICATION_JSON_TYPE);
        }

        @Override
        public void writeTo(Object t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                        MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws java.io.IOException
        {
            RestUtils.getObjectMapper().writeValue(entityStream, t);
        }
    }
}
