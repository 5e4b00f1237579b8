/*
 * Filters a quantity map keyed by basket product line items in place, dropping every entry whose
 * "Quote" extension reports it as a quote line item. Execute reads the map from the pipeline
 * dictionary, collects the matching keys in a first pass, then removes them in a second pass. The
 * map object itself is changed, so later pipeline steps that read "QuantityMap" see the reduced
 * map.
 */
package com.cyrinor.component.quote.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.quote.capi.extension.BasketProductLineItemBOQuoteExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pipelet to remove quote line items from quantity map.
 */
public class RemoveQuoteLineItemsFromQuantityMap extends Pipelet
{
    /**
     * Remove quote line items from quantity map.
     *
     * @param aPipelineDictionary the input pipeline dictionary containing parameters:<br/>
     *            "QuantityMap" - the quantity map.<br/>
     * @return <li>'OK'</li>
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        Map<BasketProductLineItemBO, Quantity> quantityMap           =
                        (Map<BasketProductLineItemBO, Quantity>)aPipelineDictionary.getRequired("QuantityMap");
        Set<BasketProductLineItemBO>           basketProductLineItem = quantityMap.keySet();
        // Removal is deferred to this list because removing entries while iterating the key set
        // view of a standard Java map would throw a ConcurrentModificationException.
        List<BasketProductLineItemBO>          lineItemsToBeRemoved  = new ArrayList<>();

        for (BasketProductLineItemBO basketProductLineItemBO : basketProductLineItem)
        {
            BasketProductLineItemBOQuoteExtension quoteExtension =
                            (BasketProductLineItemBOQuoteExtension)basketProductLineItemBO.getExtension("Quote");

            if (quoteExtension.isQuoteLineItemBO())
            {
                lineItemsToBeRemoved.add(basketProductLineItemBO);
            }
        }

        for (BasketProductLineItemBO lineItemToBeRemoved : lineItemsToBeRemoved)
        {
            quantityMap.remove(lineItemToBeRemoved);
        }

        // Always takes the next exit, also for an empty map or when no key was removed.
        return PIPELET_NEXT;
    }
}
