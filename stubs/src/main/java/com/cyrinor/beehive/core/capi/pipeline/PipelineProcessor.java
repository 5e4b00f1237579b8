/* Stand-in of the host server's pipeline processor: runs a pipeline by name (one that the stand-in server
   knows: read at the start, or a resource pipelines/<name>.pipeline) in an application over a new
   dictionary holding the parameters, and returns the result. */
package com.cyrinor.beehive.core.capi.pipeline;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;

import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class PipelineProcessor
{
    public PipelineResult executePipeline(Application application, String pipelineName, String startNodeName,
                    Map<String, Object> parameters, boolean transactional)
    {
        PipelineDictionary dict = new PipelineDictionaryImpl();
        parameters.forEach(dict::put);
        return application.getPipelineExecutor().executePipeline(pipelineName, startNodeName, dict);
    }

    /** Whether the pipeline with the start node is known (the application is the stand-in server's). */
    public boolean existsPipeline(Application application, String pipelineName, String startNodeName, boolean checkPermissions)
    {
        try
        {
            return com.cyrinor.standin.Server.getPipeline(pipelineName).getSteps(startNodeName) != null;
        }
        catch(IllegalArgumentException e)
        {
            return false;
        }
    }

    /** Runs the pipeline in the application over the parameters; the stand-in knows no flags. */
    public PipelineResult executePipeline(Application application, String pipelineName, String startNodeName, int flags,
                    Map<String, Object> parameters, boolean transactional)
    {
        return executePipeline(application, pipelineName, startNodeName, parameters, transactional);
    }

    /** Runs the pipeline in the application over the parameters, with the objects of the session put into the current one. */
    public PipelineResult executePipeline(Application application, String pipelineName, String startNodeName,
                    Map<String, Object> parameters, Map<String, Object> sessionObjects, boolean transactional)
    {
        com.cyrinor.beehive.core.capi.request.Request request = com.cyrinor.beehive.core.capi.request.Request.getCurrent();
        if (request != null)
        {
            sessionObjects.forEach(request.getSession()::putObject);
        }
        return executePipeline(application, pipelineName, startNodeName, parameters, transactional);
    }

    /** Runs the pipeline in the default application of the site. */
    @SuppressWarnings("unchecked")
    public PipelineResult executePipeline(Domain site, String pipelineName, String startNodeName, int flags,
                    Map<?, ?> parameters, Object session, boolean transactional)
    {
        return executePipeline(site.getDefaultApplication(), pipelineName, startNodeName, (Map<String, Object>)parameters,
                        transactional);
    }
}
