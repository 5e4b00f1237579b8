/*
 * Applies optional edits from the pipeline dictionary to a required cost center object and changes
 * only the values that were supplied. Name and display name are set when non-empty and the owner
 * when non-null. The budget comes from either a fixed or a recurring branch, and the pipelet then
 * always returns PIPELET_NEXT.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.user.capi.UserBO;

public class UpdateCostCenter extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // Only the cost center is required; every other key is optional, so an absent key leaves
        // the current value untouched.
        CostCenterBO costCenter = (CostCenterBO) aPipelineDictionary.getRequired("CostCenterBO");
        String name = (String) aPipelineDictionary.getOptional("CostCenterNumber");
        String displayName = (String) aPipelineDictionary.getOptional("CostCenterName");
        String budgetType = (String) aPipelineDictionary.getOptional("CostCenterBudgetType");
        Money fixedBudgetValue = (Money) aPipelineDictionary.getOptional("CostCenterFixedBudgetValue");
        Money recurringBudgetValue = (Money) aPipelineDictionary.getOptional("CostCenterRecurringBudgetValue");
        String budgetPeriod = (String) aPipelineDictionary.getOptional("CostCenterBudgetPeriod");
        UserBO owner = (UserBO) aPipelineDictionary.getOptional("CostCenterOwner");

        if (!Strings.isNullOrEmpty(name))
        {
            costCenter.setName(name);
        }

        if (!Strings.isNullOrEmpty(displayName))
        {
            costCenter.setDisplayName(displayName);
        }

        // The fixed branch needs budget type "fixed" in any letter case plus a fixed value; for
        // example, "FIXED" with a value sets that budget and stores the period as lowercase
        // "fixed".
        if ("fixed".equalsIgnoreCase(budgetType) && fixedBudgetValue != null)
        {
            costCenter.setBudget(fixedBudgetValue);
            costCenter.setBudgetPeriod("fixed");
        }
        else
        {
            // The recurring branch also runs when the type is "fixed" but no fixed value was
            // given; it needs both a non-empty period and a recurring value, otherwise budget and
            // period stay as they were.
            if (!Strings.isNullOrEmpty(budgetPeriod) && recurringBudgetValue != null)
            {
                costCenter.setBudget(recurringBudgetValue);
                costCenter.setBudgetPeriod(budgetPeriod);
            }
        }

        if (owner != null)
        {
            costCenter.setOwner(owner);
        }
        return PIPELET_NEXT;
    }
}
