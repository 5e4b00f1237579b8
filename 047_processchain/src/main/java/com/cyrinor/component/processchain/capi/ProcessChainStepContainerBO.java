package com.cyrinor.component.processchain.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;
import com.cyrinor.beehive.core.internal.process.xml.Parameter;

import java.util.Collection;

/**
 * Business object representing a container to group process chain steps.
 * 
 */
public interface ProcessChainStepContainerBO extends ProcessChainStepBO
{

    /**
     * Sets (adds) an subcontainer to the container.
     * 
     * @param type
     *            the type of the container that should be added
     * @return the Business Object of the added container
     */
    public ProcessChainStepContainerBO createContainer(ProcessChainContainerType type);

    /**
     * creates a JobStep and adds it to the container-Object.
     * 
     * @param jobConfiguration
     *            to be added to the container-Object
     * @return ProcessChainStepJobBO that was added to the container-Object
     */
    public ProcessChainStepJobBO createJobStep(JobConfiguration jobConfiguration);

    /**
     * creates a PipelineStep and adds it to the container-Object.
     * 
     * @param pipelineName
     *            of the pipeline-step
     * @param startNodeName
     *            of the pipeline-step
     * @param domain
     *            of the pipeline-step
     * @param timeout
     *            of the pipeline-step
     * @param parameters
     *            of the pipeline-step
     * @return ProcessChainStepPipelineBO that was added to the container-Object
     */
    public ProcessChainStepPipelineBO createPipelineStep(String pipelineName, String startNodeName, Domain domain,
                    Long timeout, Collection<Parameter> parameters);

    /**
     * Searches for the process chain step BO with a given ID under this container. If the ID cannot be found,
     * the method returns null.
     * 
     * @param id
     *            ID of process chain step BO to be returned
     * @return returns the process chain step BO with the given ID, null if ID was not found
     */
    public ProcessChainStepBO getStepByID(String id);

    /**
     * Searches for the process chain step container-BO with a given ID under this container.
     * 
     * @param id
     *            ID of process chain step container-BO to be returned
     * @return returns the process chain step container-BO with the given ID, null if ID was not found
     */
    public ProcessChainStepContainerBO getStepContainerByID(String id);

    /**
     * @return the subcontainers of the step
     */
    public Collection<ProcessChainStepBO> getStepBOs();

    /**
     * takes the container type.
     * 
     * @return requested container type
     */
    public ProcessChainContainerType getContainerType();

    /**
     * tests if the requested container is a chain.
     * 
     * @return boolean returns true if the container represents a chain. (else false)
     */
    public boolean isChain();

    /**
     * tests if the requested container is enabled and has subcontainers.
     * 
     * @return boolean returns false if the container represents a chain. (else true)
     */
    public boolean isEnabledError();

    /**
     * set the container with a new container type.
     * 
     * @param type
     *            Concurrent, Sequence, Error
     */
    public void setContainer(ProcessChainContainerType type);

    /**
     * Creates a ChainElement for the used ProcessChainStepContainerBO .
     * 
     * @return object of type ChainElement
     */
    public ChainElement getChainElement();

    /**
     * Creates a Error Container for the used ProcessChainStepContainerBO .
     * 
     * @return object of type Error
     */
    public com.cyrinor.beehive.core.internal.process.xml.Error getError();
}
