/*
 * Resolves a single budget period from the identifier string under "BudgetPeriodUUID" and stores
 * it as "BudgetPeriod". init fetches the budget manager by its interface name, and execute needs
 * that done first because the field starts out null.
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

@Deprecated
public class GetBudgetPeriodByUUID extends Pipelet
{

    public static final String IO_BUDGETPERIODUUID_NAME = "BudgetPeriodUUID";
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
        String budgetPeriodUUID = (String) dict.get(IO_BUDGETPERIODUUID_NAME);

        // A missing identifier aborts with an exception, whereas an unknown identifier is an
        // ordinary outcome routed to the error exit below.
        if ( budgetPeriodUUID == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_BUDGETPERIODUUID_NAME
                            + "' not available in pipeline dictionary.");
        }

        BudgetPeriod budgetPeriod = budgetMgr.getBudgetPeriod(budgetPeriodUUID);

        // The next exit is taken only with a period in the dictionary; the error exit leaves
        // "BudgetPeriod" untouched.
        if ( budgetPeriod != null )
        {
            dict.put(IO_BUDGETPERIOD_NAME, budgetPeriod);
            return PIPELET_NEXT;
        }

        return PIPELET_ERROR;
    }

}
