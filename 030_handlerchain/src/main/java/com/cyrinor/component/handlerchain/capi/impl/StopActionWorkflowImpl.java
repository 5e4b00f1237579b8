/*
 * Describes a stop action that carries the reason for leaving a workflow, set once through a
 * setter that rejects null.
 */
package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.StopActionWorkflow;

import java.util.Objects;

/**
 * Default implementation of {@link StopActionWorkflow}.
 */
public class StopActionWorkflowImpl extends StopActionImpl implements StopActionWorkflow
{
    /**
     * Null until setExitReason is called.
     */
    private String reason;
    
    @Override
    public String getExitReason()
    {
        return reason;
    }
    
    /**
     * Sets the exit reason.
     */
    public void setExitReason(String reason)
    {
        Objects.requireNonNull(reason);
        this.reason = reason;
    }
}
