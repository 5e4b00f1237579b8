/* Stand-in of the host's URL action that runs a pipeline start node (<Pipeline>-<StartNode>). */
package com.cyrinor.beehive.core.internal.url;

public class URLPipelineAction implements URLAction
{
    private final String pipeline;

    public URLPipelineAction(String pipeline)
    {
        this.pipeline = pipeline;
    }

    @Override
    public String getAction()
    {
        return pipeline;
    }
}
