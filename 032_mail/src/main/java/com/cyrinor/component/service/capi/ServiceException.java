package com.cyrinor.component.service.capi;

/**
 * A failure of a service call: the reason (e.g. "VALIDATION_ERROR") and what went wrong, or the cause.
 */
public class ServiceException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ServiceException(String reason, String message)
    {
        super(reason + ": " + message);
    }

    public ServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ServiceException(Throwable cause)
    {
        super(cause);
    }
}
