/*
 * Looks up the budget of an account, optionally narrowed by a scope, and places it in the pipeline
 * dictionary under "Budget". init resolves the budget manager once by its interface name, and
 * execute uses it, so execute depends on init having run first. A missing Account stops the
 * pipeline with an exception, while a lookup that finds nothing is reported through the error exit
 * instead.
 */
package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

/**
 * The Pipelet returns the corresponding budget object for an account entry, optionally for a given scope. If there is no budget
 * for this account, the pipelet returns a pipeline error.
 */
@Deprecated
public class GetBudgetByAccount extends Pipelet
{

    public static final String IO_ACCOUNT_NAME = "Account";
    public static final String IO_SCOPE_NAME = "Scope";
    public static final String IO_BUDGET_NAME = "Budget";

    /**
     * Stays null until init resolves it; execute dereferences it without a check.
     */
    private BudgetMgr budgetMgr = null;

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        budgetMgr = (BudgetMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.organization.capi.budget.BudgetMgr" );
    }

    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        Account account = (Account) dict.get(IO_ACCOUNT_NAME);

        if ( account == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNT_NAME
                            + "' not available in pipeline dictionary.");
        }

        PersistentObject scope = (PersistentObject) dict.get(IO_SCOPE_NAME);

        Budget budget = null;

        // A Scope entry selects the two-argument lookup; without one the account-only lookup is
        // used, so the same account can yield different budgets depending on whether Scope is
        // present.
        if ( scope != null )
        {
            budget = budgetMgr.getBudget(account, scope);
        }
        else
        {
            budget = budgetMgr.getBudget(account);
        }

        // When no budget is found the dictionary is left unchanged, so an older "Budget" entry
        // from an earlier step is not overwritten.
        if ( budget != null )
        {
            dict.put(IO_BUDGET_NAME, budget);
            return PIPELET_NEXT;
        }

        return PIPELET_ERROR;
    }
}
