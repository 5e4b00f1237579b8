package com.cyrinor.component.marketing.capi.promotion.code;

import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Validates a PromotionCode before it is added to a basket.
 */
public interface PromotionCodeAddToBasketValidator
{
    /**
     * Validates a PromotionCode before it is added to a basket.
     * 
     * @param code a code
     * @param basket a basket
     * @return a PromotionCodeAddToBasketValidationResult
     */
    PromotionCodeAddToBasketValidationResult validatePromotionCodeAddToBasket(String code, BasketBO basket);
}
