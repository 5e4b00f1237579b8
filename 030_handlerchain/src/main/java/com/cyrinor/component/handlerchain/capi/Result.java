package com.cyrinor.component.handlerchain.capi;

import java.util.Collection;
import java.util.Optional;

/**
 * Interface for handler chain results.
 */
public interface Result extends Parameters {

    /**
     * Retrieves the current {@link ResultType} of this implementation.
     * 
     * @return current {@link ResultType}
     */
    ResultType getResultType();

    /**
     * Return a {@link StopAction}, if {@link #getResultType()} returns {@link ResultType#STOPPED}.
     * 
     * @return optional {@link StopAction}
     */
    Optional<StopAction> getStopAction();

    /**
     * Retrieves warnings from current handler chain processing. Note that specific handlers are responsible for
     * creating warnings.
     * 
     * @return current warnings from handler chain processing
     * 
     * @see #getHandlerResults()
     * @see HandlerResult#getWarnings()
     */
    Collection<String> getWarnings();

    /**
     * Retrieves all {@link HandlerResult}s from an individual handler.
     * 
     * @return an unmodifiable collection of handler results
     * 
     * @see #getWarnings()
     * @see HandlerResult#getWarnings()
     */
    Collection<HandlerResult> getHandlerResults();

    /**
     * If result type {@link ResultType#ROLLED_BACK} was set, a list of failures can be retrieved.
     * 
     * @return list of failures
     * 
     * @see #getResultType()
     */
    Collection<String> getFailures();

    /**
     * Retrieves a hander result by failure code. Returns existent handler result for handler result from which given
     * failure code was emitted. Note that all {@link HandlerResult}s from underlying handler chain should specify a
     * failure code.
     * 
     * @param code
     *            failure code to be retrieved
     * @return handler result for failure code
     * 
     * @see #getFailures()
     */
    HandlerResult getHandlerResultByFailureCode(String code);

    /**
     * Returns {@code true}, if there are any failure parameters. This method also captures the case of {@code null} being
     * returned by {@link #getFailures()}.
     * 
     * @return boolean value for failure state
     */
    default boolean isFailure() {
        // This depends on the failure list alone, not on getResultType, so a result can be a
        // failure while its type is COMPLETED or STOPPED.
        return getFailures() != null && getFailures().size() > 0;
    }
}
