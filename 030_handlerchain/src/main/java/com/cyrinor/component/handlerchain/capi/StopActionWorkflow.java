package com.cyrinor.component.handlerchain.capi;

/**
 * Interface for stop actions in workflows.
 */
public interface StopActionWorkflow extends StopAction {

    /**
     * In special cases (local) workflow needs a specific exit reason defined by the handler.
     * This interface defines the getter method to retrieve this defined stop name.
     *
     * @return the exit reason to be passed to a worklfow, if any
     *
     * @see StopAction
     */
    public String getExitReason();
}
