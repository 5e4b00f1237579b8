/*
 * Resolves a budget from the identifier string in "BudgetUUID" and publishes it as "Budget". It
 * takes the error exit when the manager returns no budget. The manager is looked up in init and
 * reused by each execute call.
 */
package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

@Deprecated
public class GetBudgetByUUID extends Pipelet
{

    public static final String IO_BUDGETUUID_NAME = "BudgetUUID";
    public static final String IO_BUDGET_NAME = "Budget";

    private BudgetMgr budgetMgr = null;

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        budgetMgr = (BudgetMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.organization.capi.budget.BudgetMgr" );
    }

    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        String budgetUUID = (String) dict.get(IO_BUDGETUUID_NAME);

        // Only null is rejected here; any non-null string, even a malformed one, goes to the
        // manager and ends in the error exit if it yields no budget.
        if ( budgetUUID == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_BUDGETUUID_NAME
                            + "' not available in pipeline dictionary.");
        }

        Budget budget = budgetMgr.getBudget(budgetUUID);

        // Nothing is written on the error path, so callers must not read "Budget" after that exit.
        if ( budget != null )
        {
            dict.put(IO_BUDGET_NAME, budget);
            return PIPELET_NEXT;
        }

        return PIPELET_ERROR;
    }

}
