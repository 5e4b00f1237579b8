package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.BasketValidationResult;
import com.cyrinor.component.basket.capi.impl.ParametersChangeableImpl;

/**
 * A failure or adjustment that a validation handler found in a scope, with its parameters.
 */
public class BasketValidationResultImpl extends ParametersChangeableImpl implements BasketValidationResult
{
    private final String scope;
    private final String failureCode;
    private final String adjustmentCode;

    public BasketValidationResultImpl(String scope, String failureCode, String adjustmentCode)
    {
        this.scope = scope;
        this.failureCode = failureCode;
        this.adjustmentCode = adjustmentCode;
    }

    @Override
    public String getScope()
    {
        return scope;
    }

    @Override
    public String getFailureCode()
    {
        return failureCode;
    }

    @Override
    public String getAdjustmentCode()
    {
        return adjustmentCode;
    }

    @Override
    public String toString()
    {
        return scope + ":" + (failureCode != null ? failureCode : adjustmentCode);
    }
}
