/*
 * Describes the OR operator over promotion conditions: the Operator type, its evaluator, a config
 * template and the operator flag, with no parameters and no error or display template.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.OperatorOrConditionEvaluator;

public class OperatorOrCondition extends PromotionConditionDescriptor
{
    public static final String ID = "OperatorOrCondition";

public OperatorOrCondition()
{
    super(ID, CONDITION_TYPE.Operator);
    evaluator = new OperatorOrConditionEvaluator();
    configTemplate = "inc/condition/OperatorOrCondition";
    operator = true;

}

}
