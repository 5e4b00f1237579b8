/*
 * Decides whether the payment method of a basket satisfies a payment method promotion condition.
 * evaluate dispatches on the evaluation context type, and only the basket context produces a
 * result. evaluateBasketCondition looks up the condition's descriptor in the context registry and
 * reads the payment method IDs that the descriptor holds for this condition. It then asks the
 * promotion line item container whether its payment methods fall among those IDs.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.PaymentMethodCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;

import java.util.Collection;

/**
 * <p>
 * Evaluator for payment method promotion condition.
 * </p>
 *
 */
public class PaymentMethodConditionEvaluator extends AbstractPromotionBaseConditionEvaluator implements PromotionBaseConditionEvaluator
{
	/** 
	 * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator#evaluate(com.cyrinor.component.foundation.capi.condition.Condition, com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects, int, com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext, boolean)
	 */
	@Override
	public PromotionEvaluationResult evaluate(Condition condition, PromotionEvaluationObjects promotionEvaluationObjects, int iterationCount,
			PromotionEvaluationContext context, boolean effectDiscountLevel)
	{
		switch (context.getType())
		{
			case BASKET:
				return evaluateBasketCondition(condition, promotionEvaluationObjects, context);
				
			// A null result is not the same as an unsuccessful one:
			// ApplicablePromotionProviderHelper.isApplicableForCondition treats null as
			// applicable, so in the product detail context this condition never hides a promotion.
			default:
				// payment method can only be checked in the basket context
				return null;	
		}
	}
	
	/**
	 * Evaluate PaymentMethodCondition taking all promotion line items from promotion line item container.
	 */
	private PromotionEvaluationResult evaluateBasketCondition(Condition condition, PromotionEvaluationObjects promotionEvaluationObjects,
			PromotionEvaluationContext context)
	{
		PromotionEvaluationResult result = new PromotionEvaluationResult();

		ConditionDescriptorRegistry descriptorRegistry = context.getConditionDescriptorRegistry();
		// The cast assumes the registry maps this condition's descriptor ID to a
		// PaymentMethodCondition; any other descriptor type throws ClassCastException here.
		PaymentMethodCondition conditionDesc = (PaymentMethodCondition)descriptorRegistry.getDescriptor(condition.getConditionDescriptorID()); 
		
		Collection<String> paymentMethods = conditionDesc.getPaymentMethodIDs(condition);

		// Needs the basket container to be set on the evaluation objects, and the result carries
		// only the success flag, with no further collected data.
		if(promotionEvaluationObjects.getPromotionLineItemContainer().isInPaymentMethods(paymentMethods))
		{
			result.setSuccessful(true);
		}
		else
		{
			result.setSuccessful(false);
		}

		return result;
	}
}
