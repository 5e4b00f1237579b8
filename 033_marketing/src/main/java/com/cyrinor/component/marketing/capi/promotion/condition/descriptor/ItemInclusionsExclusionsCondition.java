package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.ItemInclusionsExclusionsConditionEvaluator;

/**
 * A condition that checks whether line items in the promotions' scope are part of the inclusion. While this will not
 * exclude the other line items of the scope from being discounted, it will require the must allowed or not allowed.
 */
public class ItemInclusionsExclusionsCondition extends PromotionConditionDescriptor
{
    public static final String ID = "ItemInclusionsExclusionsCondition";

    /**
     * Constructor, sets the global fields used by each instance.
     */
    public ItemInclusionsExclusionsCondition()
    {
        super(ID, CONDITION_TYPE.Item);

        // settings for evaluator
        evaluator = new ItemInclusionsExclusionsConditionEvaluator();

        // user interface settings
        configTemplate = "inc/condition/ItemInclusionsExclusionsCondition";
        configErrorTemplate = "inc/condition/ItemInclusionsExclusionsConditionError";
        displayTemplate = "inc/condition/DisplayItemInclusionsExclusionsCondition";
        // Marks this as a filter condition that uses inclusions and exclusions. It sets no
        // parameters of its own; the item lists come through the inclusion and exclusion settings.
        inclusionsExclusions = true;
        filterCondition = true;
    }
}
