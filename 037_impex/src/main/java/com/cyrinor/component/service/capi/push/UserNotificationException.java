package com.cyrinor.component.service.capi.push;

/**
 * A failure of a service whose message is meant for the user who started it.
 */
public class UserNotificationException extends RuntimeException
{
    /**
     * A fixed serialVersionUID keeps the serialized form of this exception stable.
     */
    private static final long serialVersionUID = 1L;

    public UserNotificationException(String message)
    {
        super(message);
    }
}
