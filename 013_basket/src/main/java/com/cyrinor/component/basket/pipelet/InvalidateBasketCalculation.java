package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;

public class InvalidateBasketCalculation extends Pipelet
{
    /**
     * Sets the 'Invalid' flag of the Basket business object.
     *
     * @param dict the <code>PipelineDictionary</code>
     * @return the exit port
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        final BasketBO basketBO = (BasketBO)dict.getRequired("BasketBO");
        // Boolean.valueOf counts only "true", in any case, as true; every other string, including
        // "yes" or "1", clears the flag.
        final String invalid = (String)dict.getRequired("Invalid");

        basketBO.setCalculationInvalid(Boolean.valueOf(invalid));

        return PIPELET_NEXT;
    }
}
