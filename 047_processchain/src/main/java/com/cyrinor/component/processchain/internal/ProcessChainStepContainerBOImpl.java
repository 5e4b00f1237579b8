package com.cyrinor.component.processchain.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;
import com.cyrinor.beehive.core.internal.process.xml.Error;
import com.cyrinor.beehive.core.internal.process.xml.Parameter;
import com.cyrinor.component.processchain.capi.ProcessChainContainerType;
import com.cyrinor.component.processchain.capi.ProcessChainStepBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepContainerBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepErrorBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepJobBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepPipelineBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepSequenceBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepConcurrentBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A container of a process chain: its steps run one after the other (a sequence) or side by side
 * (concurrent). A container that handles the errors of the sequence around it is an error container.
 */
public class ProcessChainStepContainerBOImpl extends ProcessChainStepBOImpl implements ProcessChainStepContainerBO
{
    /**
     * The element types of the chain's content.
     */
    static final String SEQUENCE = "sequence";
    static final String CONCURRENT = "concurrent";
    static final String JOB = "job";
    static final String PIPELINE = "pipeline";

    protected ProcessChainStepContainerBOImpl(BusinessObjectContext context, ProcessChainBOImpl chain, ChainElement element,
                    ProcessChainStepContainerBOImpl parent)
    {
        super(context, chain, element, parent);
    }

    /** The step of the element in this container (or the error container of this sequence). */
    ProcessChainStepBOImpl step(ChainElement child)
    {
        if (JOB.equals(child.getType()))
        {
            return new ProcessChainStepJobBOImpl(chain, child, this);
        }
        if (PIPELINE.equals(child.getType()))
        {
            return new ProcessChainStepPipelineBOImpl(chain, child, this);
        }
        // The error element is matched by identity, before the type test, so it is an ErrorBO
        // whether it is a sequence or concurrent.
        if (element.getError() != null && element.getError().getElement() == child)
        {
            return new ErrorBO(chain, child, this);
        }
        // Any other type, including none, is treated as a sequence.
        return CONCURRENT.equals(child.getType()) ? new ConcurrentBO(chain, child, this) : new SequenceBO(chain, child, this);
    }

    private ChainElement add(String name, String type)
    {
        ChainElement child = new ChainElement(name, type);
        // Every new element gets its own ID so that its step can be found.
        child.setAttribute(ID, UUIDMgr.getInstance().createUUIDString());
        element.getElements().add(child);
        return child;
    }

    @Override
    public ProcessChainStepType getType()
    {
        return ProcessChainStepType.CONTAINER;
    }

    @Override
    public ProcessChainStepContainerBO createContainer(ProcessChainContainerType type)
    {
        // Any type but CONCURRENT, null included, makes a sequence.
        return (ProcessChainStepContainerBO)step(add(null, ProcessChainContainerType.CONCURRENT.equals(type) ? CONCURRENT : SEQUENCE));
    }

    /** A step that runs the job (named in its domain). */
    @Override
    public ProcessChainStepJobBO createJobStep(JobConfiguration jobConfiguration)
    {
        ChainElement job = add(jobConfiguration.getName(), JOB);
        // The element is named after the job, and its domain attribute holds the job's domain
        // name.
        job.setAttribute("domain", jobConfiguration.getDomain().getDomainName());
        return (ProcessChainStepJobBO)step(job);
    }

    @Override
    public ProcessChainStepPipelineBO createPipelineStep(String pipelineName, String startNodeName, Domain domain,
                    Long timeout, Collection<Parameter> parameters)
    {
        // For example, pipeline "Import" and start node "Start" give the element name
        // "Import-Start".
        ChainElement pipeline = add(pipelineName + "-" + startNodeName, PIPELINE);
        pipeline.setAttribute("pipeline", pipelineName);
        pipeline.setAttribute("startnode", startNodeName);
        pipeline.setAttribute("domain", domain.getDomainName());
        if (timeout != null)
        {
            pipeline.setAttribute("timeout", timeout.toString());
        }
        if (parameters != null)
        {
            pipeline.getParameters().addAll(parameters);
        }
        return (ProcessChainStepPipelineBO)step(pipeline);
    }

