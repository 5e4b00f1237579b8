/* Stand-in of the host server's system exception: a failure of the server's own services. */
package com.cyrinor.beehive.core.capi.common;

public class SystemException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public SystemException(String message)
    {
        super(message);
    }

    public SystemException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public SystemException(Throwable cause)
    {
        super(cause);
    }
}
