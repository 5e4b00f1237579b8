package com.cyrinor.component.promotion.capi;

/**
 * Constants used for the promotions.
 */
public interface PromotionConstants
{
    /** Error key used when a promotion code is empty. */
    String ERROR_PROMOTION_EMPTY = "PromotionCodeEmpty";

    /** Error key used when a promotion code is too long. */
    String ERROR_PROMOTION_MAX_LENGTH = "PromotionCodeMaxLength";

    /** Error key used when a promotion code is not found. */
    String ERROR_PROMOTION_CODE_NOT_FOUND = "PromotionCodeNotFound";

    /** Error key used when a promotion code is already in basket. */
    String ERROR_PROMOTION_CODE_ALREADY_IN_BASKET = "PromotionCodeAlreadyInBasket";

    /** Error key used when the maximum of qualifying promotions is reached. */
    String ERROR_NUMBER_OF_APPLICABLE_PROMOTION_CODES_REACHED = "NumberOfApplicablePromotionCodesReached";

    /** Error key used when a promotion code is already redeemed. */
    String ERROR_PROMOTION_CODE_ALREADY_REDEEMED = "PromotionCodeAlreadyRedeemed";

    /** Error key used when no promotion is applicable for a coupon code. */
    String ERROR_NO_PROMOTION_APPLICABLE = "NoPromotionApplicable";

    /** Error key used when a promotion code is not activated. */
    String ERROR_PROMOTION_CODE_NOT_ACTIVE = "PromotionCodeNotActive";

    /**
     * Error key used when a promotion code is not accessible.
     */
    String ERROR_PROMOTION_CODE_NOT_ACCESSIBLE = "PromotionCodeNotAccessible";
}
