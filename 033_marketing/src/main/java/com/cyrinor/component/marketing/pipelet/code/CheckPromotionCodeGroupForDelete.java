package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

/**
 * This pipelet checks the promotion code group if it can be deleted.
 */
public class CheckPromotionCodeGroupForDelete
	extends Pipelet
{
    /**
     * The key for the input parameter promotion code group.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * The key for the output parameter ERROR_PromotionCodeGroup.
     */
    public static final String DN_ERROR_PROMOTION_CODE_GROUP = "ERROR_PromotionCodeGroup";

    /**
     * The error id if the promotion code group is not disabled.
     */
    public static final String ERROR_PROMOTION_CODE_GROUP_NOT_DISABLED = "PROMOTION_CODE_GROUP_NOT_DISABLED";

    /**
     * The error id if the promotion code group is assigned to a promotion.
     */
    public static final String ERROR_PROMOTION_CODE_GROUP_HAS_PROMOTION_ASSIGNMENT = "PROMOTION_CODE_GROUP_ASSIGNED_TO_PROMOTION";


    /**
     * Checks whether the promotion code group may be deleted.
     *
     * @param dict the arguments of the pipelet.
     * @return <ul>
     *          <li>1 - if deleting the promotion code group is allowed.</li>
     *          <li>2 - if deleting is not allowed.</li>
     *         </ul>.
     * @throws PipeletExecutionException if a mandatory parameter is missing
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Input params
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup) dict.get(DN_PROMOTION_CODE_GROUP);
        // The only mandatory input; a missing group throws instead of taking the error exit.
        if (null == promotionCodeGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROMOTION_CODE_GROUP + "' not available in pipeline dictionary.");
        }

        // deleting is allowed only if the promotion code group is not enabled, and if
        // there aren't any associations to promotions
        if (promotionCodeGroup.isEnabled())
        {
            // The order of checks matters: an enabled group reports NOT_DISABLED even when it also
            // has promotions.
            dict.put(DN_ERROR_PROMOTION_CODE_GROUP, ERROR_PROMOTION_CODE_GROUP_NOT_DISABLED);
        	return PIPELET_ERROR;
        }
        // Any promotion assignment at all, even a single one, blocks deletion.
        if (promotionCodeGroup.getPromotionsCount() > 0)
        {
            dict.put(DN_ERROR_PROMOTION_CODE_GROUP, ERROR_PROMOTION_CODE_GROUP_HAS_PROMOTION_ASSIGNMENT);
            // Both errors use the same key, so callers tell them apart by the id value.
            return PIPELET_ERROR;
        }

        // all checks passed, deleting is allowed
        return PIPELET_NEXT;
    }
}
