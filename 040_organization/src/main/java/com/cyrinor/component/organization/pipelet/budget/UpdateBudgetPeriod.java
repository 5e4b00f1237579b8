package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.text.ParseException;
import java.util.Date;

/**
 * Reads a budget period ({@link #IO_BUDGETPERIOD_NAME}), amount value ({@link #IO_AMOUNTVALUE_NAME}), amount currency
 * ({@link #IO_AMOUNTCURRENCY_NAME}), a money amount ({@link #IO_AMOUNT_NAME}), a from date ({@link #IO_FROMDATE_NAME})
 * and a ToDate ({@link #IO_TODATE_NAME}) from the pipeline dictionary and updates the budget period.
 *
 */
@Deprecated
public class UpdateBudgetPeriod extends Pipelet {

    /*
     * Instance Attributes, Pipeline Dictionary Input Names
     */

    /**
     * Pipeline dictionary input parameter. This parameter is mandatory.
     */
    public static final String IO_BUDGETPERIOD_NAME = "BudgetPeriod";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. If DefaultAmountValue pipelet config parameter
     * is set and this parameter is not available in the pipeline dictionary, DefaultAmountValue will be used instead.
     * If both parameter 'AmountValue' and 'AmountCurrency' are available, a budget amount from AmountValue and
     * AmountCurrency will be added to the budget period. For this a money object will be generated from AmountValue
     * and AmountCurrency.
     */
    public static final String IO_AMOUNTVALUE_NAME = "AmountValue";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. If DefaultAmountCurrency pipelet config
     * parameter is set and this parameter is not available in the pipeline dictionary, DefaultAmountCurrency will be
     * used instead. If both parameter 'AmountValue' and 'AmountCurrency' are available, a budget amount from
     * AmountValue and AmountCurrency will be added to the budget period. For this a money object will be generated
     * from AmountValue and AmountCurrency.
     */
    public static final String IO_AMOUNTCURRENCY_NAME = "AmountCurrency";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. If a value for Amount (object Money domain) is
     * available in the pipeline dictionary, it will be added to the budget period. Otherwise, the pipeline dictionary
     * parameters <code>AmountValue</code> and <code>AmountCurrency</code> string values will be used instead. If these
     * parameters are not available, the default configuration parameter values <code>DefaultAmountValue</code> and
     * <code>DefaultAmountCurrency</code> - if available - will be used.
     */
    public static final String IO_AMOUNT_NAME = "Amount";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. FromDate must be a valid Date object. If
     * available, it will be added to the budget period after a check of possible period overlaps; if the period
     * overlaps another budget period, the budget period will not be updated.
     */
    public static final String IO_FROMDATE_NAME = "FromDate";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. ToDate must be a valid Date object. If
     * available, it will be added to the budget period after a check of possible period overlaps; if the period
     * overlaps another budget period, the budget period will not be updated.
     */
    public static final String IO_TODATE_NAME = "ToDate";

    /**
     * Pipeline dictionary output parameter. This parameter is the initialized error massage string. This parameter is
     * available, if an error occurs.
     */
    public static final String IO_ERRORMESSAGE_NAME = "ErrorMessage";

    /**
     * Optional pipelet configuration parameter: Default value for the amount value. The default value is used, if
     * there is no value for AmountValue in input dictionary.
     */
    private String cfg_defaultAmountValue;

    /**
     * Optional pipelet configuration parameter: Default value for the amount currency. The default value is used, if
     * there is no value for AmountCurrency in input dictionary.
     */
    private String cfg_defaultAmountCurrency;

    /**
     * Mandatory pipelet configuration parameter: If 'true' and both FromDate and ToDate are available in the pipeline
     * dictionary, the hour, minute and second values of From- and ToDates will automatically be set.
     */
    private String cfg_defaultDateTimes;

    /**
     * This is looked up once in init and reused by every execute call.
     */
    private BudgetMgr budgetMgr = null;

