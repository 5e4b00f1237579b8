/*
 * Reads a user, a cost center, a money budget and a budget period from the pipeline dictionary and
 * adds the user as a buyer of that cost center with that budget and period.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The Class AddBuyerToCostCenter.
 *
 */
public class AddBuyerToCostCenter extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        UserBO user = (UserBO) aPipelineDictionary.getRequired("UserBO");
        CostCenterBO costCenter = (CostCenterBO) aPipelineDictionary.getRequired("CostCenterBO");
        Money budget = (Money) aPipelineDictionary.getRequired("Budget");
        String budgetPeriod = (String) aPipelineDictionary.getRequired("BudgetPeriod");
        // Nothing is written back to the dictionary; the change is made only on the cost center
        // object, and the step always continues with PIPELET_NEXT.
        costCenter.addBuyer(user, budget, budgetPeriod);
        return PIPELET_NEXT;
    }
}
