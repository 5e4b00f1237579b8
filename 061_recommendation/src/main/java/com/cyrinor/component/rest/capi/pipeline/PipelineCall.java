package com.cyrinor.component.rest.capi.pipeline;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineProcessor;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.component.rest.capi.RestException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A call of a start node of a pipeline of the current application from a REST resource: the parameters are put
 * into its dictionary, and its result is the value of the result key, of the result type. A mandatory result that
 * the pipeline does not give is not found (404).
 */
public class PipelineCall
{
    private final String pipelineName;

    private final String startNodeName;

    private final Class<?> resultType;

    private final String resultKey;

    /**
     * Kept in insertion order; setting a key again replaces its value.
     */
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    /**
     * True by default: a missing result throws 404 unless this is turned off.
     */
    private boolean resultMandatory = true;

    public PipelineCall(String pipelineName, String startNodeName, Class<?> resultType, String resultKey)
    {
        this.pipelineName = pipelineName;
        this.startNodeName = startNodeName;
        this.resultType = resultType;
        this.resultKey = resultKey;
    }

    public void setParameter(String key, Object value)
    {
        parameters.put(key, value);
    }

    public void setResultMandatory(boolean resultMandatory)
    {
        this.resultMandatory = resultMandatory;
    }

    /**
     * Runs the pipeline; its result, or null.
     */
    public Object invoke()
    {
        PipelineResult result = NamingMgr.getManager(PipelineProcessor.class).executePipeline(
                        AppContextUtil.getCurrentAppContext().getApplication(), pipelineName, startNodeName, parameters, true);
        // A pipeline failure becomes an IllegalStateException, not a RestException, so it carries
        // no status of its own.
        if (result.hasFinishedWithException())
        {
            throw new IllegalStateException("Pipeline " + pipelineName + "-" + startNodeName + " failed", result.getException());
        }
        // the result key of the dictionary's type names the dictionary itself
        Object value = resultKey == null ? null : PipelineDictionary.class.getSimpleName().equals(resultKey)
                        ? result.getPipelineDictionary() : result.getPipelineDictionary().get(resultKey);
        // A value of another type counts as missing. A null result key always gives null, so with
        // a mandatory result it always throws.
        if (!resultType.isInstance(value))
        {
            value = null;
        }
        if (value == null && resultMandatory)
        {
            throw new RestException().notFound().message("Pipeline " + pipelineName + "-" + startNodeName + " gave no " + resultKey);
        }
        return value;
    }
}
