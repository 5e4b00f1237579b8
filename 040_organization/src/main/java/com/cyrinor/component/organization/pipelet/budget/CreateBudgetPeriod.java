package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.util.Date;

/**
 * The Pipelet creates a budget period for the passed budget objected.
 * <p>
 * <b>DictionaryElementsDescriptors</b>:
 * <ul>
 * <li><b>Budget</b>: Expecting the budget business POM object to which a period should be added.</li>
 * <li><b>FromDate</b>: Expecting the java.util.Date object which defines the start date of the new budget period.</li>
 * <li><b>ToDate</b>: Expecting the java.util.Date object which defines the end date of the new budget period.</li>
 * <li><b>BudgetPeriod</b>: Returning the new created budget period or pipeline error.</li>
 * <li><b>ErrorMessage</b>: Returning here an error message if period is invalid.</li>
 * </ul>
 * 
 * If the new period lies within an existing period of the budget, the pipelet returns a pipeline error.
 * 
 * <br>
 * <p>
 * Parameters:<br>
 * 
 * <ul>
 * <li><b>DefaultDateTimes</b>: Should take the value "true" if the beginning and end of the time period should set to 0:0:0 and
 * 23:59:59, or should be false if unmodified values should use. This parameter is mandatory.</li>
 * </ul>
 * 
 */
@Deprecated
public class CreateBudgetPeriod extends Pipelet
{

    public static final String IO_BUDGET_NAME = "Budget";
    public static final String IO_FROMDATE_NAME = "FromDate";
    public static final String IO_TODATE_NAME = "ToDate";
    public static final String IO_BUDGETPERIOD_NAME = "BudgetPeriod";
    public static final String IO_ERRORMESSAGE_NAME = "ErrorMessage";

    private String cfg_defaultDateTimes;

    private BudgetMgr budgetMgr = null;

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_defaultDateTimes = (String) getConfiguration().get("DefaultDateTimes");

        // A blank or whitespace-only setting counts as missing, so a misconfigured pipelet fails
        // at init rather than on first use.
        if ( (cfg_defaultDateTimes == null) || (cfg_defaultDateTimes.trim().length() == 0) )
        {
            throw new PipelineInitializationException("Mandatory attribute 'DefaultDateTimes'"
                            + " was not found in pipelet configuration.");
        }

        budgetMgr = (BudgetMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.organization.capi.budget.BudgetMgr" );
    }

    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        Budget budget = (Budget) dict.get(IO_BUDGET_NAME);

        if ( budget == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_BUDGET_NAME
                            + "' not available in pipeline dictionary.");
        }

        java.util.Date fromDate = (java.util.Date) dict.get(IO_FROMDATE_NAME);

        if ( fromDate == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_FROMDATE_NAME
                            + "' not available in pipeline dictionary.");
        }

        java.util.Date toDate = (java.util.Date) dict.get(IO_TODATE_NAME);

        if ( toDate == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_TODATE_NAME
                            + "' not available in pipeline dictionary.");
        }

        // Only the exact lowercase string "true" enables normalisation; any other value, such as
        // "TRUE", leaves the dates unchanged.
        if ( cfg_defaultDateTimes.equals("true") )
        {
            // These deprecated Date setters change the caller's objects in place, so the
            // dictionary's FromDate and ToDate are also modified.
            fromDate.setHours(0);
            fromDate.setMinutes(0);
            fromDate.setSeconds(0);

            // The end is set to 23:59:59 on its own day, for example 10:15 becomes 23:59:59;
            // milliseconds are kept as they were.
            toDate.setHours(23);
            toDate.setMinutes(59);
            toDate.setSeconds(59);
        }

        // The overlap check runs on the adjusted dates, so normalisation can turn an allowed range
        // into a rejected one.
        if ( budgetMgr.isInBudgetPeriods(budget, null, fromDate, toDate) )
        {
            // Only this path sets ErrorMessage; a null result from createBudgetPeriod takes the
            // error exit without a message.
            dict.put(IO_ERRORMESSAGE_NAME, "InvalidPeriod");
            return PIPELET_ERROR;
        }

        BudgetPeriod budgetPeriod = budgetMgr.createBudgetPeriod(budget, fromDate, toDate);

        if ( budgetPeriod != null )
        {
            dict.put(IO_BUDGETPERIOD_NAME, budgetPeriod);
            return PIPELET_NEXT;
        }

        return PIPELET_ERROR;
    }
}
