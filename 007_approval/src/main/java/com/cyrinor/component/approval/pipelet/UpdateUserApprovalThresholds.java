/*
 * Copies two optional amounts from the pipeline dictionary onto the order-approval extension of
 * the required user. Each absent amount is replaced by Money.NOT_AVAILABLE, so both setters are
 * called on every run.
 */
package com.cyrinor.component.approval.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * This pipelet updates the approval threshold attributes of a {@link UserBO} user
 */
public class UpdateUserApprovalThresholds extends Pipelet
{
    /**
     * Updates the approval threshold attributes of a {@link UserBO} user.
     * Missing amounts are stored as not available.
     */
    public int execute(PipelineDictionary pipelineDict) throws PipeletExecutionException
    {
        UserBO user = (UserBO)pipelineDict.getRequired("UserBO");
        Money monthlyBudget = (Money)pipelineDict.getOptional("MonthlyBudget");
        UserBOOrderApprovalExtension userExtension = (UserBOOrderApprovalExtension)user.getExtension(
                        UserBOOrderApprovalExtension.class);

        // A null result, meaning no amount was supplied, stores NOT_AVAILABLE rather than leaving
        // the setter uncalled.
        if (monthlyBudget == null)
        {
            userExtension.setMonthlyBudget(Money.NOT_AVAILABLE);
        }
        else
        {
            userExtension.setMonthlyBudget(monthlyBudget);
        }

        // The threshold is handled independently of the monthly budget, with the same null
        // substitution.
        Money threshold = (Money)pipelineDict.getOptional("SingleOrderThresholdAmount");

        if (threshold == null)
        {
            userExtension.setSingleOrderThresholdAmount(Money.NOT_AVAILABLE);
        }
        else
        {
            userExtension.setSingleOrderThresholdAmount(threshold);
        }

        // No branch returns any other code, so the pipeline always proceeds to the next node.
        return PIPELET_NEXT;
    }
}
