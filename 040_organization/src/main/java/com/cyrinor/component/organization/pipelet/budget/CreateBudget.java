package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

/**
 * The Pipelet creates a budget object for the passed account. Additionally a scope and a scope type can be set. After creating a
 * new budget the budget object can be found at dictionary key "Budget".<br>
 * <b>Input:</b><br>
 * <ul>
 * <li><b>Account</b>: the account entry for which a new budget object should be created.
 * <li><b>ScopeType</b>: (optional) a string holding an int value; if not set, the configured DefaultScopeType is used.
 * <li><b>Scope</b>: (optional) the scope of the budget.
 * <li><b>TypeCode</b>: (optional) a string holding an int value; if not set, the configured DefaultTypeCode is used.
 * </ul>
 * <b>Output:</b><br>
 * <ul>
 * <li><b>Budget</b>: the created budget object.
 * </ul>
 */
@Deprecated
public class CreateBudget extends Pipelet
{

    public static final String IO_ACCOUNT_NAME = "Account";
    public static final String IO_SCOPE_NAME = "Scope";
    public static final String IO_SCOPETYPE_NAME = "ScopeType";
    public static final String IO_TYPECODE_NAME = "TypeCode";
    public static final String IO_BUDGET_NAME = "Budget";

    private int cfg_defaultScopeType = 0;
    private int cfg_defaultTypeCode = 0;

    private BudgetMgr budgetMgr = null;

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        if ( getConfiguration().get("DefaultScopeType") != null )
        {
            try
            {
                // The configuration value is cast to String, so a non-string entry fails with a
                // ClassCastException rather than being logged.
                cfg_defaultScopeType = Integer.valueOf( (String) getConfiguration().get("DefaultScopeType") );
            }
            catch (NumberFormatException ex)
            {
                Logger.error( this, "Invalid number format", ex );
                // A malformed configured number falls back to 0 after logging, so init never fails
                // on this setting.
                cfg_defaultScopeType = 0;
            }
        }

        if ( getConfiguration().get("DefaultTypeCode") != null )
        {
            try
            {
                cfg_defaultTypeCode = Integer.valueOf( (String) getConfiguration().get("DefaultTypeCode") );
            }
            catch (NumberFormatException ex)
            {
                Logger.error( this, "Invalid number format", ex );
                cfg_defaultTypeCode = 0;
            }
        }

        // The manager is looked up once at init and shared by every execution of this pipelet
        // instance.
        budgetMgr = (BudgetMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.organization.capi.budget.BudgetMgr" );
    }

    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        // The account is mandatory; a missing one aborts the pipeline with an exception instead of
        // taking the error exit.
        Account account = (Account) dict.get(IO_ACCOUNT_NAME);

        if ( account == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNT_NAME
                            + "' not available in pipeline dictionary.");
        }

        PersistentObject scope = (PersistentObject) dict.get(IO_SCOPE_NAME);
        String scopeType = (String) dict.get(IO_SCOPETYPE_NAME);
        String typeCode = (String) dict.get(IO_TYPECODE_NAME);
        int typeCodeValue = 0;
        int scopeTypeValue = 0;

        if ( typeCode != null )
        {
            try
            {
                // A non-numeric dictionary value takes the error exit, unlike a bad configured
                // default, which silently becomes 0.
                typeCodeValue = Integer.valueOf(typeCode);
            }
            catch (NumberFormatException ex)
            {
                Logger.log( LogScope.ERROR, "organization", this, "organization.Error", ex );
                return PIPELET_ERROR;
            }
        }
        else
        {
            // The dictionary value takes precedence; the configured default applies only when the
            // key is absent.
            typeCodeValue = cfg_defaultTypeCode;
        }

        if ( scopeType != null )
        {
            try
            {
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
            // The scope type is resolved even without a scope, but only the scoped create call
            // uses it.
            scopeTypeValue = cfg_defaultScopeType;
        }

        Budget budget = null;

        if ( scope != null )
        {
            // With a scope, the budget is tied to it with the resolved scope type; without one,
            // only the type code is passed.
            budget = budgetMgr.createBudget(account, scope, scopeTypeValue, typeCodeValue);
        }
        else
        {
            budget = budgetMgr.createBudget(account, typeCodeValue);
        }

        if ( budget != null )
        {
            dict.put(IO_BUDGET_NAME, budget);
            return PIPELET_NEXT;
        }

        // A null result from the manager is reported through the error exit, and no Budget key is
        // written.
        return PIPELET_ERROR;
    }
}
