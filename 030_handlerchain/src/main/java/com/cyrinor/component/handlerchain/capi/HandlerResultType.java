package com.cyrinor.component.handlerchain.capi;

/**
 * Enumeration type for possible {@link HandlerResult} types.
 */
public enum HandlerResultType {

    /**
     * No errors or warnings. Default value.
     */
    SUCCESS,

    /**
     * Handler fails.
     */
    FAILURE,

    /**
     * Handler wants to stop with result {@link ResultType#STOPPED} for {@link Result}.
     */
    STOPPED,
}
