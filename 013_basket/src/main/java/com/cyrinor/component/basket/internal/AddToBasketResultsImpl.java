/*
 * Sorts a batch of add-to-basket results once, in the constructor, into a failure list and two
 * maps keyed by the resulting line item's ID, and sets overall failure and adjustment flags. The
 * getters hand back these same collections without copying them.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.AddToBasketResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is the implementation of AddToBasketResults.
 */
public class AddToBasketResultsImpl implements AddToBasketResults {

    private Boolean isFailure = Boolean.FALSE;
    private Boolean isAdjusted = Boolean.FALSE;
    private Collection<AddToBasketResult> failures = new ArrayList<>();
    private Map<String, AddToBasketResult> successes = new HashMap<>();
    private Map<String, AddToBasketResult> adjusted = new HashMap<>();

    /**
     * This constructor takes a collection of contexts and creates an instance.
     * 
     * @param contexts
     *            collection of add to basket operation contexts.
     */
    public AddToBasketResultsImpl(Collection<AddToBasketResult> contexts) {

        // An empty input leaves both flags false and all three collections empty.
        for (AddToBasketResult context : contexts) {

            if (context.isFailure()) {
                this.isFailure = true;
                this.failures.add(context);

            }
            else {
                // A result counts as adjusted when requested and granted quantities differ by
                // equals; for example, requested 5 and granted 3 puts it in both adjusted and
                // successes, while 5 and 5 puts it only in successes.
                if (!context.getRequestedQuantity().equals(context.getGrantedQuantity())) {
                    this.isAdjusted = true;
                    this.adjusted.put(context.getResultingLineItem().getID(), context);
                }
                // Keys are line item IDs, so two results that end up on the same line item, for
                // example by merging, share one key and the later one replaces the earlier.
                this.successes.put(context.getResultingLineItem().getID(), context);
            }
        }
    }

    @Override
    public Boolean isFailure() {
        return this.isFailure;
    }

    @Override
    public Boolean isAdjusted() {
        return this.isAdjusted;
    }

    @Override
    public Collection<AddToBasketResult> getFailures() {
        return this.failures;
    }

    @Override
    public Map<String, AddToBasketResult> getSuccesses() {
        return this.successes;
    }

    @Override
    public Map<String, AddToBasketResult> getAdjusted() {
        return this.adjusted;
    }

}
