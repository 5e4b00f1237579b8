package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

/**
 * Assigns a user group to a promotion code group.
 */
public class AddUserGroupToPromotionCodeGroup extends Pipelet
{
    /**
     * The key for the input parameter user group.
     */
    public static final String DN_USER_GROUP = "UserGroup";

    /**
     * The key for the input parameter promotionCodeGroup.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";

    /**
     * Assigns a usergroup <i>usergroup</i> to a promotion code group.
     * <p>
     * Input parameters:
     * <ul>
     * <li><b>usergroup</b> - the user group to assign to the promotion code group.</li>
     * <li><b>promotionCodeGroup</b> - promotion code group to add user group to.</li>
     * </ul>
     * 
     * @param dict
     *            the arguments of the pipelet.
     * @return <ul>
     *         <li>1 - if the usergroup was successfully assigned to the promotion code group</li>
     *         </ul> .
     * @throws PipeletExecutionException
     *             if a mandatory parameter is missing
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The group is checked before the user group, so it is the one reported when both are
        // missing.
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup)dict.get(DN_PROMOTION_CODE_GROUP);
        if (null == promotionCodeGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '"
                                            + DN_PROMOTION_CODE_GROUP
                                            + "' not available in pipeline dictionary.");
        }

        // Both inputs are validated before addToTargetGroups, so a failure leaves the group
        // unchanged.
        UserGroup targetGroup = (UserGroup)dict.get(DN_USER_GROUP);
        if (null == targetGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '"
                                            + DN_USER_GROUP
                                            + "' not available in pipeline dictionary.");
        }

        // add user group
        promotionCodeGroup.addToTargetGroups(targetGroup);

        // Duplicate target groups are not filtered here.
        return 1;
    }
}
