/* Stand-in of the host's web interface: a call of a remote service that failed. */
package com.cyrinor.common.webinterface.capi;

public class ServiceFailedException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ServiceFailedException(String message)
    {
        super(message);
    }

    public ServiceFailedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
