/*
 * Declares a single callback that increments a promotion code group's redemption count for one
 * user group ID.
 */
package com.cyrinor.component.marketing.capi.code;

import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;

public interface PromotionCodeIncrementRedemptionHandler
{
    public void incrementNumberOfRedemptions(PromotionCodeGroupBO promotionCodeGroup, String userGroupID);
}
