/*
 * Sorts a collection of adjustment results once, in the constructor, into three groups that the
 * getters and the flags only read afterwards. Each result goes to the first group whose test it
 * passes, in the order failure, removed, adjusted. A result that passes none is dropped, and null
 * entries are skipped.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.AdjustBasketResult;
import com.cyrinor.component.basket.capi.AdjustBasketResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The results of adjusting a basket's line items, sorted into the failed ones, the removed ones and the adjusted
 * ones (those two by the SKU of the line item's product).
 */
public class AdjustBasketResultsImpl implements AdjustBasketResults
{
    /**
     * LinkedHashMaps keep the order of first insertion; a later result with the same SKU replaces
     * the earlier one in its place, so each SKU has one entry.
     */
    private final Map<String, AdjustBasketResult> adjusted = new LinkedHashMap<>();
    private final Map<String, AdjustBasketResult> failed = new LinkedHashMap<>();
    /**
     * A list, not keyed by SKU, so several removed results for the same product are all kept.
     */
    private final Collection<AdjustBasketResult> removed = new ArrayList<>();

    public AdjustBasketResultsImpl(Collection<AdjustBasketResult> results)
    {
        // A null collection throws a NullPointerException here.
        for (AdjustBasketResult result : results)
        {
            if (result == null)
            {
                continue;
            }
            // A result without a product reference is keyed by null; the map allows one null key,
            // so such results replace each other.
            String sku = result.getProductRef() == null ? null : result.getProductRef().getProductSKU();
            // Boolean.TRUE.equals treats a null from isFailure as not failed instead of throwing
            // while unboxing.
            if (Boolean.TRUE.equals(result.isFailure()))
            {
                failed.put(sku, result);
            }
            else if (result.isRemoved())
            {
                removed.add(result);
            }
            else if (result.isAdjusted())
            {
                adjusted.put(sku, result);
            }
        }
    }

    @Override
    public Map<String, AdjustBasketResult> getAdjusted()
    {
        return adjusted;
    }

    @Override
    public Map<String, AdjustBasketResult> getFailed()
    {
        return failed;
    }

    @Override
    public Collection<AdjustBasketResult> getRemoved()
    {
        return removed;
    }

    @Override
    public boolean isAdjusted()
    {
        return !adjusted.isEmpty();
    }

    @Override
    public boolean isRemoved()
    {
        return !removed.isEmpty();
    }

    @Override
    public boolean isFailed()
    {
        return !failed.isEmpty();
    }

    @Override
    public String toString()
    {
        return "AdjustBasketResults(adjusted " + adjusted.keySet() + ", removed " + removed.size() + ", failed " + failed.keySet() + ")";
    }
}
