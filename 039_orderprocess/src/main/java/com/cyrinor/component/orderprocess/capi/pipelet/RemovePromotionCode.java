/*
 * Removes the code stored under "PromotionCode" from the basket stored under "Basket" through the
 * basket's promotion code extension, then continues with the next step.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;

/**
 * The pipelet is a component of the order process. It removes a promotion code
 * from the basket.
 */
public class RemovePromotionCode extends Pipelet 
{
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException 
    {
        BasketBO basketBO = (BasketBO)aPipelineDictionary.getRequired("Basket");
        String promotionCode = (String)aPipelineDictionary.getRequired("PromotionCode");
        
        // The extension is used without a null check, so the basket must have this extension
        // registered.
        BasketBOPromotionCodeExtension bpe = (BasketBOPromotionCodeExtension)basketBO.getExtension(BasketBOPromotionCodeExtension.class);
        bpe.removePromotionCode(promotionCode);
        
        // The outcome of the removal is not inspected, and the pipelet has no error exit.
        return PIPELET_NEXT;
    }

}
