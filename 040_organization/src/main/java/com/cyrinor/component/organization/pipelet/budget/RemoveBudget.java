/*
 * Deletes the budget passed in under "Budget" through the budget manager. init looks that manager
 * up by its interface name before any execute call.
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

/**
 * The Pipelet removes a budget object from business context.
 */
@Deprecated
public class RemoveBudget extends Pipelet
{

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
        Budget budget = (Budget) dict.get(IO_BUDGET_NAME);

        // A missing budget aborts with an exception; this pipelet has no error exit.
        if ( budget == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_BUDGET_NAME
                            + "' not available in pipeline dictionary.");
        }

        // The next exit follows this call unconditionally, and the "Budget" entry stays in the
        // dictionary, so later steps still hold a reference to the removed object.
        budgetMgr.removeBudget(budget);

        return PIPELET_NEXT;
    }
}
