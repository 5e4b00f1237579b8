package com.cyrinor.component.approval.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Resets monthly budget spent for the given user.
 * 
 * pipeline dictionary input: 
 * - UserBO {@link UserBO} user whose monthly budget spent is reset.
 */
public class ResetMonthlyBudgetSpent extends Pipelet
{
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // get input parameters
        final UserBO user = (UserBO)aPipelineDictionary.getRequired("UserBO");
        // Assumes the user has the order approval extension; without it this pipelet fails.
        final UserBOOrderApprovalExtension extensionApproval = (UserBOOrderApprovalExtension)user
                        .getExtension(UserBOOrderApprovalExtension.class);

        extensionApproval.resetMonthlyBudgetSpent();
        
        return PIPELET_NEXT;
    }
}
