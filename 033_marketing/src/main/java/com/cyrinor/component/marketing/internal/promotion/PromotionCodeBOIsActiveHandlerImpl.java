package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.marketing.internal.code.PromotionCodePO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBOIsActiveHandler;

/**
 * Default implementation of {@link PromotionCodeBOIsActiveHandler}. The methods validates if the promotion code can be
 * redeemed.<br/>
 * The difference between the single and unique codes is that for the unique codes the promotion redeem status must be
 * taken into account.<br/>
 * <br/>
 * The method validates if the status of the promotion code is not 'redeemed'.
 */
public class PromotionCodeBOIsActiveHandlerImpl implements PromotionCodeBOIsActiveHandler {

    /**
     * (non-Javadoc).
     * 
     * @see com.cyrinor.component.promotion.capi.PromotionCodeBOIsActiveHandler#isActive(com.cyrinor.component.promotion.capi.PromotionCodeBO)
     */
    @Override
    public boolean isActive(PromotionCodeBO promotionCodeBO) {
        // Single codes are always active; only unique codes carry a redeem status on their PO.
        if (promotionCodeBO.isSingleCode()) {
            return true;
        }
        // The code BO must expose a PersistentObjectBOExtension whose object is a PromotionCodePO.
        PersistentObjectBOExtension persistentObjectExtension = (PersistentObjectBOExtension) promotionCodeBO
                        .getExtension(PersistentObjectBOExtension.class);
        PromotionCodePO promotionCodePO = (PromotionCodePO) persistentObjectExtension.getPersistentObject();
        // status 2 marks a redeemed code
        return promotionCodePO.getStatus() != 2;
    }
}
