/*
 * Holds the mutable outcome of a handler chain run: a result type that starts as COMPLETED, an
 * optional stop action, failure and warning messages, and per-handler results. Merge strategies
 * and the executor fill it through the setters and adders. The getters give read-only views over
 * the same lists, so readers see entries added later but cannot change them. The failure-code
 * lookup searches the stored handler results, not this object's own failure list.
 */
package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.handlerchain.capi.ResultType;
import com.cyrinor.component.handlerchain.capi.StopAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * {@link Result} implementation.
 */
public class ResultImpl extends ParametersChangeableImpl implements Result
{
    /**
     * Starts as COMPLETED, so a result that nobody marks otherwise counts as finished normally;
     * setResultType rejects null, so this field is never null.
     */
    private ResultType resultType = ResultType.COMPLETED;
    /**
     * Null means no stop action was set; setStopAction rejects null, so once set it can be
     * replaced but not cleared.
     */
    private StopAction stopAction;
    /**
     * Failures, warnings and handler results keep insertion order and allow duplicates, so merging
     * the same sub result twice repeats its entries.
     */
    private List<String> failures = new ArrayList<>();
    private List<String> warnings = new ArrayList<>();
    private List<HandlerResult> handlerResults = new ArrayList<>();
    
    @Override
    public ResultType getResultType()
    {
        return resultType;
    }
    
    /**
     * Sets the result type.
     */
    public void setResultType(ResultType resultType)
    {
        Objects.requireNonNull(resultType);
        this.resultType = resultType;
    }
    
    @Override
    public Optional<StopAction> getStopAction()
    {
        // Turns the nullable field into an Optional so callers never receive null.
        if (stopAction == null)
        {
            return Optional.empty();
        }
        else
        {
            return Optional.of(stopAction);
        }
    }
    
    /**
     * Sets stop action.
     */
    public void setStopAction(StopAction stopAction)
    {
        Objects.requireNonNull(stopAction);
        this.stopAction = stopAction;
    }
    
    /**
     * Adds failure(s)
     */
    public void addFailures(Collection<String> failures)
    {
        Objects.requireNonNull(failures);
        // Appends in the collection's iteration order; an empty collection changes nothing.
        this.failures.addAll(failures);
    }
    
    @Override
    public Collection<String> getFailures()
    {
        // Unmodifiable view, not a copy: later addFailures calls show up in a collection that was
        // returned earlier.
        return Collections.unmodifiableList(failures);
    }
    
    @Override
    public Collection<String> getWarnings()
    {
        return Collections.unmodifiableList(warnings);
    }
    
    /**
     * Adds warnings.
     */
    public void addWarnings(Collection<String> warnings)
    {
        this.warnings.addAll(warnings);
    }
    
    /**
     * Adds handler result.
     */
    public void addHandlerResult(HandlerResult handlerResult)
    {
        handlerResults.add(handlerResult);
    }
    
    @Override
    public Collection<HandlerResult> getHandlerResults()
    {
        return Collections.unmodifiableList(handlerResults);
    }
    
    @Override
    public HandlerResult getHandlerResultByFailureCode(String failureCode)
    {
        // Keeps every handler result whose own failures contain the code, for example two handlers
        // that both report the same code; collecting into a set merges equal handler results and
        // drops their order.
        Set<HandlerResult> results = handlerResults.stream().filter(hr -> hr.getFailures().contains(failureCode)).collect(Collectors.toSet());
        
        // Several matches are only logged; the method still returns one of them.
        if (results.size() > 1)
        {
            Logger.warn(this, "Several handler results were found for failurecode '{}' in the order creation results. But a failurecode should be unique. ", new Object[] { failureCode });
        }
        
        if (results.size() == 0)
        {
            // No match gives null, not an exception or an Optional.
            return null;
        }
        
        // With several matches, which one is returned depends on the set's iteration order, which
        // is not defined.
        return results.iterator().next();
    }
}
