package com.cyrinor.component.handlerchain.capi;

import java.util.Collection;

/**
 * Interface for a factory to create {@link Result} instances from handler results.
 * 
 * @param <R>
 *            result type to be created
 * @param <C>
 *            context type for this result
 */
public interface ResultFactory<R extends Result, C extends Context> {

    /**
     * Creates a {@link Result} object from a context and a collection of {@link HandlerResult}s.
     * 
     * @param resultType
     *            result type to be created
     * @param context
     *            context
     * @param handlerResults
     *            collection of handler results to be aggregated
     * @return a result
     */
    R create(ResultType resultType, C context, Collection<HandlerResult> handlerResults);
}
