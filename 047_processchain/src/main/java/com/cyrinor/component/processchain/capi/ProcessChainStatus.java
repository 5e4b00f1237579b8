package com.cyrinor.component.processchain.capi;

/**
 * the different stati that a process chain can get while being executed.
 * 
 */
public enum ProcessChainStatus
{
    /**
     * Declaration order fixes ordinal() values, so reordering changes any ordinal-based storage or
     * comparison.
     */
    WAITING, DISABLED, RUNNING, PENDING;
}
