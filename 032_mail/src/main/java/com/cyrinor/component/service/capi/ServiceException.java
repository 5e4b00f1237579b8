package com.cyrinor.component.service.capi;

import java.util.concurrent.ExecutionException;

/**
 * A failure of a service call: the reason (e.g. "VALIDATION_ERROR") and what went wrong, or the cause. It is the
 * ExecutionException that waiting for the call's answer throws.
 */
public class ServiceException extends ExecutionException
{
    private static final long serialVersionUID = 1L;

    public ServiceException(String reason, String message)
    {
        // The reason becomes a prefix of the message, e.g. "VALIDATION_ERROR: ...", and is not
        // kept apart.
        super(reason + ": " + message);
    }

    public ServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ServiceException(Throwable cause)
    {
        // ExecutionException takes its message from the cause's toString().
        super(cause);
    }
}
