package com.cyrinor.component.handlerchain.capi;

import java.util.Collection;
import java.util.Optional;

/**
 * Interface for handler results.
 */
public interface HandlerResult extends Parameters {

    /**
     * Retrieves the {@link HandlerResultType} of this result.
     * 
     * @return result type
     */
    HandlerResultType getResultType();

    /**
     * The handler name that created this result.
     * 
     * @return handler name
     */
    String getHandlerName();

    /**
     * Specifies the desired stop action, if any.
     * 
     * @param <T> type of stop action {@link StopActionRedirect}, {@link StopActionWorkflow}, or other
     * @return optional stop action
     */
    <T extends StopAction> Optional<T> getStopAction();

    /**
     * Retrieves current warnings. Note that a {@link #hasWarnings()} call should be made first to prevent potential
     * {@link NullPointerException}.
     * 
     * @return List of warnings as String.
     */
    Collection<String> getWarnings();

    /**
     * Returns {@code true}, if there are any warnings. This method also captures the case of {@code null} being
     * returned by {@link #getWarnings()}.
     * 
     * @return boolean value for warnings
     */
    default boolean hasWarnings() {
        // Null is checked before size, so a null collection gives false instead of throwing;
        // getWarnings runs twice and must return the same answer both times.
        return getWarnings() != null && getWarnings().size() > 0;
    }

    /**
     * If result type {@link HandlerResultType#FAILURE} is set, a list of failures can be retrieved.
     * 
     * @return list of failures
     */
    Collection<String> getFailures();

    /**
     * Returns {@code true}, if there are any failures. This method also captures the case of {@code null} being
     * returned by {@link #getFailures()}.
     * 
     * @return boolean value for failures
     */
    default boolean hasFailures() {
        // Same null rule as warnings; any non-empty collection counts, whatever the result type
        // says.
        return getFailures() != null && getFailures().size() > 0;
    }

    /**
     * Returns collection of type-specific results.
     * 
     * @param <T>
     *            type
     * 
     * @return collection of type-specific results
     */
    <T> Collection<T> getTypeSpecificResults();
}
