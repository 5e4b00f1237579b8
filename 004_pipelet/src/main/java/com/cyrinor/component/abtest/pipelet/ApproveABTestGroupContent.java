package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * Approves the A/B test group content
 */
public class ApproveABTestGroupContent extends Pipelet
{
    @Inject
    private ABTestMgr abTestMgr;
    
    /**
     * Dictionary key for the {@link User} object used for approval
     */
    private static final String DN_APPROVER = "Approver";
    
    /**
     * Dictionary key for the {@link ABTestGroup} object used for approval
     */
    private static final String DN_ABTEST_GROUP = "ABTestGroup";

    /**
     * Executes this Pipelet.
     * Approves the A/B test group content.
     *
     * @param dict the Pipeline Dictionary, containing the {@link User} and {@link ABTestGroup} objects
     *
     * @return the result code
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        
        // The approver is read first, so a missing approver fails before the test group is looked
        // up.
        final User approver = (User)dict.getRequired(DN_APPROVER);
        final ABTestGroup abTestGroup = (ABTestGroup)dict.getRequired(DN_ABTEST_GROUP);
        
        // Approval is delegated entirely to the manager, which receives the group and the
        // approving user in that order.
        abTestMgr.approveTestGroupContent(abTestGroup, approver);

        return (PIPELET_NEXT);
    }
}
