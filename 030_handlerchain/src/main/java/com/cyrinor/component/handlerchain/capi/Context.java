package com.cyrinor.component.handlerchain.capi;

/**
 * Context interface.
 */
public interface Context extends ParametersChangeable {}
