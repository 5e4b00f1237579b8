package com.cyrinor.component.rest.capi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * The failure of a REST call: the HTTP status of its response (400 unless set), a message and the key of its
 * localized text; a resource that throws it answers that status.
 */
public class RestException extends WebApplicationException
{
    private static final long serialVersionUID = 1L;

    /**
     * 400 unless notFound() changes it. The builder methods return this, so they chain in a throw
     * statement.
     */
    private int status = 400;

    private String message;

    private String localizationKey;

    /**
     * Names add up over calls; duplicates are kept.
     */
    private final List<String> missingAttributes = new ArrayList<>();

    public RestException()
    {
    }

    public RestException(String message)
    {
        this.message = message;
    }

    public RestException badRequest()
    {
        status = 400;
        return this;
    }

    public RestException notFound()
    {
        status = 404;
        return this;
    }

    public RestException message(String message)
    {
        this.message = message;
        return this;
    }

    /** Names the attributes of the request that are missing. */
    public RestException missingAttributes(String... names)
    {
        missingAttributes.addAll(Arrays.asList(names));
        return this;
    }

    public RestException localizationKey(String localizationKey)
    {
        this.localizationKey = localizationKey;
        return this;
    }

    public int getStatus()
    {
        return status;
    }

    @Override
    public String getMessage()
    {
        // With names, e.g. message "Bad" and names a, b give "Bad (missing: a, b)".
        return missingAttributes.isEmpty() ? message : message + " (missing: " + String.join(", ", missingAttributes) + ")";
    }

    public String getLocalizationKey()
    {
        return localizationKey;
    }

    /** The response of a resource that throws it (a mapper of REST exceptions gives its entity): its status. */
    @Override
    public Response getResponse()
    {
        return Response.status(status).build();
    }
}
