package com.cyrinor.component.approval.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.approval.capi.budget.BudgetType;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Resets budget spent for the given budget type for the given user.
 * 
 * pipeline dictionary input: 
 * - UserBO {@link UserBO} user whose budget spent is reset.
 * - BudgetType <String> with the type of budget
 */
public class ResetBudgetSpent extends Pipelet
{
    @Override
    public int execute(PipelineDictionary dictionary) throws PipeletExecutionException
    {
        // get input parameters
        final UserBO user = (UserBO)dictionary.getRequired("UserBO");
        // Matched case-insensitively against the enum names; an unknown value throws
        // IllegalArgumentException instead of taking an error exit.
        final BudgetType budgetType = BudgetType.valueOf(dictionary.getRequired("BudgetType").toString().toUpperCase());

        // Assumes the user has the order approval extension; a user without it fails when reset.
        final UserBOOrderApprovalExtension extension = (UserBOOrderApprovalExtension)user
                        .getExtension(UserBOOrderApprovalExtension.class);

        extension.resetBudgetSpent(budgetType);

        return PIPELET_NEXT;
    }
}
