/* Stand-in of the host's web interface: a remote service that cannot be reached (no web target for it). */
package com.cyrinor.common.webinterface.capi;

public class ServiceNotAvailableException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ServiceNotAvailableException(String message)
    {
        super(message);
    }
}
