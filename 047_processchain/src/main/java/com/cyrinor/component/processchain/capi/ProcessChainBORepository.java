package com.cyrinor.component.processchain.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * A repository extension of ProcessChainBOs. It provides functions to easily manage process chains and
 * ProcessChainSteps.
 * 
 */
public interface ProcessChainBORepository extends BusinessObjectRepository
{

    /**
     * Creates a new process chain.
     * 
     * @param name
     *            name of process chain
     * @param description
     *            decription of process chain
     * @return created process chain
     */
    public ProcessChainBO createProcessChainBO(String name, String description);

    /**
     * @return all process chain business objects
     */
    public Collection<ProcessChainBO> getProcessChainBOs();

    /**
     * Gets a single process chain by the value of its ProcessChainID binding.
     * 
     * @param id
     *            the id of the process chain to get
     * @return the process chain BO
     */
    public ProcessChainBO getProcessChainByID(String id);
}
