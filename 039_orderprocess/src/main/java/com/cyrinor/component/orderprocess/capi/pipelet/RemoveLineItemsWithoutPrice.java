package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.AdjustBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.RemoveFromBasketResult;
import com.cyrinor.component.basket.internal.AdjustBasketResultImpl;
import com.cyrinor.component.basket.internal.AdjustBasketResultsImpl;
import com.cyrinor.component.basket.internal.RemoveFromBasketResultsImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Removes line items, for which no price is available. Outputs AdjustedItems and AdjustBasketResults 
 * describing the removed items as {@link AdjustBasketResult} instances.
 */
public class RemoveLineItemsWithoutPrice extends Pipelet
{
    /**
     * Input dictionary name. The basket from which the products should be deleted
     */
    public static final String DN_BASKET = "Basket";

    /**
     * Output dictionary name. Collection of AdjustBasketResult instances, describing what happened to the products
     */
    public static final String DN_ADJUSTED_ITEMS = "AdjustedItems";

    /**
     * Output dictionary name. The adjusted items wrapped into an AdjustBasketResults object
     */
    public static final String DN_ADJUST_BASKET_RESULTS = "AdjustBasketResults";

    /**
     * Output dictionary name. The RemoveFromBasketResult objects wrapped into a RemoveFromBasketResults object
     */
    public static final String DN_REMOVED_FROM_BASKET_RESULTS = "RemovedFromBasketResults";

    /**
     * Output dictionary name. List of RemoveFromBasketResult objects
     */
    public static final String DN_REMOVE_FROM_BASKET_RESULTS = "RemoveFromBasketResults";


    /**
     * Removes line items, for which no price is available.
     *
     * @param dict the pipeline dictionary.
     * @return int Pipelet return value.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);

        Collection<AdjustBasketResult> adjustedItems = new ArrayList<AdjustBasketResult>();
        Collection<RemoveFromBasketResult> removeFromBasketResults = new ArrayList<RemoveFromBasketResult>();

        // Every line item whose price is not available is both reported as an adjustment with
        // reason "NoPrice" and removed. With no such items, all four outputs are still set, each
        // holding empty collections.
        for (BasketProductLineItemBO lineItem : basket.getProductLineItemBOs())
        {
            if (!lineItem.getPrice().isAvailable())
            {
                // The adjustment records the offer product, the reason "NoPrice", whether the item
                // is a free or hidden gift, and two true flags. It is created before removal,
                // while the line item is still intact.
                adjustedItems.add(new AdjustBasketResultImpl(null, lineItem.getOfferProductRef(), null, Collections.singletonList("NoPrice"), lineItem.isFreeGift() || lineItem.isHiddenGift(), true, true));
                // Removal happens while the basket's line item collection is being iterated, so
                // this relies on getProductLineItemBOs returning a collection that is not changed
                // by removeLineItem.
                removeFromBasketResults.add(basket.removeLineItem(lineItem));
            }
        }
        dict.put(DN_ADJUSTED_ITEMS, adjustedItems);
        dict.put(DN_ADJUST_BASKET_RESULTS, new AdjustBasketResultsImpl(adjustedItems));
        dict.put(DN_REMOVE_FROM_BASKET_RESULTS, removeFromBasketResults);
        dict.put(DN_REMOVED_FROM_BASKET_RESULTS, new RemoveFromBasketResultsImpl(removeFromBasketResults));

        return PIPELET_NEXT;
    }

}
