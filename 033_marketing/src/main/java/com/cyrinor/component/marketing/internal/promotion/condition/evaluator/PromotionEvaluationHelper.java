package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.PromotionConditionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.evaluation.ConditionMap;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionFilterConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionOperatorConditionEvaluator;

/**
 * Wrapper class for {@link PromotionConditionDescriptor}s,
 * encapsulating the evaluation of a promotion condition using a given {@link PromotionConditionEvaluator evaluator}.
 * 
 *
 * @see PromotionConditionDescriptor
 * @see PromotionConditionEvaluator
 */
public class PromotionEvaluationHelper 
{
	/**
	 * Evaluates the given promotion condition description using the delivered evaluation objects.
	 * 
	 * @param conditionDescriptor descriptor of the condition to be evaluated.
	 * @param condition condition to be evaluated.
	 * @param promotionEvaluationObjects basket object and product for evaluation process.
	 * @param iterationCount amount of condition evaluations needed.
	 * @param context contains all collected information needed for evaluation 
	 * 		  and some additional info about the context where the evaluation happens. 
	 * 		  See {@link PromotionEvaluationContext} documentation for details.
	 * @param conditions of the promotion
	 * @param effectDiscountLevel if <code>true</code> use the effect discount level value to calculate the rebate maximum
	 * @return a PromotionEvaluationResult object containing the evaluation result and any collected data needed for further calculation.
	 */
	public static PromotionEvaluationResult evaluateCondition(PromotionConditionDescriptor conditionDescriptor, Condition condition,
			PromotionEvaluationObjects promotionEvaluationObjects, int iterationCount,
			PromotionEvaluationContext context,ConditionMap conditions, boolean effectDiscountLevel)
	{
		// This overload always treats filter conditions as mandatory.
		return evaluateCondition(conditionDescriptor, condition, promotionEvaluationObjects, iterationCount, context, conditions, true, effectDiscountLevel);
	}

	/**
	 * Evaluates the given promotion condition description using the delivered evaluation objects.
	 * 
	 * @param conditionDescriptor descriptor of the condition to be evaluated.
	 * @param condition condition to be evaluated.
	 * @param promotionEvaluationObjects basket object and product for evaluation process.
	 * @param iterationCount amount of condition evaluations needed.
	 * @param context contains all collected information needed for evaluation 
	 * 		  and some additional info about the context where the evaluation happens. 
	 * 		  See {@link PromotionEvaluationContext} documentation for details.
	 * @param conditions of the promotion
	 * @param filterConditionsMandatory flag passed on to filter condition evaluators
	 * @param effectDiscountLevel if <code>true</code> use the effect discount level value to calculate the rebate maximum
	 * @return a PromotionEvaluationResult object containing the evaluation result and any collected data needed for further calculation.
	 */
	public static PromotionEvaluationResult evaluateCondition(PromotionConditionDescriptor conditionDescriptor, Condition condition,
			PromotionEvaluationObjects promotionEvaluationObjects, int iterationCount,
			PromotionEvaluationContext context,ConditionMap conditions, boolean filterConditionsMandatory, boolean effectDiscountLevel)
	{
		PromotionConditionEvaluator conditionEvaluator = conditionDescriptor.getPromotionConditionEvaluator();
		
		PromotionEvaluationResult result = null;
		
		// Order of the checks matters: an evaluator implementing several of these interfaces goes
		// to the first match, operator before filter before base. Only operator evaluators receive
		// the whole condition map.
		if (conditionEvaluator instanceof PromotionOperatorConditionEvaluator)
		{
			result = ((PromotionOperatorConditionEvaluator)conditionEvaluator).evaluate(condition, promotionEvaluationObjects, iterationCount, context, conditions, effectDiscountLevel);
		}
		else if (conditionEvaluator instanceof PromotionFilterConditionEvaluator)
		{
			// Without a condition map the filter evaluator gets a null filter ID;
			// isApplicableForCondition passes no map and so always takes this path.
			String filterID = null;
			if (conditions != null)
			{
				// The filter ID is the UUID the map holds for this descriptor's type.
				filterID = conditions.getConditionUUID(conditionDescriptor.getType());
			}
			result = ((PromotionFilterConditionEvaluator)conditionEvaluator).evaluate(condition, promotionEvaluationObjects, iterationCount, context, filterID, filterConditionsMandatory, effectDiscountLevel);
		}
		else if (conditionEvaluator instanceof PromotionBaseConditionEvaluator)
		{
			result = ((PromotionBaseConditionEvaluator)conditionEvaluator).evaluate(condition, promotionEvaluationObjects, iterationCount, context, effectDiscountLevel);
		}
		/*
		 * there is the possibility that a conditionEvaluator does implement none of the above evaluator interfaces but
		 * it did implement the main interface PromotionConditionEvaluator --> use it as fallback
		 */
		else
		{
			result = conditionEvaluator.evaluate(condition, promotionEvaluationObjects, iterationCount, context, effectDiscountLevel);
		}
		
		// The evaluator's result is passed on unchanged, null included; isApplicableForCondition
		// counts null as success.
		return result;
		
	}
}
