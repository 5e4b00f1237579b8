package com.cyrinor.component.basket.capi;

import java.util.Map;

/**
 * Aggregate of many single results, split into failed, adjusted and successful maps keyed by
 * String.
 */
public interface UpdateVariationResults
{
    /**
     *
     * @return the failure
     */
    Boolean isFailure();
    /**
     *
     * @return the adjusted
     */
    Boolean isAdjusted();
    /**
     *
     * @return the failures
     */
    Map<String, UpdateVariationResult> getFailures();
    /**
     *
     * @return the adjusted
     */
    Map<String, UpdateVariationResult> getAdjusted();
    /**
     *
     * @return the successes
     */
    Map<String, UpdateVariationResult> getSuccesses();
}
