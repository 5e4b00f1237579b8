/* Stand-in of the host server's exception of a pipeline node (pipelet) that cannot be initialized. */
package com.cyrinor.beehive.core.capi.pipeline;

public class PipelineInitializationException extends PipeletInitializationException
{
    private static final long serialVersionUID = 1L;

    public PipelineInitializationException(String message)
    {
        super(message);
    }
}
