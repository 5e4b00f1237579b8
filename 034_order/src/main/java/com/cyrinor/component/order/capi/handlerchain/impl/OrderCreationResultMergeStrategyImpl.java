package com.cyrinor.component.order.capi.handlerchain.impl;

import com.cyrinor.component.handlerchain.capi.ResultMergeStrategy;
import com.cyrinor.component.handlerchain.capi.StopAction;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;

import java.util.Collection;

/**
 * Implementation of the strategy for merging the order creation results.
 */
public class OrderCreationResultMergeStrategyImpl<R extends OrderCreationResult> implements ResultMergeStrategy<R>
{
    /**
     * Merges a {@code Collection} of {@link OrderCreationResult}s into totals.
     */
    @Override
    public R merge(Collection<R> results)
    {
        OrderCreationResultImpl totalResult = new OrderCreationResultImpl();
        R lastResult = null;
        // Failures, warnings, parameters and handler results are collected from every sub-result in
        // iteration order.
        for (R subResult : results)
        {
            lastResult = subResult;
            totalResult.addFailures(subResult.getFailures());
            totalResult.addWarnings(subResult.getWarnings());
            totalResult.addParameters(subResult.getParameters());
            subResult.getHandlerResults().forEach(hr -> totalResult.addHandlerResult(hr));
            OrderBO order = subResult.getOrder();

            // The last non-null order wins. A later sub-result without an order does not clear an
            // earlier one.
            if (order != null)
            {
                totalResult.setOrder(order);
            }
        }

        // The stop action and result type come only from the last sub-result. If the last one has
        // no stop action, earlier stop actions are dropped.
        if (lastResult != null && lastResult.getStopAction() != null && lastResult.getStopAction().isPresent())
        {
            totalResult.setStopAction(lastResult.getStopAction().get());
        }

        // For an empty collection, the merged result keeps its default result type and has no
        // order.
        if (lastResult != null)
        {
            totalResult.setResultType(lastResult.getResultType());
        }
        // This unchecked cast only holds when R is OrderCreationResultImpl or one of its
        // supertypes. Any other R causes a ClassCastException at the caller.
        return (R)totalResult;
    }
}
