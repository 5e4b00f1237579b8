package com.cyrinor.component.handlerchain.capi;

/**
 * Enumeration type for possible {@link Result} types.
 */
public enum ResultType {

    /**
     * Description: No error handling and reversing of handlerchain execution.
     */
    COMPLETED,

    /**
     * Description: The handler set this when the intention is to stop the execution of further handlers.
     */
    STOPPED,

    /**
     * Description: Error handling for the execution of the handlerchain. The handlerchain started a roll back.
     */
    ROLLED_BACK
}
