/*
 * Represents a pipeline step of a process chain: every getter except the domain lookup reads an
 * attribute of the chain XML element directly. The parameter list is also held by the element, so
 * getParameter hands out a copy while setParameters rewrites the element's own list.
 */
package com.cyrinor.component.processchain.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;
import com.cyrinor.beehive.core.internal.process.xml.Parameter;
import com.cyrinor.component.processchain.capi.ProcessChainStepPipelineBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A step of a process chain that runs a pipeline's start node in a domain, with parameters and a timeout.
 */
public class ProcessChainStepPipelineBOImpl extends ProcessChainStepBOImpl implements ProcessChainStepPipelineBO
{
    ProcessChainStepPipelineBOImpl(ProcessChainBOImpl chain, ChainElement element, ProcessChainStepContainerBOImpl parent)
    {
        super(chain.getContext(), chain, element, parent);
    }

    @Override
    public ProcessChainStepType getType()
    {
        return ProcessChainStepType.PIPELINE;
    }

    @Override
    public String getName()
    {
        return element.getName();
    }

    @Override
    public String getPipeline()
    {
        return element.getAttribute("pipeline");
    }

    @Override
    public String getStartnode()
    {
        return element.getAttribute("startnode");
    }

    @Override
    public String getDescription()
    {
        return element.getAttribute("description");
    }

    @Override
    public Domain getDomain()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByName(element.getAttribute("domain"));
    }

    @Override
    public Long getTimeout()
    {
        String timeout = element.getAttribute("timeout");
        // An absent attribute gives null; any other text must be a decimal long, e.g. "300" gives
        // 300L, while text such as "30s" throws NumberFormatException.
        return timeout == null ? null : Long.valueOf(timeout);
    }

    @Override
    public Collection<Parameter> getParameter()
    {
        // Returns a copy, so a caller that adds to or removes from the result does not change the
        // step; changes go through setParameters.
        return new ArrayList<>(element.getParameters());
    }

    /** The parameters of the step are these. */
    @Override
    public void setParameters(List<Parameter> params)
    {
        // The element's list is cleared and refilled in place rather than replaced, keeping the
        // given order; passing the list from getParameter is fine, since that is a separate copy.
        element.getParameters().clear();
        element.getParameters().addAll(params);
    }
}
