package com.cyrinor.component.approval.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.budget.BudgetType;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * This pipelet updates the budget of a {@link UserBO} user
 */
public class UpdateBudget extends Pipelet
{
    /**
     * Updates the budget and budget type of an user
     *
     * @param dict a dictionary containing the user, the budget type and the optional budget amount
     * @return int return code. Always PIPELET_NEXT
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        UserBO user = (UserBO)dict.getRequired("UserBO");
        // The dictionary value may be any object; its string form is upper-cased so input such as
        // "monthly" still matches the enum constant name, and an unmatched name makes valueOf
        // throw IllegalArgumentException.
        BudgetType budgetType = BudgetType.valueOf((dict.getRequired("BudgetType").toString().toUpperCase()));
        UserBOOrderApprovalExtension userExtension = (UserBOOrderApprovalExtension)user.getExtension(
                        UserBOOrderApprovalExtension.class);

        Money budgetAmount = (Money)dict.getOptional("BudgetAmount");
        // A missing amount is stored as Money.NOT_AVAILABLE rather than null, which clears any
        // earlier budget.
        if (budgetAmount == null)
        {
            userExtension.setBudget(Money.NOT_AVAILABLE, budgetType);
        }
        else
        {
            userExtension.setBudget(budgetAmount, budgetType);
        }

        // The type is set separately from setBudget, so it is always stored, even when no amount
        // is given.
        userExtension.setBudgetType(budgetType);
        return PIPELET_NEXT;
    }

}
