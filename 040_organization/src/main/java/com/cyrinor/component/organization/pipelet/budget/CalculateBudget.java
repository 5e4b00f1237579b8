package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

import java.util.Date;

import javax.inject.Inject;

/**
 * The Pipelet calculates the business money of a budget. For this it's necessary to determine the corresponding period of the
 * budget, taking in account if it's period should be calculated strictly (Boolean = true) or not (Boolean = false).
 * <p>
 * require Budget 
 * require DNOPT NonStrictPeriodMatching
 * require OPT Date use current date if not set
 * create Amount
 * create Remaining
 * create Spending
 */

@Deprecated

public class CalculateBudget extends Pipelet
{

    public static final String IO_BUDGET_NAME = "Budget";
    public static final String IO_DATE_NAME = "Date";
    public static final String IO_AMOUNT_NAME = "Amount";
    public static final String IO_SPENDING_NAME = "Spending";
    public static final String IO_REMAINING_NAME = "Remaining";
    public static final String DN_NON_STRICT = "NonStrictPeriodMatching";

    @Inject
    private BudgetMgr budgetMgr;

    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        Budget budget = (Budget) dict.getRequired(IO_BUDGET_NAME);
        Boolean nonStrict = (Boolean) dict.getOptional(DN_NON_STRICT, Boolean.FALSE);
        // When the dictionary has no Date, the current time of this call is used, so each
        // execution measures against its own moment.
        java.util.Date date = (Date) dict.getOptional(IO_DATE_NAME,new Date());
        
        // All three lookups get the same budget, date and matching mode, so amount, spending and
        // remaining refer to one period.
        Money amount = budgetMgr.getBudgetAmount(budget,date,nonStrict);
        Money spending = budgetMgr.getBudgetSpending(budget,date,nonStrict);
        Money remaining = budgetMgr.getBudgetRemaining(budget,date,nonStrict);

        /*
         * Spending is not available if no budget period is active for the budget and date;
         * in this case a zero money in the currency of the amount is used.
         */
        if (! spending.isAvailable() )
        {
            // The zero value takes the currency of the amount, so Amount and Spending stay in one
            // currency for later arithmetic.
            spending = Money.getZeroMoney( amount.getCurrencyMnemonic() );
        }

        // The outputs are written only after all three values are computed, so a failing lookup
        // leaves none of them in the dictionary.
        dict.put(IO_AMOUNT_NAME, amount);
        dict.put(IO_REMAINING_NAME, remaining);
        dict.put(IO_SPENDING_NAME, spending);

        return PIPELET_NEXT;
    }

}
