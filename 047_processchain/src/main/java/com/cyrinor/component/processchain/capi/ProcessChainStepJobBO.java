package com.cyrinor.component.processchain.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Date;

/**
 * Business object representing a process chain job step.
 * 
 */
public interface ProcessChainStepJobBO extends ProcessChainStepBO
{

    /**
     * @return returns the name of the job.
     */
    public String getName();

    /**
     * @return returns the description of the job (for a job the name and the description are the same too)
     */
    public String getDescription();

    /**
     * @return returns the domain, where the job is allocated
     */
    public Domain getDomain();

    /**
     * @return returns the date of the last execution of the job
     */
    public Date getLastExecutionTime();

    /**
     * @return returns the duration of the last execution of the job
     */
    public Integer getLastExecutionDuration();

    /**
     * @return returns the status of the job
     */
    public Integer getStatus();
}
