package com.cyrinor.component.marketing.capi.promotion;

import java.util.Date;

/**
 * Promotion configuration object. This configuration object will be passed to the appropriate sub services
 * {@link PromotionNavigationProvider}, {@link ApplicablePromotionProvider} and the
 * {@link PromotionConditionRepository}.
 *
 */
public interface PromotionConfiguration
{
    /**
     * Restrict search promotion bos according to their validity behavior according to the transaction time (current
     * time) if this field is set to <code>true</code>
     *
     * @return flag
     */
    boolean isPromotionValidityBehaviorTimeBased();

    /**
     * Restrict search promotion bos according to their validity behavior according to the transaction state if this
     * field is set to <code>true</code>
     *
     * @return flag
     */
    boolean isPromotionValidityBehaviorSessionBased();

    /**
     * The evaluation date is only necessary if {@link #isPromotionValidityBehaviorSessionBased()} or
     * {@link #isPromotionValidityBehaviorTimeBased()} is set to <code>true</code>.
     *
     * @return the evaluation date
     */
    Date getEvaluationDate();

    /**
     * The current date is only necessary if {@link #isPromotionValidityBehaviorSessionBased()} or
     * {@link #isPromotionValidityBehaviorTimeBased()} is set to <code>true</code>.
     *
     * @return the current date
     */
    Date getCurrentDate();

    /**
     * Hook method to limit the number of promotion codes in the basket.
     *
     * @return Maximum number of allowed codes per basket or {@code null} for unlimited.
     */
    Integer getMaxNumberOfPromotionCodesInBasket();

    /**
     * Flag signals that unassigned promotions have to be filtered out.
     * 
     * @return {@code true} if only assigend promotions should be considered, {@code false} otherwise
     */
    boolean showAvailablePromotionsOnly();
}
