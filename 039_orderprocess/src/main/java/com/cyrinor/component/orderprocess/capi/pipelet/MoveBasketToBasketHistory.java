package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;

/**
 * This Pipelet moves a basket business objects into the basket history. 
 * 
 */
public class MoveBasketToBasketHistory extends Pipelet
{
    /**
     * Input dictionary variable name. The basket BO repository to be used
     */
    public static final String DN_BASKET_BOREPOSITORY = "BasketBORepository";

    /**
     * Input dictionary variable name. The basket which should be moved into the history
     */
    public static final String DN_BASKET = "Basket";

    /**
     * The optional status value of the basket when it goes into the history. Default value is 4.
     */
    public static final String DN_STATUS = "Status";


    /**
     * Moves the basket into the history with the given status. When "Status" is absent, 4 is used,
     * as documented on DN_STATUS. A value that is not an Integer fails the cast.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);
        BasketBORepository repository = (BasketBORepository)dict.getRequired(DN_BASKET_BOREPOSITORY);
        Integer status = (Integer)dict.getOptional(DN_STATUS);
        if (status == null)
        {
            status = 4;
        }
        repository.moveBasketToBasketHistory(basket, status.intValue());
        return PIPELET_NEXT;
    }
}
