package com.cyrinor.component.processchain.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.internal.process.xml.Parameter;

import java.util.Collection;
import java.util.List;

/**
 * Business object representing a process chain pipeline step.
 * 
 */
public interface ProcessChainStepPipelineBO extends ProcessChainStepBO
{

    /**
     * @return returns the internal name of a process chain pipeline step (is extraced from the pipelinename)
     */
    public String getName();

    /**
     * @return returns the pipelinename of a process chain pipeline step
     */
    public String getPipeline();

    /**
     * @return returns the startname of a process chain pipeline step
     */
    public String getStartnode();

    /**
     * @return returns the optional description of a process chain pipeline step
     */
    public String getDescription();

    /**
     * @return returns the target domain of a process chain pipeline step
     */
    public Domain getDomain();

    /**
     * @return returns the timeout of a process chain pipeline step
     */
    public Long getTimeout();

    /**
     * @return returns the list of parameters stored for a pipeline step
     **/

    public Collection<Parameter> getParameter();

    /**
     * @param params parameters for a pipeline step
     **/
    public void setParameters(List<Parameter> params);
}
