package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.orm.capi.common.ORMException;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Checks, whether a given ABTestGroup is assigned to an object.
 */
public class IsABTestGroupAssignedToObject extends Pipelet
{
    /**
     * Input parameter: abTestGroup
     */
    public static final String DN_ABTEST_GROUP = "ABTestGroup";
    
    /**
     * The RebateMgr which is needed to check whether promotions
     * are assigned to the UserGroup.
     */
    @Inject
    private RebateMgr rebateMgr;

    /**
     * Checks, whether a given ABTestGroup is assigned to an object.
     * 
     * @throws PipeletExecutionException
     *             An PipeletExecutionException
     *             if the pipelet fails.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ABTestGroup aBTestGroup = (ABTestGroup) dict.getRequired(DN_ABTEST_GROUP);
        // Pagelet assignments count as an assignment on their own, so the user group and promotion
        // lookups are skipped for such groups.
        if( aBTestGroup.getPageletAssignmentsCount() > 0 )
        {
            return PIPELET_NEXT;
        }

        UserGroup group = null;
        try
        {
            group = aBTestGroup.getUserGroup();
            // A group without a user group cannot be checked for promotions and is reported as an
            // error rather than as unassigned.
            if( null == group )
            {
                Logger.error(this, "No Usergroup for input parameter 'ABTestGroup' was found.");
                return PIPELET_ERROR;
            }
        }
        catch (ORMException e)
        {
            Logger.error(this, "A PersistentObject could not be resolved for event logging.'", e);
            return PIPELET_ERROR;
        }

        // Without pagelet assignments, a group counts as assigned only if at least one promotion
        // targets its user group; a null or empty result leads to the error node.
        Collection<Promotion> promotions = rebateMgr.getPromotionsByUserGroup(group);
        if( promotions == null || promotions.isEmpty() )
        {
            return PIPELET_ERROR;
        }
        return PIPELET_NEXT;
        
    }
}
