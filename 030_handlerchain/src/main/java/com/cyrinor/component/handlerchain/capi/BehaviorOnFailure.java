package com.cyrinor.component.handlerchain.capi;

/**
 * Enumeration for specifying behavior on failure.
 */
public enum BehaviorOnFailure {

    /**
     * Stop the processing of the chain immediately.
     */
    STOP,

    /**
     * Stop the processing of the chain and rollback all previous changes. If possible, rollback will be performed
     * within the transaction context.
     */
    ROLLBACK,

    /**
     * Continue with the processing of the chain, even when one handler fails.
     */
    CONTINUE;
}
