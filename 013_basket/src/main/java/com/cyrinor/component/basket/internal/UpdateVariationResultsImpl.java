package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.UpdateVariationResult;
import com.cyrinor.component.basket.capi.UpdateVariationResults;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The implementation of the {@link UpdateVariationResults} interface which take a collection of
 * {@link UpdateVariationResult} for checking and building the result objects.
 *
 */
public class UpdateVariationResultsImpl implements UpdateVariationResults
{
    /**
     * Indicates if this {@link UpdateVariationResults} is a failure or not.
     */
    private Boolean isFailure = Boolean.FALSE;

    /**
     * Indicates if the variation is adjusted or not.
     */
    private Boolean isAdjusted = Boolean.FALSE;

    /**
     * The failed {@link UpdateVariationResult}s. The key is the {@link BasketProductLineItemBO#getID()}.
     */
    private Map<String, UpdateVariationResult> failures = new HashMap<>();

    /**
     * The successful {@link UpdateVariationResult}s. The key is the {@link BasketProductLineItemBO#getID()}.
     */
    private Map<String, UpdateVariationResult> successes = new HashMap<>();

    /**
     * The adjusted {@link UpdateVariationResult}s. The key is the {@link BasketProductLineItemBO#getID()}.
     */
    private Map<String, UpdateVariationResult> adjusted = new HashMap<>();

    /**
     * Builds a {@link UpdateVariationResults} using the given {@link Collection} of {@link UpdateVariationResult}s.
     *
     * @param results The {@link UpdateVariationResult}s that should be analyzed for success, failure and adjusted.
     */
    public UpdateVariationResultsImpl(Collection<UpdateVariationResult> results)
    {
        // Unlike the remove results, there is no null check, so a null entry throws
        // NullPointerException.
        for(UpdateVariationResult result : results)
        {
            // Failure is checked before adjustment, so a failed and adjusted result is counted
            // only as a failure.
            if(result.isFailure())
            {
                isFailure = Boolean.TRUE;
                // A failed result returns null from getResultingLineItem, so this getID call
                // throws NullPointerException whenever a failure is present.
                failures.put(result.getResultingLineItem().getID(), result);
            }
            else if(result.isAdjusted())
            {
                // A result that is both failed and adjusted does not set this flag.
                isAdjusted = Boolean.TRUE;
                // Keyed by the resulting item, which for adjusted results is the adjusted line
                // item rather than the original.
                adjusted.put(result.getResultingLineItem().getID(), result);
            }
            else
            {
                // A merged result is keyed by the merge candidate's ID, so several variations
                // merged into one item overwrite each other here.
                successes.put(result.getResultingLineItem().getID(), result);
            }
        }
    }

    @Override
    public Boolean isFailure()
    {
        return isFailure;
    }

    @Override
    public Boolean isAdjusted()
    {
        return isAdjusted;
    }

    @Override
    public Map<String, UpdateVariationResult> getFailures()
    {
        return failures;
    }

    @Override
    public Map<String, UpdateVariationResult> getSuccesses()
    {
        return successes;
    }

    @Override
    public Map<String, UpdateVariationResult> getAdjusted()
    {
        return adjusted;
    }
}
