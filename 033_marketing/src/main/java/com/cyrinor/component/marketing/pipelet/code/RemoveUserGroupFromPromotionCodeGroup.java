package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

/**
 * This pipelet removes a user group from a promotion code group
 */
public class RemoveUserGroupFromPromotionCodeGroup extends Pipelet
{

    /**
     * The user group to remove from a promotion code group
     */
    public static final String DN_USER_GROUP = "UserGroup";

    /**
     * The promotion code group to remove the user group from
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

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
     * @exception PipeletExecutionException
     *                an exception which leads the workflow engine to
     *                stop immediately the executing workflow call stack
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // obtain the required promotionCodeGroup from the pipeline dictionary
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup) dict.get(DN_PROMOTION_CODE_GROUP);
        // The group is checked first, so with both inputs missing the error names
        // PromotionCodeGroup.
        if (null == promotionCodeGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionCodeGroup' "
                            + "not available in pipeline dictionary.");
        }
        // obtain the required user group from the pipeline dictionary
        UserGroup userGroup = (UserGroup) dict.get(DN_USER_GROUP);
        // Both inputs are checked before anything changes, so a missing user group leaves the
        // group untouched.
        if (null == userGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'UserGroup' not available "
                            + "in pipeline dictionary.");
        }
        // removeing the user group from the promotionCodeGroup user group target
        promotionCodeGroup.removeFromTargetGroups(userGroup);
        // Returns next even if the user group was not a target of the code group.
        return PIPELET_NEXT;
    }
}
