package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * Creates an iterator of <code>UserGroup</code> that are assigned to the <code>TargetGroup</code> of a promotion.
 */
public class GetPromotionTargetGroupUserGroups extends Pipelet
{
    /**
     * Supplied by injection; this class has no init lookup or null check for it.
     */
    @Inject
    private RebateMgr rebateMgr;
    
    /**
     * Key to store the user groups iterator object within the pipeline dictionary.
     */
    public static final String DN_USER_GROUPS_ITERATOR = "UserGroups";

    /**
     * Key to get the <code>Promotion</code> object from the pipeline dictionary.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Executes the <code>GetPromotionTargetGroupUserGroups</code> pipelet. An iterator of all <code>UserGroup</code> of
     * the <code>TargetGroup</code> assigned to the promotion is created.
     * 
     * @param dict
     *            pipeline dictionary
     * @return int pipelet return <code>PIPELET_NEXT</code>
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // get promotion from pipeline dictionary
        Promotion promotion = (Promotion)dict.getRequired(DN_PROMOTION);

        // create iterator of promotion's target user groups
        Iterator<UserGroup> userGroups = rebateMgr.createPromotionTargetGroupUserGroupsIterator(promotion);

        // put user group iterator into pipeline dictionary
        dict.put(DN_USER_GROUPS_ITERATOR, userGroups);
        // Always returns NEXT; an empty target group yields whatever iterator the manager returns.
        return PIPELET_NEXT;
    }
}
