package com.cyrinor.component.processchain.capi;

/**
 * Business object representing a process chain step concurrent container.
 * 
 */
public interface ProcessChainStepConcurrentBO extends ProcessChainStepContainerBO
{

}
