/*
 * Collects what validation handlers find for a basket. The public constructor copies the record's
 * parameters and settings and starts empty failure and adjustment lists and a two-element flag
 * array. forLineItem then makes contexts that hold these same lists, the same array and the same
 * parameter map, so a finding added through any line item context shows in the basket context and
 * in every other one. stopOnError and allowAdjustments are copied instead, so changing them on a
 * line item context stays local.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationRecord;
import com.cyrinor.component.basket.capi.BasketValidationResult;
import com.cyrinor.component.basket.capi.impl.ParametersChangeableImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The context of a basket's validation: the basket, the scopes in priority order, when to stop, and the failures and
 * adjustments that the handlers found. The context of a line item shares them.
 */
public class BasketValidationContextImpl extends ParametersChangeableImpl implements BasketValidationContext
{
    private final BasketBO basket;
    private final List<String> scopes;
    private final List<BasketValidationResult> failures;
    private final List<BasketValidationResult> adjustments;
    /**
     * flags[0] marks a failure and flags[1] an adjustment; as a shared array, a flag set through
     * any sharing context is seen by all of them.
     */
    private final boolean[] flags;
    private String stopOnError;
    private boolean allowAdjustments;

    public BasketValidationContextImpl(BasketBO basket, BasketValidationRecord record, List<String> scopes)
    {
        // Fresh lists and flags: this context starts one validation, and nothing found earlier
        // carries over.
        this(basket, scopes, new ArrayList<>(), new ArrayList<>(), new boolean[2]);
        // A copy, so parameters added during validation do not reach the record's map; a null map
        // from the record would make this copy throw.
        parameters = new HashMap<>(record.getParameters());
        stopOnError = record.getStopOnError();
        // A null in the record counts as false.
        allowAdjustments = Boolean.TRUE.equals(record.getAllowAdjustments());
    }

    /**
     * Takes the shared objects as they are, without copying; parameters, stop-on-error and
     * allow-adjustments stay unset until the caller fills them.
     */
    private BasketValidationContextImpl(BasketBO basket, List<String> scopes, List<BasketValidationResult> failures,
                    List<BasketValidationResult> adjustments, boolean[] flags)
    {
        this.basket = basket;
        this.scopes = scopes;
        this.failures = failures;
        this.adjustments = adjustments;
        this.flags = flags;
    }

    /** The context of a line item of the basket, sharing this context's parameters and findings. */
    public BasketProductLineItemValidationContext forLineItem(BasketProductLineItemBO lineItem)
    {
        // A local class, so each instance reaches the enclosing context's fields and the lineItem
        // argument.
        class LineItemContext extends BasketValidationContextImpl implements BasketProductLineItemValidationContext
        {
            LineItemContext()
            {
                super(basket, scopes, failures, adjustments, flags);
                // The same map object, not a copy, so a parameter added through the line item
                // context is seen by the basket context.
                parameters = BasketValidationContextImpl.this.parameters;
                // Values copied at creation; later changes on either side do not reach the other.
                setStopOnError(BasketValidationContextImpl.this.getStopOnError());
                setAllowAdjustments(BasketValidationContextImpl.this.getAllowAdjustments());
            }

            @Override
            public BasketProductLineItemBO getProductLineItem()
            {
                return lineItem;
            }
        }
        return new LineItemContext();
    }

    @Override
    public BasketBO getBasket()
    {
        return basket;
    }

    @Override
    public boolean isAdjusted()
    {
        return flags[1];
    }

    @Override
    public void setAdjusted()
    {
        flags[1] = true;
    }

    @Override
    public Collection<BasketValidationResult> getAdjustments()
    {
        // A read-only view of the shared list, so it also shows adjustments added later through
        // any sharing context.
        return Collections.unmodifiableList(adjustments);
    }

    @Override
    public void addAdjustment(BasketValidationResult adjustment)
    {
        adjustments.add(adjustment);
        // Adding always sets the flag; setAdjusted can also be called alone, leaving the flag true
        // with an empty list.
        setAdjusted();
    }

    @Override
    public boolean isFailure()
    {
        return flags[0];
    }

    @Override
    public void setFailure()
    {
        flags[0] = true;
    }

    @Override
    public Collection<BasketValidationResult> getFailures()
    {
        return Collections.unmodifiableList(failures);
    }

    @Override
    public void addFailure(BasketValidationResult failure)
    {
        failures.add(failure);
        setFailure();
    }

    @Override
    public List<String> getScopes()
    {
        return Collections.unmodifiableList(scopes);
    }

    @Override
    public boolean containsScope(String scopeName)
    {
        // Checks membership with equals; the priority order plays no part.
        return scopes.contains(scopeName);
    }

    @Override
    public String getStopOnError()
    {
        return stopOnError;
    }

    @Override
    public void setStopOnError(String stopOnError)
    {
        this.stopOnError = stopOnError;
    }

    @Override
    public boolean getAllowAdjustments()
    {
        return allowAdjustments;
    }

    @Override
    public void setAllowAdjustments(boolean allowAdjustments)
    {
        this.allowAdjustments = allowAdjustments;
    }
}
