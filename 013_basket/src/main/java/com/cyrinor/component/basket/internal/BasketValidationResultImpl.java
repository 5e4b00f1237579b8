/*
 * A finding of one validation handler, with a fixed scope, failure code and adjustment code. It
 * keeps its own copy of the message parameters, which can still be added to through the inherited
 * methods.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.BasketValidationResult;
import com.cyrinor.component.basket.capi.impl.ParametersChangeableImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link BasketValidationResult}: the scope of the handler that found it, and a failure or an
 * adjustment code with the parameters of its message.
 */
public class BasketValidationResultImpl extends ParametersChangeableImpl implements BasketValidationResult
{
    private final String scope;
    private final String failureCode;
    private final String adjustmentCode;

    public BasketValidationResultImpl(String scope, String failureCode, String adjustmentCode)
    {
        // Leaves parameters null; the inherited addParameter creates the map on first use.
        this(scope, failureCode, adjustmentCode, null);
    }

    public BasketValidationResultImpl(String scope, String failureCode, String adjustmentCode,
                    Map<String, ? extends Object> parameters)
    {
        this.scope = scope;
        this.failureCode = failureCode;
        this.adjustmentCode = adjustmentCode;
        // Copies the given map, so later changes by the caller do not reach this result.
        this.parameters = parameters == null ? null : new HashMap<>(parameters);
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
        // Prints the failure code when there is one, otherwise the adjustment code, followed by
        // the parameters; for example, scope S with failure code F and adjustment code A prints
        // S:F and then the parameters.
        return scope + ":" + (failureCode != null ? failureCode : adjustmentCode) + getParameters();
    }
}
