/*
 * Holds the two baskets of a merge, free-form parameters, and the outcome that the merge code
 * fills in: a result code, a failure flag with its code, and the result of adding each line item
 * of the merged basket. The same object serves as the context while merging and as the result
 * afterwards, so each setter changes what the result reports.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.MergeBasketContext;
import com.cyrinor.component.basket.capi.MergeBasketResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context of merging a basket into another (the results of adding each of its line items) and its result.
 */
public class MergeBasketContextImpl implements MergeBasketContext, MergeBasketResult
{
    private final BasketBO basket;
    private final BasketBO mergeBasket;
    /**
     * Starts empty and, through setParameters, is never null; a map that is passed in is kept
     * itself, not copied.
     */
    private Map<String, ? extends Object> parameters = new HashMap<>();
    private Integer resultCode;
    /**
     * Only ever turns true; nothing here clears it.
     */
    private boolean failure;
    private String failureCode;
    private final List<AddToBasketResult> lineItemMergeResults = new ArrayList<>();

    public MergeBasketContextImpl(BasketBO basket, BasketBO mergeBasket)
    {
        this.basket = basket;
        this.mergeBasket = mergeBasket;
    }

    @Override
    public BasketBO getBasket()
    {
        return basket;
    }

    @Override
    public BasketBO getMergeBasket()
    {
        return mergeBasket;
    }

    @Override
    public Map<String, ? extends Object> getParameters()
    {
        return parameters;
    }

    @Override
    public <T> void setParameters(Map<String, T> mergeHints)
    {
        parameters = mergeHints == null ? new HashMap<>() : mergeHints;
    }

    @Override
    public Integer getResultCode()
    {
        return resultCode;
    }

    @Override
    public void setResultCode(Integer resultCode)
    {
        this.resultCode = resultCode;
    }

    @Override
    public Boolean isFailure()
    {
        return failure;
    }

    @Override
    public void setFailure()
    {
        failure = true;
    }

    @Override
    public String getFailureCode()
    {
        return failureCode;
    }

    @Override
    public void setFailureCode(String failureCode)
    {
        this.failureCode = failureCode;
        // Giving a failure code also marks the merge as failed, so callers need not call
        // setFailure as well.
        setFailure();
    }

    @Override
    public void addLineItemMergeResult(AddToBasketResult record)
    {
        lineItemMergeResults.add(record);
    }

    @Override
    public Collection<? extends AddToBasketResult> getLineItemMergeResults()
    {
        // The live list, in the order the results were added.
        return lineItemMergeResults;
    }
}
