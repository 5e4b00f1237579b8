package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.StopAction;

/**
 * Marker type with no state; the redirect and workflow stop actions extend it.
 */
public class StopActionImpl implements StopAction
{
    // default implementation of StopAction
}
