package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.foundation.capi.condition.AbstractConditionDescriptor;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConditionEvaluator;

/**
 * Implements a condition class that is needed by a promotion.
 *
 */
public class PromotionConditionDescriptor extends AbstractConditionDescriptor implements ConditionDescriptor
{
    /**
     * Possible condition types.
     *
     */
    public enum CONDITION_TYPE
    {
        /**
         * Only Item sets useTypeGrouping to true.
         */
        Order(false), // Order level condition
        Item(true), // Item level condition
        Customer(false), // Customer level condition
        Operator(false), // Operator types
        Time(false);

        /*
         * Whether conditions of this type are grouped by type.
         */
        public boolean useTypeGrouping = false;

        CONDITION_TYPE(boolean useTypeGrouping)
        {
            this.useTypeGrouping = useTypeGrouping;
        }
    }

    /**
     * Constructor
     *
     * @param id
     *            the condition id
     * @param conditionType
     *            the condition type
     */

    public PromotionConditionDescriptor(String id, CONDITION_TYPE conditionType)
    {
        // The type is stored under the enum constant's name, so getConditionType can map it back
        // with valueOf.
        super(id, conditionType.name());
    }

    // Condition Properities
    /**
     * Condition evaluator.
     */

    protected PromotionConditionEvaluator evaluator;

    public PromotionConditionEvaluator getPromotionConditionEvaluator()
    {
        return evaluator;
    }

    public CONDITION_TYPE getConditionType()
    {
        // valueOf throws IllegalArgumentException if the stored type is not the name of an enum
        // constant.
        return CONDITION_TYPE.valueOf(type);
    }

}
