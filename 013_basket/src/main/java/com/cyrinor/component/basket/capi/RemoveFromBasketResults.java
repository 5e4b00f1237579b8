package com.cyrinor.component.basket.capi;

import java.util.Collection;
import java.util.Map;

/**
 * Interface to add a list of results to the process.
 *
 */
public interface RemoveFromBasketResults
{
    /**
     * Returns the failure status of the process.
     *
     * @return boolean the failure value
     */
    Boolean isFailure();

    /**
     * Returns all successful removal results.
     *
     * @return a collection of the removal results
     */
    Collection<RemoveFromBasketResult> getSuccesses();

    /**
     * Returns all failed removal results.
     *
     * @return a collection of failed results with its failing productRefs
     */
    Map<String, RemoveFromBasketResult> getFailures();

}
