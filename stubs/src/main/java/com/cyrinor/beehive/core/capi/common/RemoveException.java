/* Stand-in of the host server's remove exception: a persistent object could not be removed. */
package com.cyrinor.beehive.core.capi.common;

public class RemoveException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public RemoveException(String message)
    {
        super(message);
    }
}
