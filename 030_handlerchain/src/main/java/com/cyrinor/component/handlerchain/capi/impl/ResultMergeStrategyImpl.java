package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.ResultMergeStrategy;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

/**
 * Base class for merge strategies. Collects the failures, warnings and handler results of all sub results and takes
 * the result type and stop action of the last sub result.
 */
public abstract class ResultMergeStrategyImpl<R extends ResultImpl> implements ResultMergeStrategy<R>
{
    @Override
    public abstract R merge(Collection<R> results);
    
    /**
     * Appends the sub results' failures, warnings and handler results to the target, and copies
     * the result type and stop action of the last sub result.
     */
    protected void fillInCommonData(R result, Collection<R> subResults)
    {
        Objects.requireNonNull(result);
        Objects.requireNonNull(subResults);
        
        // With no sub results the target keeps its own type and stop action.
        if(subResults.isEmpty())
        {
            return;
        }
        
        for (ResultImpl subResult : subResults)
        {
            result.addFailures(subResult.getFailures());
            result.addWarnings(subResult.getWarnings());
            subResult.getHandlerResults().forEach(hr -> result.addHandlerResult(hr));
        }
        
        // The reduction keeps the second operand, so it yields the last element in encounter
        // order, even on a parallel stream.
        final Optional<R> last = subResults.parallelStream().reduce((first, second) -> second);
        if (last.isPresent())
        {
            result.setResultType(last.get().getResultType());
            // A last sub result without a stop action leaves any stop action already on the target
            // in place.
            if (last.get().getStopAction().isPresent())
            {
                result.setStopAction(last.get().getStopAction().get());   
            }
        }
    }
}