    /** The step of that ID among the steps that this container holds, at any depth, or null. */
    @Override
    public ProcessChainStepBO getStepByID(String id)
    {
        for (ProcessChainStepBO step : getStepBOs())
        {
            // Depth-first in the order of getStepBOs, so error containers are searched after the
            // steps; the first match wins.
            ProcessChainStepBO found = step.getId().equals(id) ? step
                            : step instanceof ProcessChainStepContainerBO ? ((ProcessChainStepContainerBO)step).getStepByID(id) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** This container, or the container of that ID that it holds, or null. */
    @Override
    public ProcessChainStepContainerBO getStepContainerByID(String id)
    {
        if (getId().equals(id))
        {
            return this;
        }
        ProcessChainStepBO step = getStepByID(id);
        return step instanceof ProcessChainStepContainerBO ? (ProcessChainStepContainerBO)step : null;
    }

    /** The steps of the container in their order, then its error container. */
    @Override
    public Collection<ProcessChainStepBO> getStepBOs()
    {
        // New objects are built on each call from the current elements, so they reflect the latest
        // changes.
        Collection<ProcessChainStepBO> steps = new ArrayList<>();
        for (ChainElement child : element.getElements())
        {
            steps.add(step(child));
        }
        if (element.getError() != null)
        {
            steps.add(step(element.getError().getElement()));
        }
        return steps;
    }

    @Override
    public ProcessChainContainerType getContainerType()
    {
        // Whether this container is an error container depends on the parent's error element being
        // this very element.
        if (parent != null && parent.element.getError() != null && parent.element.getError().getElement() == element)
        {
            return ProcessChainContainerType.ERROR;
        }
        return CONCURRENT.equals(element.getType()) ? ProcessChainContainerType.CONCURRENT : ProcessChainContainerType.SEQUENCE;
    }

    @Override
    public boolean isChain()
    {
        return false;
    }

    /** A container can handle the errors of the sequence that holds it, if that sequence has no error container. */
    @Override
    public boolean isEnabledError()
    {
        // A concurrent container or an error container cannot have an error container. The chain
        // can, since its type is that of its element.
        return parent != null && parent.getContainerType() == ProcessChainContainerType.SEQUENCE && parent.element.getError() == null;
    }

    /**
     * Makes the container a sequence or concurrent container (an error container goes back among the steps of
     * its sequence, at the end), or the error container of its sequence if it may be one.
     */
    @Override
    public void setContainer(ProcessChainContainerType type)
    {
        if (ProcessChainContainerType.ERROR.equals(type))
        {
            // If the container may not become the error container, nothing changes.
            if (isEnabledError())
            {
                parent.element.getElements().remove(element);
                parent.element.setError(new Error(element));
            }
            return;
        }
        // Leaving the error role puts the container back among its parent's steps, at the end,
        // before its type is set.
        if (getContainerType() == ProcessChainContainerType.ERROR)
        {
            parent.element.setError(null);
            parent.element.getElements().add(element);
        }
        element.setType(ProcessChainContainerType.CONCURRENT.equals(type) ? CONCURRENT : SEQUENCE);
    }

    @Override
    public ChainElement getChainElement()
    {
        return element;
    }

    @Override
    public Error getError()
    {
        return element.getError();
    }

    /** A container whose steps run one after the other. */
    static class SequenceBO extends ProcessChainStepContainerBOImpl implements ProcessChainStepSequenceBO
    {
        SequenceBO(ProcessChainBOImpl chain, ChainElement element, ProcessChainStepContainerBOImpl parent)
        {
            super(chain.getContext(), chain, element, parent);
        }

        /** Makes the container the error container of this sequence (out of the steps where it was). */
        @Override
        public void setError(ProcessChainStepContainerBO error)
        {
            ChainElement errorElement = error.getChainElement();
            // The container is taken out of the steps, so that it is held only as the error
            // container. Setting the error replaces any error container this sequence had.
            element.getElements().remove(errorElement);
            element.setError(new Error(errorElement));
        }
    }

    /** A container whose steps run side by side. */
    static class ConcurrentBO extends ProcessChainStepContainerBOImpl implements ProcessChainStepConcurrentBO
    {
        ConcurrentBO(ProcessChainBOImpl chain, ChainElement element, ProcessChainStepContainerBOImpl parent)
        {
            super(chain.getContext(), chain, element, parent);
        }
    }

    /** The container that runs when a step of its sequence fails. */
    static class ErrorBO extends ProcessChainStepContainerBOImpl implements ProcessChainStepErrorBO
    {
        ErrorBO(ProcessChainBOImpl chain, ChainElement element, ProcessChainStepContainerBOImpl parent)
        {
            super(chain.getContext(), chain, element, parent);
        }
    }
}
