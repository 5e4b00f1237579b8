package com.cyrinor.component.marketing.capi.promotion.combination;

import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Collection;
import java.util.Iterator;

/**
 * Evaluates the functionality and access to the promotion combination module. Based on settings defined in the system
 * business module, evaluation of whether a promotion is combinable or not, is performed. Additionally, the
 * functionality to store and retrieve the promotion combination information on the promotion PO is given. Based on the
 * combination information and the business objects processed by the calculation exclusive or non-exclusive promotions
 * are identified and returned.
 */
public interface PromotionCombinationEvaluator
{
    /**
     * Attribute Value
     */
    public static final String AV_COMBINATION_TYPES = "CombinationTypes";

    /**
     * This String defines an attribute value denoting that a promotion is non-combinable.
     */
    public static final String PROMOTION_NOT_COMBINABLE = "not_combinable";

    /**
     * This String defines an attribute value denoting that a promotion is free combinable.
     */
    public static final String PROMOTION_FREE_COMBINABLE = "free_combinable";

    /**
     * This String defines an attribute value denoting that a promotion is combinable with types.
     */
    public static final String PROMOTION_COMBINABLE_WITH_TYPES = "combinable_with_types";

    /**
     * Attributes the given application context ID to the promotion combination evaluator, which equals the domain and
     * site.
     */
    public void setApplicationContext(String appContextID);

    /**
     * Returns the combinable state of the given promotion. The combinable state must be one of:
     * PROMOTION_NOT_COMBINABLE PROMOTION_FREE_COMBINABLE PROMOTION_COMBINABLE_WITH_TYPES
     */
    public String getCombinableState(Promotion promotion);

    /**
     * Returns the combination types, this promotion can be combined with. The returned ActionDescriptor-IDs are stored
     * by the promotion combination service.
     */
    public Collection<ActionDescriptor> getCombinableWithTypes(Promotion promotion);

    /**
     * Returns the promotion combination type ids, this promotion may not be combined with. The types are all promotion
     * calculator IDs. The returned IDs are stored by the promotion combination service.
     */
    public Collection<String> getNonCombinableTypeIDs(Promotion promotion);

    /**
     * Returns all promotion combination types as ActionDescriptors.
     */
    public Collection<ActionDescriptor> getAllCombinationTypes();

    /**
     * Returns true if the promotion can be used multiple time.
     */
    public boolean isMultipleAllowed(Promotion promotion);

    /**
     * Sets the promotion combination information for the given promotion. Checks for business consistency are
     * performed. The arguments may not be {@code null}.
     */
    void setPromotionCombinationInfo(Promotion promotion, String promotionState, Iterator<String> combinableTypeIDs,
                                     Iterator<String> nonCombinableTypeIDs, boolean multipleAllowed);

    /**
     * Verifies the given promotion type ids. Only recognizable, existing promotion type ids are valid, other ids are
     * ignored. If no valid ids exist, an empty collection is returned.
     */
    Collection<String> getValidCombinationTypes(Iterator<String> typeIDsIt);

    /**
     * Checks if this promotion may be applied on a line item container like basket. The current promotion combination
     * state of the promotion and validity of the container are taken in consideration.
     */
    boolean checkPromotionCombinable(Promotion promotion, PromotionLineItemContainer lineItemContainer);

    /**
     * Used for test only.
     */
    void setActionDescriptorRegistry(ActionDescriptorRegistry registry);

    /**
     * Used for testing only.
     */
    ActionDescriptorRegistry getActionDescriptorRegistryInstance();
}
