/*
 * Base for result factories: subclasses build a concrete result in create and call
 * fillInCommonData to copy the chain's outcome into it. That method sets the result type and
 * merges each handler result, with its failures, warnings and parameters, in iteration order; the
 * stop action is taken from the last handler result only.
 */
package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.handlerchain.capi.ResultFactory;
import com.cyrinor.component.handlerchain.capi.ResultType;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

/**
 * Basic implementation of {@link ResultFactory}.
 *
 * @param <R> The type of {@link Result} created by this {@link ResultFactory}.
 * @param <C> The type of {@link Context} this {@link ResultFactory} can handle.
 */
public abstract class ResultFactoryImpl<R extends Result, C extends Context> implements ResultFactory<R, C>
{

    @Override
    public abstract R create(ResultType resultType, C context, Collection<HandlerResult> handlerResults);

    protected void fillInCommonData(R result, ResultType resultType, C context,
                                    Collection<HandlerResult> handlerResults)
    {
        Objects.requireNonNull(result);
        Objects.requireNonNull(resultType);
        Objects.requireNonNull(context);
        Objects.requireNonNull(handlerResults);

        // The result passed in must be a ResultImpl, otherwise this cast throws
        // ClassCastException.
        ResultImpl resultImpl = (ResultImpl)result;

        resultImpl.setResultType(resultType);

        handlerResults.forEach(hr -> {
            resultImpl.addHandlerResult(hr);
            resultImpl.addFailures(hr.getFailures());
            resultImpl.addWarnings(hr.getWarnings());
            resultImpl.addParameters(hr.getParameters());
        });

        // Keeps the last element; e.g. results A with a stop action and B without leave no stop
        // action set. An empty collection gives an empty Optional.
        Optional<HandlerResult> last = handlerResults.stream().reduce((first, second) -> second);
        if (last.isPresent() && last.get().getStopAction().isPresent())
        {
            resultImpl.setStopAction(last.get().getStopAction().get());
        }
    }
}
