package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.AddToBasketRecords;
import com.cyrinor.component.basket.capi.AddToBasketResults;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Add product into a basket.
 *
 * Input parameters: Basket - the basket that should be the target of product addition AddToBasketRecords - the target
 * records
 *
 * Output parameters: AddToBasketResults - the results
 */
public class AddProducts extends Pipelet
{
    /** Definition name of basket. */
    public static final String DN_BASKET = "Basket";
    /** Definition name of add to basket records. */
    public static final String DN_ADD_TO_BASKET_RECORDS = "AddToBasketRecords";
    /** Definition name of add to basket results. */
    public static final String DN_ADD_TO_BASKET_RESULTS = "AddToBasketResults";

    /**
     * Add product into a basket.
     *
     * @param dict the current dictionary
     * @return int the result code
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);
        AddToBasketRecords records = (AddToBasketRecords)dict.getRequired(DN_ADD_TO_BASKET_RECORDS);

        // All records are added in one basket call, and its results collection is passed on
        // unchanged.
        AddToBasketResults results = basket.addProducts(records);

        dict.put(DN_ADD_TO_BASKET_RESULTS, results);

        return PIPELET_NEXT;
    }
}