    /**
     * Initializes the BudgetPeriod pipelet from the pipelet configuration.
     * 
     * @throws PipelineInitializationException if the configuration parameter DefaultDateTimes is missing or empty
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException {
        this.cfg_defaultAmountValue = (String)getConfiguration().get("DefaultAmountValue");
        this.cfg_defaultAmountCurrency = (String)getConfiguration().get("DefaultAmountCurrency");
        this.cfg_defaultDateTimes = (String)getConfiguration().get("DefaultDateTimes");

        // The value must be non-blank, but only the exact string "true" turns time adjustment on;
        // any other non-blank value leaves the times unchanged.
        if (this.cfg_defaultDateTimes == null || this.cfg_defaultDateTimes.trim().length() == 0) {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'DefaultDateTimes' was not found in pipelet configuration.");
        }
        
        // Obtain the BudgetMgr
        budgetMgr = (BudgetMgr)NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.organization.capi.budget.BudgetMgr");
    }

    /**
     * Executes the BudgetPeriod pipelet with the given PipelineDictionary.
     * 
     * @param dict the pipeline dictionary from which the input parameter {@link #IO_BUDGETPERIOD_NAME} is read
     * @throws PipeletExecutionException if the mandatory budget period is not available
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        BudgetPeriod budgetPeriod;
        String amountValue;
        String amountCurrency;
        Money amount = null;
        Date fromDate;
        Date toDate;
        // Mandatory pipeline dictionary item
        // -----------------------------------------------------
        budgetPeriod = (BudgetPeriod)dict.get(IO_BUDGETPERIOD_NAME);

        // Check if the mandatory pipeline dictionary is available
        // -----------------------------------------------------
        if (budgetPeriod == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_BUDGETPERIOD_NAME
                            + "' not available in pipeline dictionary.");
        }

        // Optional pipeline dictionary items
        // -----------------------------------------------------
        amountValue = (String)dict.get(IO_AMOUNTVALUE_NAME);
        amountCurrency = (String)dict.get(IO_AMOUNTCURRENCY_NAME);
        // A Money object under Amount wins over the string pair and over the configured defaults.
        amount = (Money)dict.get(IO_AMOUNT_NAME);
        fromDate = (Date)dict.get(IO_FROMDATE_NAME);
        toDate = (Date)dict.get(IO_TODATE_NAME);

        // Use the default values if they are set and the current values are empty.
        if (amountValue == null) {
            // The defaults replace only absent keys; an empty string is passed to the parser as
            // given.
            amountValue = this.cfg_defaultAmountValue;
        }
        if (amountCurrency == null) {
            amountCurrency = this.cfg_defaultAmountCurrency;
        }

        // At least one amount parameter must be available. Otherwise, no amount is updated.
        if (amount != null) {
            // Updates the amount if possible
            budgetPeriod.setAmount(amount);
        }
        else if (amountValue != null && amountCurrency != null) {
            try {
                InputParser parser = new InputParser();
                // If parsing fails, nothing has been changed on the budget period yet, because the
                // amount is written before the dates.
                amount = parser.parseMoney(amountValue, amountCurrency, null, null);
                // Updates the amount if possible
                budgetPeriod.setAmount(amount);
            }
            catch (ParseException e) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", e);
                dict.put(IO_ERRORMESSAGE_NAME, "InvalidAmount");
                return PIPELET_ERROR;
            }
        }

        // Set the default times of day for the dates
        if (this.cfg_defaultDateTimes.equals("true")) {
            // The times are normalized only when both dates are present. A lone FromDate or ToDate
            // keeps its original time of day.
            if (fromDate != null && toDate != null) {
                // The Date objects taken from the dictionary are changed in place, so the caller
                // sees the new times as well. Example: 10:30 on the from date becomes 00:00:00,
                // and the to date becomes 23:59:59 of its own day.
                fromDate.setHours(0);
                fromDate.setMinutes(0);
                fromDate.setSeconds(0);
                toDate.setHours(23);
                toDate.setMinutes(59);
                toDate.setSeconds(59);
            }
        }

        // Check if the given budget period (from date to date) can be added to the current budget; if yes
        // update it, otherwise not
        if (this.budgetMgr.isInBudgetPeriods(budgetPeriod.getBudget(), budgetPeriod, fromDate, toDate)) {
            // Budget period can't be updated because the given period cause an overlap to another budget
            // period
            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                            "Given period (From: " + fromDate + " - To:" + toDate
                                            + ") cause an overlap with another budget period.");

            // On an overlap the amount set above stays applied; only the dates are rejected.
            dict.put(IO_ERRORMESSAGE_NAME, "InvalidPeriod");
            return PIPELET_ERROR;
        }

        if (fromDate != null) {
            // Each date is written on its own, so a null date keeps the period's stored value.
            budgetPeriod.setFromDate(fromDate);
        }
        if (toDate != null) {
            budgetPeriod.setToDate(toDate);
        }

        return PIPELET_NEXT;
    }

}
