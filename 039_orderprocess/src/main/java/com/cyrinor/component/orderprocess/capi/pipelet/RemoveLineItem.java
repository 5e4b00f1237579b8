package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.RemoveFromBasketResult;
import com.cyrinor.component.basket.internal.RemoveFromBasketResultsImpl;

import java.util.Collections;

/**
 * Removes product line item from basket. Outputs RemoveFromBasketResult (as scalar and as array of one element).
 * 
 */
public class RemoveLineItem extends Pipelet
{
    /**
     *  The product line item to be removed
     */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /**
     * Output dictionary name. The result of the removeLineItem method call
     */
    public static final String DN_REMOVE_FROM_BASKET_RESULT = "RemoveFromBasketResult";

    /**
     * Output dictionary name. The result of the removeLineItem method call (packed into collection)
     */
    public static final String DN_REMOVE_FROM_BASKET_RESULTS = "RemoveFromBasketResults";


    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict)
    {
        BasketProductLineItemBO productLineItem   = (BasketProductLineItemBO)dict.getRequired(DN_PRODUCT_LINE_ITEM);
        // The basket is taken from the line item itself, so no basket input is needed and the item
        // is always removed from its own basket.
        BasketBO                basket            = productLineItem.getBasketBO();
        RemoveFromBasketResult  removeFromBasketResult  = basket.removeLineItem(productLineItem);

        dict.put(DN_REMOVE_FROM_BASKET_RESULT, removeFromBasketResult);
        // The same single result is also exposed wrapped as a one-element results object, so
        // callers that expect the collection form can use this pipelet too.
        dict.put(DN_REMOVE_FROM_BASKET_RESULTS, new RemoveFromBasketResultsImpl(Collections.singleton(removeFromBasketResult)));

        return PIPELET_NEXT;
    }
}
