package com.cyrinor.component.marketing.capi.promotion.action.executor;

import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionContext;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionResult;

import java.math.BigDecimal;

/**
 * PromotionActionExecutor performs an action and returns a {@link PromotionActionExecutionResult}.
 *
 */
public interface PromotionActionExecutor {

    /**
     * Separator string shared by all implementations of this interface.
     */
    String SEPARATOR = "-";

    /**
     * Is the actual method of a promotion action.
     * The action is executed immediately and the executable then returns a result ({@link PromotionActionExecutionResult})
     * if the action was successful or not.
     *
     * @param evaluationObjects promotionEvaluationObjects The objects required for promotion evaluation
     * @param applicationCount int The number of how often the action was already applied to this object
     * @param spentAmount BigDecimal The amount which was already spent
     * @param context PromotionActionExecutionContext The context to reuse certain parts of the promotion action execution
     * @return Returns all Items and additional informations which where created by the action execution
     */
    PromotionActionExecutionResult execute(PromotionEvaluationObjects evaluationObjects, int applicationCount,
                    BigDecimal spentAmount, PromotionActionExecutionContext context);

    /**
     * Sets certain attributes which have to be set outside.
     *
     * @param outParams ActionExecutorOutParams The out-parameters which are common to each action executor.
     * @return Returns if the required out-parameters where set.
     * @see ActionExecutorOutParams
     */
    boolean setOutParam(ActionExecutorOutParams outParams);
}
