package com.cyrinor.component.rest.capi;

/**
 * The failure of a REST call: the HTTP status of its response (400 unless set), a message and the key of its
 * localized text.
 */
public class RestException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private int status = 400;

    private String message;

    private String localizationKey;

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
        return message;
    }

    public String getLocalizationKey()
    {
        return localizationKey;
    }
}
