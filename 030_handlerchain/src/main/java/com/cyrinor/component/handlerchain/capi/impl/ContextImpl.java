package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.Context;

/**
 * Standard implementation of {@link Context}.
 */
public class ContextImpl extends ParametersChangeableImpl implements Context
{
}
