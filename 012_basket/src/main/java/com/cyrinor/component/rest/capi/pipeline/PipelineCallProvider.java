package com.cyrinor.component.rest.capi.pipeline;

/**
 * Makes the calls of pipelines of the current application for REST resources and their handlers.
 */
public class PipelineCallProvider
{
    /**
     * A call of the start node of the pipeline whose result is the value of the result key of the result type (any
     * type if none is given); a call without a result key has no result.
     */
    public PipelineCall createPipelineCall(String pipelineName, String startNodeName, Class<?> resultType, String resultKey)
    {
        // With no result type, Object.class accepts any result. For example, ("P", "Start", null,
        // null) gives type Object with no mandatory result.
        PipelineCall pipelineCall = new PipelineCall(pipelineName, startNodeName, resultType == null ? Object.class : resultType, resultKey);
        pipelineCall.setResultMandatory(resultKey != null);
        return pipelineCall;
    }
}
