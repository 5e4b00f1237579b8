package com.cyrinor.component.handlerchain.capi;

/**
 * Enumeration of actions.
 */
public enum Action {

    /**
     * Start request to handler chain.
     * 
     * Declared by {@link Result} as part of {@link HandlerResult}s of all {@link Handler}s.
     */
    START,

    /**
     * Continue request to handler chain.
     * 
     * Declared by {@link Result} as part of {@link HandlerResult}s of all {@link Handler}s.
     */
    CONTINUE,

    /**
     * Terminate request to handler chain.
     * 
     * Declared by {@link Result} as part of {@link HandlerResult}s of all {@link Handler}s.
     */
    TERMINATE;
}
