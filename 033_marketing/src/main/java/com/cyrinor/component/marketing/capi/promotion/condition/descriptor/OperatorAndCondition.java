/*
 * Describes the AND operator over promotion conditions: the Operator type, its evaluator, a config
 * template and the operator flag, with no parameters and no error or display template.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.OperatorAndConditionEvaluator;

public class OperatorAndCondition extends PromotionConditionDescriptor
{

    public static final String ID = "OperatorAndCondition";

public OperatorAndCondition()
{
    super(ID, CONDITION_TYPE.Operator);
    evaluator = new OperatorAndConditionEvaluator();
    configTemplate = "inc/condition/OperatorAndCondition";
    operator = true;
}

}
