package com.cyrinor.component.processchain.capi;

/**
 * Business object representing a process chain step sequence container.
 * 
 */
public interface ProcessChainStepSequenceBO extends ProcessChainStepContainerBO
{

    /**
     * Sets (adds) an Error to the ProcessChain Sequence.
     * 
     * @param Error
     *            ProcessChainStepErrorBO to be added to the sequence
     */
    public void setError(ProcessChainStepContainerBO Error);

}
