/* Stand-in of the host's exception of a pipeline node whose configuration is wrong. */
package com.cyrinor.beehive.core.capi.pipeline;

public class PipelineInitializationException extends PipeletInitializationException
{
    private static final long serialVersionUID = 1L;

    public PipelineInitializationException(String message)
    {
        super(message);
    }
}
