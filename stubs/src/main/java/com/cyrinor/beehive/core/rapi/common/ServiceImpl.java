/* Stand-in of the host's base class of remote service implementations: they run pipelines of a site. */
package com.cyrinor.beehive.core.rapi.common;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineProcessor;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.beehive.core.capi.request.Request;

import java.util.Map;

public abstract class ServiceImpl implements Service
{
    /** Runs the start node of the pipeline in the site's default application over the parameters. */
    protected PipelineResult executePipeline(Domain site, String pipelineName, String startNodeName, Map<?, ?> parameters)
    {
        return NamingMgr.getManager(PipelineProcessor.class).executePipeline(site, pipelineName, startNodeName, 0, parameters,
                        Request.getCurrent() == null ? null : Request.getCurrent().getSession(), true);
    }
}
