package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.AddPromotionCodeResult;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;

import java.util.Collection;

/**
 * Re-applies the promotion codes of the source basket to the target basket.
 */
public class BasketClonePromotionCodeHandler
{
    public static final String PROMOTION_CODE_ATTRIBUTE = "PromotionCode";

    /**
     * Clones all promotion codes from the basket BO to the cloned basket BO.
     *
     * @param sourceBasketBO The basket BO that contains the promotion codes.
     * @param targetBasketBO The cloned basket BO that should contain the promotion codes.
     */
    public void clonePromotionCodes(BasketBO sourceBasketBO, BasketBO targetBasketBO)
    {
        BasketBOPromotionCodeExtension sourceBasketBOPromotionCodeExtension = sourceBasketBO
                        .getExtension(BasketBOPromotionCodeExtension.class);

        BasketBOPromotionCodeExtension targetBasketBOPromotionCodeExtension = targetBasketBO
                        .getExtension(BasketBOPromotionCodeExtension.class);

        // clone the promotion codes
        Collection<PromotionCodeBO> promotionCodes = sourceBasketBOPromotionCodeExtension.getPromotionCodeBOs();
        for (PromotionCodeBO promotionCodeBO : promotionCodes)
        {
            // Codes are redeemed again by their text, so a code no longer valid fails here.
            AddPromotionCodeResult result = targetBasketBOPromotionCodeExtension
                            .addPromotionCode(promotionCodeBO.getCode());

            // A failed code is only logged at info level; cloning goes on with the remaining
            // codes.
            if (result.isFailure())
            {
                Logger.info(this, "Promotion code '{}' could not be redeemed. Reason: {}", promotionCodeBO.getCode(),
                            result.getFailureCode());
            }
        }
    }
}
