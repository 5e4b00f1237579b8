package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * Assigns a promotion code group to a promotion.
 */
public class AddPromotionCodeGroupToPromotion extends Pipelet
{
    /**
     * The key for the input parameter promotion.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * The key for the input parameter promotion code group.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * Assigns a promotion code group to a promotion.
     *
     * @param dict
     *            the arguments of the pipelet.
     * @return <ul>
     *         <li>1 - if the promotion code group was successfully assigned to the promotion.</li>
     *         </ul>
     *         .
     * @throws PipeletExecutionException
     *             if a mandatory parameter is missing
     */
    @Override
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // Input params
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup)dict.get(DN_PROMOTION_CODE_GROUP);
        // The group is validated first, so when both inputs are missing only the group is
        // reported.
        if (null == promotionCodeGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_PROMOTION_CODE_GROUP
                                            + "' not available in pipeline dictionary.");
        }

        // Both inputs are checked before any change, so a missing promotion leaves the group
        // untouched.
        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
        if (null == promotion)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_PROMOTION
                                            + "' not available in pipeline dictionary.");
        }

        // assign promotion code group to promotion
        promotionCodeGroup.addToPromotions(promotion);
        // Assigning the same promotion twice is not checked here; the result depends on
        // addToPromotions.
        return 1;
    }
}
