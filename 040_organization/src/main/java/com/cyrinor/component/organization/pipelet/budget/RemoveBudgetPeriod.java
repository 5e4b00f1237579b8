/*
 * Deletes the budget period passed in under "BudgetPeriod" through the budget manager. init
 * resolves that manager before execute can use it.
 */
package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

/**
 * The Pipelet removes a budget period object from business context.
 */
@Deprecated
public class RemoveBudgetPeriod extends Pipelet
{

    public static final String IO_BUDGETPERIOD_NAME = "BudgetPeriod";

    private BudgetMgr budgetMgr = null;

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        budgetMgr = (BudgetMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.organization.capi.budget.BudgetMgr" );
    }

    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        BudgetPeriod budgetPeriod = (BudgetPeriod) dict.get(IO_BUDGETPERIOD_NAME);

        // The period is the only input; without it the pipelet throws rather than taking an error
        // exit, which it does not have.
        if ( budgetPeriod == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_BUDGETPERIOD_NAME
                            + "' not available in pipeline dictionary.");
        }

        // The next exit follows unconditionally, and the "BudgetPeriod" entry is left in place, so
        // later steps still see the removed period object.
        budgetMgr.removeBudgetPeriod(budgetPeriod);

        return PIPELET_NEXT;
    }
}
