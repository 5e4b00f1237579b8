package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * BasketBOPromotionExtension is used to retrieve information for a promotion from a basket generally, not for
 * an assigned promotion.
 */
public interface BasketBOPromotionExtension
                extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "Promotion";

    /**
     * Checks whether a promotion is applicable to the given basket. Hidden gift promotions are never applicable and
     * therefore return always false.
     * 
     * @param promotion
     *            the promotion to be checked
     * @return true if the given conditions match for the given promotion, otherwise false
     */
    boolean isApplicable(PromotionBO promotion);
}
