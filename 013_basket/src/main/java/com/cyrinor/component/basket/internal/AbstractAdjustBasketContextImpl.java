package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.AdjustBasketContext;
import com.cyrinor.component.basket.capi.impl.ParametersChangeableImpl;

import java.util.Objects;

/**
 * This class represents an extension of ParametersChangeableImpl and implements
 * the interface AdjustBasketContext. It provides basic methods to evaluate the
 * success of a basket operation and should be used as a parent class for any
 * AdjustBasketContext related implementation.
 */
public abstract class AbstractAdjustBasketContextImpl extends ParametersChangeableImpl implements
                AdjustBasketContext {

    /**
     * Starts as FALSE so isFailure never returns null; once set it is never cleared, because only
     * setFailure writes it.
     */
    private Boolean failure = Boolean.FALSE;

    private String failureCode;

    private String returnCode;

    @Override
    public String getReturnCode() {
        return this.returnCode;
    }

    @Override
    public void setReturnCode(String returnCode) {
        Objects.requireNonNull(returnCode);
        this.returnCode = returnCode;
    }

    @Override
    public Boolean isFailure() {
        return this.failure;
    }

    @Override
    public void setFailure() {
        this.failure = true;
    }

    @Override
    public String getFailureCode() {
        return this.failureCode;
    }

    @Override
    public void setFailureCode(String failureCode) {
        // An empty code is rejected as well as null, so a recorded failure always carries a
        // readable code.
        if (failureCode == null || failureCode.isEmpty()) {
            throw new IllegalArgumentException("Parameter [failureCode] must be a valid non-empty string.");
        }
        this.failureCode = failureCode;
        // Recording a code also flips the failure flag, so callers need not call setFailure
        // separately.
        this.setFailure();

    }

}
