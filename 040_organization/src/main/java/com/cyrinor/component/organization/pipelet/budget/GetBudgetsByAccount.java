/*
 * Lists the budgets of an account, optionally limited to one scope type, and stores the manager's
 * result under "Budgets". The scope type comes from the "ScopeType" string input or, when that is
 * absent, from the "DefaultScopeType" configuration read once in init. A value of 0 from either
 * source means no filter. A bad pipeline value fails only that call, while a bad configuration
 * value is logged at init and replaced by 0.
 */
package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

/**
 * The Pipelet returns a list of budget POM objects for a defined account. The scope type defines the business context of the
 * budget; a scope type of 0 returns the budgets of all scopes.
 */
@Deprecated
public class GetBudgetsByAccount extends Pipelet
{

    public static final String IO_ACCOUNT_NAME = "Account";
    public static final String IO_SCOPETYPE_NAME = "ScopeType";
    public static final String IO_BUDGETS_NAME = "Budgets";

    /**
     * Parsed from configuration in init; stays 0 when the setting is missing or not an integer.
     */
    private int cfg_defaultScopeType = 0;

    private BudgetMgr budgetMgr = null;

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        if ( getConfiguration().get("DefaultScopeType") != null )
        {
            try
            {
                cfg_defaultScopeType = Integer.valueOf( (String) getConfiguration().get("DefaultScopeType") );
            }
            catch (NumberFormatException ex)
            {
                Logger.error( this, "Invalid number format", ex );
                cfg_defaultScopeType = 0;
            }
        }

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

        String scopeType = (String) dict.get(IO_SCOPETYPE_NAME);
        int scopeTypeValue = 0;

        if ( scopeType != null )
        {
            try
            {
                // Integer.valueOf accepts only an optional sign and digits, so "3" gives 3 but "
                // 3" or "abc" throws. That leads to the error exit with no "Budgets" entry
                // written.
                scopeTypeValue = Integer.valueOf(scopeType);
            }
            catch (NumberFormatException ex)
            {
                Logger.log( LogScope.ERROR, "organization", this, "organization.Error", ex );
                return PIPELET_ERROR;
            }
        }
        else
        {
            scopeTypeValue = cfg_defaultScopeType;
        }

        // Example: ScopeType "2" calls getBudgets(account, 2). With ScopeType absent and no
        // configured default the value is 0, so all budgets of the account are requested.
        if ( scopeTypeValue != 0 )
        {
            dict.put(IO_BUDGETS_NAME, budgetMgr.getBudgets(account, scopeTypeValue));
        }
        else
        {
            dict.put(IO_BUDGETS_NAME, budgetMgr.getBudgets(account));
        }

        return PIPELET_NEXT;
    }
}
