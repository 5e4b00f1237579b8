package com.cyrinor.component.processchain.capi;

/**
 * Business object representing a process chain step error container.
 * 
 */
public interface ProcessChainStepErrorBO extends ProcessChainStepContainerBO
{

}
