/* Stand-in of the host server's exception of a pipeline node whose configuration is wrong: a pipelet's init()
   may throw it (or its subclass PipeletInitializationException). */
package com.cyrinor.beehive.core.capi.pipeline;

public class PipelineInitializationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PipelineInitializationException(String message)
    {
        super(message);
    }

    public PipelineInitializationException(String message, Throwable cause)
    {
        super(message);
        initCause(cause);
    }

    public PipelineInitializationException(Throwable cause)
    {
        super(String.valueOf(cause));
        initCause(cause);
    }
}
