/* Stand-in of the host server's pipeline executor: runs a start node of a pipeline over a dictionary. */
package com.cyrinor.beehive.core.capi.pipeline;

public interface PipelineExecutor
{
    String NAME = "PipelineExecutor";

    PipelineResult executePipeline(String pipelineName, String startNodeName, PipelineDictionary dictionary);
}
