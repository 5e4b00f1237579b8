package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupUGrpAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupUGrpAssignmentPOFactory;

import java.util.Collection;

/**
 * This pipelet removes all assignments between a promotion code group and the given user group
 */
public class RemovePromotionCodeGroupUserGroupAssignments extends Pipelet
{

    /**
     * The user group to remove all promotion code group assignments from
     */
    public static final String DN_USER_GROUP = "UserGroup";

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
        // acquiring the user group from the pipeline dictionary
        UserGroup userGroup = (UserGroup) dict.get(DN_USER_GROUP);
        if (null == userGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'UserGroup' not available in pipeline dictionary.");
        }

        // obtain all associated promotion code group user group assignments for this user group
        PromoCodeGroupUGrpAssignmentPOFactory factory = (PromoCodeGroupUGrpAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PromoCodeGroupUGrpAssignmentPO.class);
        // Matching needs both user group ID and domain ID, because a group ID alone is only unique
        // within its domain. Assignments for every promotion code group are removed.
        Collection<PromoCodeGroupUGrpAssignmentPO> assignments = factory.getObjectsBySQLWhere( "USERGROUPID=? AND USERGROUPDOMAINID=?", new Object[] {
            userGroup.getID(), userGroup.getDomainID() } );
        // An empty result removes nothing and still returns next.
        for( PromoCodeGroupUGrpAssignmentPO assignment : assignments )
        {
            // iterate over collection and remove persistence object wrapper
            assignment.remove();
        }

        return PIPELET_NEXT;
    }

}
