/*
 * Adds the promotion code from the dictionary to the basket through the basket's promotion-code
 * extension. On failure it stores the failure code under "PromotionCodeError" and takes the error
 * exit; otherwise it exposes the resulting promotion code business object and continues.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.AddPromotionCodeResult;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;

/**
 * ApplyPromotionCode
 */
public class ApplyPromotionCode extends Pipelet
{

    /**
     * Empty Constructor
     */
    public ApplyPromotionCode()
    {
        // Empty Constructor
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( final PipelineDictionary dict ) throws PipeletExecutionException
    {
        final BasketBO basketBO = (BasketBO)dict.getRequired( "Basket" );

        final String promotionCode = (String)dict.getRequired( "PromotionCode" );

        // The extension is looked up by its class on the basket, so the basket must support
        // promotion codes.
        final BasketBOPromotionCodeExtension basketBOPromotionCodeExtension = (BasketBOPromotionCodeExtension)basketBO
                        .getExtension( BasketBOPromotionCodeExtension.class );

        final AddPromotionCodeResult result = basketBOPromotionCodeExtension.addPromotionCode( promotionCode );

        // A failed result ends the pipelet here, so "PromotionCodeBO" is written only on success.
        if( result.isFailure() )
        {
            dict.put( "PromotionCodeError", result.getFailureCode() );
            return PIPELET_ERROR;
        }

        dict.put( "PromotionCodeBO", result.getPromotionCodeBO() );
        return PIPELET_NEXT;
    }

}
