package com.cyrinor.component.marketing.capi.promotion;

/**
 * Constants for promotion lookup.
 *
 */
public class PromotionComponentInstances
{
    /**
     * Promotion Action Descriptor Registry.
     */
    public static final String ACTION_DESCRIPTOR_REGISTRY = "promotionActionDescriptorRegistry";

    /**
     * Product Discount Action Repository.
     */
    public static final String PROMOTION_ACTION_REPOSITORY = "promotionActionRepository";

    /**
     * Promotion Condition Repository.
     */
    public static final String PROMOTION_CONDITION_REPOSITORY = "promotionConditionRepository";

    /**
     * Applicable Promotion Provider.
     */
    public static final String APPLICABLE_PROMOTION_PROVIDER = "ApplicablePromotionProvider";

    /**
     * Applicable Promotion Provider for next period.
     */
    public static final String NEXT_APPLICABLE_PROMOTION_PROVIDER = "NextApplicablePromotionProvider";

    /**
     * Promotion Condition Descriptor Registry.
     */
    public static final String CONDITION_DESCRIPTOR_REGISTRY = "promotionConditionDescriptorRegistry";

    /**
     * Dynamic Message Handler.
     */
    public static final String DYNAMIC_MESSAGE_HANDLER = "dynamicMessageHandler";

    /**
     * Promotion Code Basket Helper.
     */
    public static final String PROMOTION_CODE_BASKET_HELPER = "PromotionCodeBasketHelper";

    /**
     * Promotion Combination Evaluator.
     */
    public static final String PROMOTION_COMBINATION_EVALUATOR = "promotionCombinationEvaluator";

    /**
     * Rebate filter group repository to create, find and remove filter group bos.
     */
    public static final String REBATE_FILTER_GROUP_REPOSITORY = "rebateFilterGroupRepository";

    /**
     * Promotion code group repository to create, find and remove code group bos.
     */
    public static final String PROMOTION_CODE_GROUP_REPOSITORY = "promotionCodeGroupRepository";

    /**
     * Promotion Code Repository.
     */
    public static final String PROMOTION_CODE_REPOSITORY = "promotionCodeRepository";

    /** The rebate restriction repository */
    public static final String REBATE_RESTRICTION_REPOSITORY = "RebateRestrictionRepository";

    /**
     * Promotion domain provider.
     */
    public static final String PROMOTION_DOMAIN_PROVIDER = "promotionDomainProvider";
}
