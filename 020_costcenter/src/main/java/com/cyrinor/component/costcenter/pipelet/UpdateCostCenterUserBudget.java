/*
 * Stores a per-user budget and budget period for one cost center through the user's cost center
 * budget extension, keyed by the cost center's ID. The two values are optional and written
 * independently, so either one can be updated alone.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterBudgetExtension;
import com.cyrinor.component.user.capi.UserBO;

public class UpdateCostCenterUserBudget extends Pipelet
{

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        CostCenterBO costCenterBO = (CostCenterBO) aPipelineDictionary.getRequired("CostCenterBO");
        UserBO userBO = (UserBO) aPipelineDictionary.getRequired("UserBO");
        UserBOCostCenterBudgetExtension costCenterBudgetExtension = userBO.getExtension(UserBOCostCenterBudgetExtension.class);

        String budgetPeriod = (String) aPipelineDictionary.getOptional("BudgetPeriod");
        // Only null is skipped, so an empty period string is still written, unlike the
        // empty-string checks in UpdateCostCenter.
        if (budgetPeriod != null)
        {
            costCenterBudgetExtension.setBudgetPeriod(costCenterBO.getID(), budgetPeriod);
        }

        Money budget = (Money) aPipelineDictionary.getOptional("Budget");
        // A missing budget leaves the stored one unchanged, so this pipelet cannot clear a budget.
        if (budget != null)
        {
            costCenterBudgetExtension.setBudget(costCenterBO.getID(), budget);
        }
        return PIPELET_NEXT;
    }
}
