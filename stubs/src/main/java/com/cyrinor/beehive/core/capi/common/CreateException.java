/* Stand-in of the host server's create exception: a persistent object could not be created. */
package com.cyrinor.beehive.core.capi.common;

public class CreateException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public CreateException()
    {
        super();
    }

    public CreateException(String message)
    {
        super(message);
    }

    public CreateException(Throwable cause)
    {
        super(cause);
    }
}
