package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * This pipelet removes a promotion code group from a promotion
 */
public class RemovePromotionCodeGroupFromPromotion extends Pipelet
{
    /**
     * Promotion code group to remove from the promotion
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * Promotion to remove the promotion code group from
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * This default pipelet method will be called from within the workflow while we have
     * the context of a currently open transaction for the current pipeline thread and
     * application context.
     * You can start sub-transaction from this point if required (e.g. for use cases where
     * this pipelet should continue working in case of back-office or proxy user access
     * violations).
     * 
     * @param dict
     *            the {@link PipelineDictionary} passed to the pipelet
     * @return the status code to be returned
     * @throws PipeletExecutionException
     *             an exception which leads the workflow engine to
     *             stop immediately the executing workflow call stack
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // acquiring the required promotion from the pipeline dictionary
        Promotion promotion = (Promotion) dict.get(DN_PROMOTION);
        // Promotion is checked before the group, so when both are missing the error names
        // Promotion.
        if (null == promotion)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Promotion' not available in"
                            + " pipeline dictionary.");
        }

        // acquiring the required promotion code group from the pipeline dictionary
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup) dict.get(DN_PROMOTION_CODE_GROUP);
        if (null == promotionCodeGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionCodeGroup' not available in"
                            + " pipeline dictionary.");
        }
        // Only the association is removed, and the call goes through the group, not the promotion.
        promotionCodeGroup.removeFromPromotions(promotion);
        // Returns next even if the group was not assigned to the promotion.
        return PIPELET_NEXT;
    }
}
