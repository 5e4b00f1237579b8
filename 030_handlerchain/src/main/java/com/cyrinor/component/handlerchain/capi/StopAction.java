package com.cyrinor.component.handlerchain.capi;

/**
 * Interface for actions to be performed if a handler chain is stopped.
 */
public interface StopAction {}
