/* Stand-in of the host server's result of a pipeline run: the dictionary and, if it failed, the exception. */
package com.cyrinor.beehive.core.capi.pipeline;

public class PipelineResult
{
    private final PipelineDictionary dictionary;
    private final Exception exception;

    public PipelineResult(PipelineDictionary dictionary, Exception exception)
    {
        this.dictionary = dictionary;
        this.exception = exception;
    }

    public PipelineDictionary getPipelineDictionary()
    {
        return dictionary;
    }

    public boolean hasFinishedWithException()
    {
        return exception != null;
    }

    public Exception getException()
    {
        return exception;
    }
}
