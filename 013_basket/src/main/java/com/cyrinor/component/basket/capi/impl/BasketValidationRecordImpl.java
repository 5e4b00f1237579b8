/*
 * Carries basket validation settings, each starting from a default that a setter may replace:
 * scope list "All", stop-on-error value "NeverStop", and adjustments allowed. The setters accept
 * null.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.component.basket.capi.BasketValidationRecord;

import java.util.Arrays;
import java.util.List;

/**
 * Implementation of {@link BasketValidationRecord}.
 */
public class BasketValidationRecordImpl extends ParametersChangeableImpl implements BasketValidationRecord
{
    /**
     * The default list has a fixed size, so callers of getScopes cannot add or remove scopes; they
     * can only replace the list through setScopes, which stores the given list itself.
     */
    private List<String> scopes = Arrays.asList("All");
    private String stopOnError = "NeverStop";
    private Boolean allowAdjustments = Boolean.TRUE;

    @Override
    public void setScopes(List<String> scopes)
    {
        this.scopes = scopes;
    }
    
    @Override
    public List<String> getScopes()
    {
        return scopes;
    }

    @Override
    public String getStopOnError()
    {
        return stopOnError;
    }

    @Override
    public void setStopOnError(String stopFlag)
    {
        this.stopOnError = stopFlag;
    }

    @Override
    public Boolean getAllowAdjustments()
    {
        return allowAdjustments;
    }

    @Override
    public void setAllowAdjustments(Boolean allowAdjustments)
    {
        this.allowAdjustments = allowAdjustments;
    }
}
