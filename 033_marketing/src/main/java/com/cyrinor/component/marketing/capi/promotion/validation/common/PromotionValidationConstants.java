package com.cyrinor.component.marketing.capi.promotion.validation.common;

/**
 * Possible validation IDs as constants.
 */
public interface PromotionValidationConstants
{
    /**
     * The code entered is invalid. Maybe the entered code is not part of any code group.
     */
    String ERROR_PROMOTION_CODE_INVALID = "PromotionCodeInvalid";

    /**
     * The promotion is not enabled.
     */
    String ERROR_PROMOTION_NOT_ENABLED = "PromotionNotEnabled";

    /**
     * The campaign, to which this code belongs, is not enabled.
     */
    String ERROR_PROMOTION_CAMPAIGN_NOT_ENABLED = "PromotionCampaignNotEnabled";

    /**
     * The end date of the campaign, to which this code belongs, is before the start date.
     */
    String ERROR_PROMOTION_ENDDATE_BEFORE_STARTDATE = "PromotionEndDateBeforeStartDate";

    /**
     * The campaign, to which this code belongs, is not yet valid.
     */
    String ERROR_PROMOTION_STARTDATE_IN_FUTURE = "PromotionStartDateInFuture";

    /**
     * The campaign, to which this code belongs, is not valid anymore.
     */
    String ERROR_PROMOTION_ENDDATE_IN_PAST = "PromotionEndDateInPast";

    /**
     * The current application is not assigned to the promotion. This could mean this promotion is a promotion for
     * another application.
     */
    String ERROR_PROMOTION_APPLICATION_NOT_ASSIGNED = "PromotionApplicationNotAssigned";

    /**
     * No currency is set for the promotion, which results in not evaluation of this promotion to avoid wrong
     * calculation results.
     */
    String ERROR_PROMOTION_CURRENCY_NOT_SET = "PromotionCurrencyNotSet";

    /**
     * The promotions currency and the basket currency are not equal. Maybe for one of them a default currency is set.
     */
    String ERROR_PROMOTION_BASKET_CURRENCY_NOT_EQUAL = "PromotionBasketCurrencyNotEqual";

    /**
     * The user group of the promotion campaign is not found. This is used for promotions with the advanced target group
     * feature.
     */
    String ERROR_PROMOTION_USER_GROUP_NOT_FOUND = "PromotionUserGroupNotFound";

    /**
     * The promotion is invalid.
     */
    String ERROR_PROMOTION_INVALID = "PromotionInvalid";

    /**
     * The code group of the entered promotion code is not enabled.
     */
    String ERROR_PROMOTION_CODE_GROUP_NOT_ENABLED = "PromotionCodeGroupNotEnabled";

    /**
     * The current application is not assigned to the code group of the entered promotion code.
     */
    String ERROR_PROMOTION_CODE_GROUP_APPLICATION_NOT_ASSIGNED = "PromotionCodeGroupApplicationNotAssigned";

    /**
     * The end date of the code group is before the start date.
     */
    String ERROR_PROMOTION_CODE_GROUP_BEFORE_STARTDATE = "PromotionCodeGroupEndDateBeforeStartDate";

    /**
     * The start date of the code group is in future.
     */
    String ERROR_PROMOTION_CODE_GROUP_STARTDATE_IN_FUTURE = "PromotionCodeGroupStartDateInFuture";

    /**
     * The end date of the code group is already in the past.
     */
    String ERROR_PROMOTION_CODE_GROUP_ENDDATE_IN_PAST = "PromotionCodeGroupPromotionEndDateInPast";

    /**
     * The maximum length of the promotion code was reached.
     */
    String ERROR_PROMOTION_CODE_MAX_LENGTH_REACHED = "PromotionCodeMaxLengthReached";

    /**
     * The code is no a valid promotion code to be redeemed, because it has already been applied (internal check for the
     * session).
     */
    String ERROR_PROMOTION_CODE_ALREADY_APPLIED = "PromotionCodeAlreadyApplied";

    /**
     * The code has already been redeemed.
     */
    String ERROR_PROMOTION_CODE_ALREADY_REDEEMED = "PromotionCodeAlreadyRedeemed";

    /**
     * The code has already been redeemed by the user.
     */
    String ERROR_PROMOTION_CODE_ALREADY_REDEEMED_PER_USER = "PromotionCodeAlreadyRedeemedPerUser";

    /**
     * The maximum number of promotion codes per basket is reached.
     */
    String ERROR_PROMOTION_CODE_MAXIMUM_NUMBER_OF_CODES_PER_BASKET_REACHED = "PromotionCodeMaximumNumberOfCodesPerBasketReached";

    /**
     * The user group of the promotion campaign is not found. This is used for promotions within code groups with the
     * advanced target group feature.
     */
    String ERROR_PROMOTION_CODE_GROUP_USER_GROUP_NOT_FOUND = "PromotionCodeGroupUserGroupNotFound";

    /**
     * The single code has already been redeemed by the user.
     */
    String ERROR_SINGLE_CODE_ALREADY_REDEEMED_PER_USER = "PromotionSingleCodeAlreadyRedeemedPerUser";

    /**
     * The single code has already been redeemed.
     */
    String ERROR_SINGLE_CODE_ALREADY_REDEEMED = "PromotionSingleCodeAlreadyRedeemed";
}
