/* Stand-in of the host server's exception of a pipelet that fails. */
package com.cyrinor.beehive.core.capi.pipeline;

public class PipeletExecutionException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PipeletExecutionException(String message)
    {
        super(message);
    }

    public PipeletExecutionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public PipeletExecutionException(Throwable cause)
    {
        super(cause);
    }
}
