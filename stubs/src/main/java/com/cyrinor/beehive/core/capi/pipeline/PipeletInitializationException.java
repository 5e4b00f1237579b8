/* Stand-in of the host server's exception of a pipelet whose configuration is wrong. */
package com.cyrinor.beehive.core.capi.pipeline;

public class PipeletInitializationException extends PipelineInitializationException
{
    private static final long serialVersionUID = 1L;

    public PipeletInitializationException(String message)
    {
        super(message);
    }
}
