/*
 * Collects the budgets attached to a given scope object and stores the manager's result under
 * "Budgets". The budget manager is resolved in init and must be present before execute runs.
 */
package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

@Deprecated
public class GetBudgetsByScope extends Pipelet
{

    public static final String IO_SCOPE_NAME = "Scope";
    public static final String IO_BUDGETS_NAME = "Budgets";

    private BudgetMgr budgetMgr = null;

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        budgetMgr = (BudgetMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.organization.capi.budget.BudgetMgr" );
    }

    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        PersistentObject scope = (PersistentObject) dict.get(IO_SCOPE_NAME);

        // Scope is the only input and is mandatory; its absence raises an exception instead of
        // taking an error exit.
        if ( scope == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_SCOPE_NAME
                            + "' not available in pipeline dictionary.");
        }

        // Whatever the manager returns is stored unchecked and the next exit follows in every
        // case, so an empty result is left for the caller to handle.
        dict.put(IO_BUDGETS_NAME, budgetMgr.getBudgetsByScope(scope));

        return PIPELET_NEXT;
    }
}
