package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * The pipelet is used to set the purchase currency to a basket
 */
public class SetPurchaseCurrency extends Pipelet
{
    /**
     * The method sets the purchase currency for the basket.
     *
     * @param aPipelineDictionary The input parameter for the method is the basket and the currency mnemonic.
     * @return                    The standard pipelet return constant.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // Uses get rather than getRequired, so a missing basket leads to a NullPointerException on
        // the call below.
        BasketBO basketBO = (BasketBO)aPipelineDictionary.get("BasketBO");
        String currencyMnemonic = (String)aPipelineDictionary.get("PurchaseCurrencyMnemonic");
        // A missing mnemonic is passed on as null to the basket rather than being rejected here.
        basketBO.setPurchaseCurrencyCode(currencyMnemonic);
        return PIPELET_NEXT;
    }

}
