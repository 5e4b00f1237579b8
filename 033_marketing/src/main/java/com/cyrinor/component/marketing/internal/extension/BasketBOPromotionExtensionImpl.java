package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionExtension;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.HiddenGiftDiscount;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.RebateBO;

/**
 * The promotions of a basket in general (extension "Promotion"): a promotion applies to the basket when it is active
 * and accessible to the current user and grants no hidden gift. The conditions of its rebates are evaluated by the
 * basket calculation.
 */
public class BasketBOPromotionExtensionImpl extends AbstractBusinessObjectExtension<BasketBO>
                implements BasketBOPromotionExtension
{
    public BasketBOPromotionExtensionImpl(String extensionID, BasketBO basketBO)
    {
        super(extensionID, basketBO);
    }

    /**
     * A hidden gift action in any rebate rules the promotion out, whether or not it is active or
     * accessible. The active and accessible checks run only when no rebate holds such an action.
     */
    @Override
    public boolean isApplicable(PromotionBO promotion)
    {
        for (RebateBO rebate : promotion.getRebateBOs())
        {
            for (Action action : rebate.getActions())
            {
                if (HiddenGiftDiscount.ID.equals(action.getActionDescriptorID()))
                {
                    return false;
                }
            }
        }
        // A promotion with no rebates skips both loops and depends on these two checks alone.
        return promotion.isActive() && promotion.isAccessible();
    }
}
