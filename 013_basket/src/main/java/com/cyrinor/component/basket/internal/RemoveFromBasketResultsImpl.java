package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.RemoveFromBasketResult;
import com.cyrinor.component.basket.capi.RemoveFromBasketResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The default implementation of the {@link RemoveFromBasketResults} interface.
 *
 */
public class RemoveFromBasketResultsImpl implements RemoveFromBasketResults
{
    /**
     * Indicates if this {@link RemoveFromBasketResults} is a failure or not.
     */
    private Boolean isFailure = Boolean.FALSE;

    /**
     * The failed {@link RemoveFromBasketResult}s. The key is the {@link BasketProductLineItemBO#getID()}.
     */
    private Map<String, RemoveFromBasketResult> failures = new HashMap<>();

    /**
     * The successful {@link RemoveFromBasketResult}s.
     */
    private Collection<RemoveFromBasketResult> successes = new ArrayList<>();

    /**
     * Constructs a {@link RemoveFromBasketResults} using the provided {@link RemoveFromBasketResult}s.
     *
     * @param results The {@link RemoveFromBasketResult}s that should be analyzed for success and failure for example.
     */
    public RemoveFromBasketResultsImpl(Collection<RemoveFromBasketResult> results)
    {
        // A null results collection throws NullPointerException; an empty one leaves the result
        // successful with no entries.
        for (RemoveFromBasketResult result : results)
        {
            // Null entries are skipped and count as neither success nor failure.
            if (result != null)
            {
                if (result.isFailure())
                {
                    // A single failed entry marks the whole result as failed, even if others
                    // succeeded.
                    isFailure = Boolean.TRUE;
                    // Keyed by line item ID, so a second failure for the same line item replaces
                    // the first.
                    failures.put(result.getProductLineItem().getID(), result);
                }
                else
                {
                    // Successes go into a list, so duplicates are kept in input order.
                    successes.add(result);
                }
            }
        }
    }

    @Override
    public Boolean isFailure()
    {
        return isFailure;
    }

    @Override
    public Map<String, RemoveFromBasketResult> getFailures()
    {
        // The internal map is returned directly, so changes by the caller alter this result.
        return failures;
    }

    @Override
    public Collection<RemoveFromBasketResult> getSuccesses()
    {
        return successes;
    }
}
