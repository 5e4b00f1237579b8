package com.cyrinor.component.rest.capi;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

/**
 * Helpers of the REST resources: URIs and the JSON mapping of resource objects.
 */
public final class RestUtils
{
    /**
     * One mapper shared by all callers. Unknown JSON properties are skipped instead of failing the
     * read. Mix-ins belong before the first mapping, since the mapper caches what it has resolved.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private RestUtils()
    {
    }

    /**
     * The URI with the segment appended.
     */
    public static String addToURI(String uri, String segment)
    {
        // Exactly one slash joins them: "a/" or "a" with "b" both give "a/b". A leading slash of
        // the segment is kept.
        return uri.endsWith("/") ? uri + segment : uri + "/" + segment;
    }

    /**
     * The path of the request's first segments (the site and application of a call: its API's base).
     */
    public static String createURLPath(UriInfo uriInfo, int segments)
    {
        // The leading slash is dropped before the split, so "/site/app/x" with 2 gives "site/app".
        // Asking for more segments than there are gives all of them.
        return Arrays.stream(uriInfo.getPath().replaceFirst("^/", "").split("/")).limit(segments).collect(Collectors.joining("/"));
    }

    /**
     * The absolute URI of a path of the REST API: under the server setting "rest.url", the API's base URL.
     */
    public static String getAbsoluteURI(String path)
    {
        // Uses the code's default when the setting is absent. The path's leading slash is dropped,
        // so one slash joins the two.
        return addToURI(ConfigurationMgr.getServerString("rest.url", "http://localhost"), path.replaceFirst("^/", ""));
    }

    /**
     * Gives the resource objects of the target type the annotations of the mix-in type when they are mapped to and
     * from JSON.
     */
    public static void addMixInAnnotations(Class<?> target, Class<?> mixIn)
    {
        MAPPER.addMixIn(target, mixIn);
    }

    /**
     * The mapper of resource objects to and from JSON.
     */
    public static ObjectMapper getObjectMapper()
    {
        return MAPPER;
    }
}
