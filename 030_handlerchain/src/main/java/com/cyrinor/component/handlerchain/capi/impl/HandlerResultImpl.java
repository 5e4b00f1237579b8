/*
 * Records one handler's outcome for the chain: its result type, the handler's name, an optional
 * stop action, and lists of warnings, failures and type-specific results, plus parameters
 * inherited from ParametersChangeableImpl. The chain reads the result type to choose between
 * commit, rollback and stop, and the result factory merges warnings, failures, parameters and the
 * stop action into the chain result.
 */
package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.StopAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

/**
 * Standard implementation of {@link HandlerResult}.
 */
public class HandlerResultImpl extends ParametersChangeableImpl implements HandlerResult
{

    /**
     * Protected so subclasses can set it directly; neither the constructor nor the setter rejects
     * null, and a null value makes ChainImpl throw NullPointerException when it calls equals on
     * it.
     */
    protected HandlerResultType resultType;
    private String handlerName;
    private StopAction stopAction;

    private Collection<String> warnings = new ArrayList<>();
    private Collection<String> failures = new ArrayList<>();
    private Collection<Object> typeSpecificResults = new ArrayList<>();

    /**
     * Creates a Handler Result object with all needed values for processing
     * by the chain.
     *
     * @param handlerName name of the handler created this result
     * @param resultType type of this result
     */
    public HandlerResultImpl(String handlerName, HandlerResultType resultType)
    {
        this.handlerName = handlerName;
        this.resultType = resultType;
    }

    @Override
    public HandlerResultType getResultType()
    {
        return resultType;
    }

    public void setResultType(HandlerResultType resultType)
    {
        this.resultType = resultType;
    }

    @Override
    public String getHandlerName()
    {
        return handlerName;
    }

    @Override
    public Optional<StopAction> getStopAction() {
        // Null means no stop action was set; setStopAction rejects null, so once set it cannot be
        // cleared.
        if (stopAction == null)
        {
            return Optional.empty();
        }
        else
        {
            return Optional.of(stopAction);
        }
    }

    public void setStopAction(StopAction stopAction)
    {
        Objects.requireNonNull(stopAction);
        this.stopAction = stopAction;
    }

    @Override
    public Collection<String> getWarnings()
    {
        // Read-only view over the live list, so warnings added later also show up in views already
        // handed out.
        return Collections.unmodifiableCollection(warnings);
    }

    public void addWarning(String warning)
    {
        Objects.requireNonNull(warning);
        warnings.add(warning);
    }

    @Override
    public Collection<String> getFailures()
    {
        return Collections.unmodifiableCollection(failures);
    }

    public void addFailure(String failureCode)
    {
        Objects.requireNonNull(failureCode);
        failures.add(failureCode);
    }

    @Override
    public <T> Collection<T> getTypeSpecificResults()
    {
        // The cast to the caller's T is unchecked, so a wrong element type fails only when an
        // element is used.
        return (Collection<T>) Collections.unmodifiableCollection(typeSpecificResults);
    }

}
