package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Calls the method {@link BasketBO#anonymizeBasket()} for the passed {@link BasketBO} object.
 *
 * @see BasketBO
 */
public class AnonymizeBasketBO extends Pipelet
{
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BasketBO basket = (BasketBO) dict.getRequired("BasketBO");
        // The basket is changed in place and nothing new is put into the dictionary.
        basket.anonymizeBasket();
        return PIPELET_NEXT;
    }
}
