package com.cyrinor.component.organization.pipelet.budget;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.organization.capi.budget.Budget;

import java.text.ParseException;

/**
 * Reads a budget ({@link #IO_BUDGET_NAME}), periodic amount value ({@link #IO_AMOUNTVALUE_NAME}), periodic amount
 * currency ({@link #IO_AMOUNTCURRENCY_NAME}), budget periodic {@link Money} amount ({@link #IO_AMOUNT_NAME}) and an
 * amount interval {@link #IO_INTERVAL_NAME} from the pipeline dictionary and updates the budget.
 *
 */
@Deprecated
public class UpdateBudget extends Pipelet {
    /*
     * Instance Attributes, Pipeline Dictionary Input Names
     */
    /**
     * Pipeline dictionary input parameter. This parameter is mandatory.
     */
    public static final String IO_BUDGET_NAME = "Budget";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. If DefaultAmountValue pipelet config parameter
     * is set and this parameter is not available in the pipeline dictionary, DefaultAmountValue will be used instead.
     * If both parameter 'AmountValue' and 'AmountCurrency' are available, a budget amount from AmountValue and
     * AmountCurrency, occurring per period, will be added to the budget. For this a money object will be generated
     * from AmountValue and AmountCurrency.
     */
    public static final String IO_AMOUNTVALUE_NAME = "AmountValue";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. If DefaultAmountCurrency pipelet config
     * parameter is set and this parameter is not available in the pipeline dictionary, DefaultAmountCurrency will be
     * used instead. If both parameter 'AmountValue' and 'AmountCurrency' are available, a budget amount from
     * AmountValue and AmountCurrency, occurring per period, will be added to the budget. For this a money object will
     * be generated from AmountValue and AmountCurrency.
     */
    public static final String IO_AMOUNTCURRENCY_NAME = "AmountCurrency";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. If a value for Amount (object Money domain) is
     * available in the pipeline dictionary, it will be added to the budget. Otherwise, the pipeline dictionary
     * parameters <code>AmountValue</code> and <code>AmountCurrency</code> string values will be used instead. If these
     * parameters are not available, the default configuration parameter values <code>DefaultAmountValue</code> and
     * <code>DefaultAmountCurrency</code> - if available - will be used.
     */
    public static final String IO_AMOUNT_NAME = "Amount";

    /**
     * Pipeline dictionary input parameter. This parameter is optional. If parameter 'Interval' is available in the
     * pipeline dictionary, a budget interval from Interval will be added to the budget. Otherwise the configured
     * default interval is used.
     */
    public static final String IO_INTERVAL_NAME = "Interval";

    /**
     * Pipeline dictionary output parameter name.
     */
    public static final String DN_ERROR_CODE = "ErrorCode";

    /**
     * Configuration parameter Amount Value.
     */
    private String cfg_defaultAmountValue;

    /**
     * Configuration parameter Amount Currency.
     */
    private String cfg_defaultAmountCurrency;

    /**
     * optional default value for interval.
     */
    private int cfg_defaultInterval = 0;

    /**
     * Initializes the pipelet from the pipelet configuration. An invalid DefaultInterval is logged and replaced by 0.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException {
        // Get the configuration parameter's value
        this.cfg_defaultAmountValue = (String)getConfiguration().get("DefaultAmountValue");
        this.cfg_defaultAmountCurrency = (String)getConfiguration().get("DefaultAmountCurrency");

        // Only a present DefaultInterval is parsed; an absent one keeps the field at 0, which
        // execute treats as "leave the interval unchanged".
        if (getConfiguration().get("DefaultInterval") != null) {
            try {
                this.cfg_defaultInterval = Integer.valueOf((String)getConfiguration().get("DefaultInterval"));
            }
            catch (NumberFormatException e) {
                // A malformed DefaultInterval does not fail initialization; the pipelet still
                // starts and simply never applies a default interval.
                Logger.error(this, "Invalid number format", e);
                this.cfg_defaultInterval = 0;
            }
        }
    }

    /**
     * Executes the pipelet with the given PipelineDictionary.
     * 
     * @param dict the pipeline dictionary containing the parameter
     * @exception PipeletExecutionException if the mandatory budget is not available
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // Declaration
        // -----------------------------------------------------
        Budget budget;
        String amountValue;
        String amountCurrency;
        Money amount;
        String interval;
        int iInterval = 0;
        InputParser parser;

        // Pipeline dictionary items
        // -----------------------------------------------------
        budget = (Budget)dict.get(IO_BUDGET_NAME);

        // Check if the mandatory pipeline dictionary is available
        // -----------------------------------------------------
        if (budget == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_BUDGET_NAME + "' not available in pipeline dictionary.");
        }

        // Optional pipeline dictionary items
        // -----------------------------------------------------
        amountValue = (String)dict.get(IO_AMOUNTVALUE_NAME);
        amountCurrency = (String)dict.get(IO_AMOUNTCURRENCY_NAME);
        // Amount takes precedence over AmountValue and AmountCurrency; when it is present, the
        // string pair and the defaults are ignored.
        amount = (Money)dict.get(IO_AMOUNT_NAME);
        interval = (String)dict.get(IO_INTERVAL_NAME);

        // Use the default values if they are set and the current values are empty.
        if (amountValue == null) {
            // The defaults apply only when the key is absent (null). An empty string from the
            // dictionary is kept and passed on to the parser.
            amountValue = this.cfg_defaultAmountValue;
        }
        if (amountCurrency == null) {
            amountCurrency = this.cfg_defaultAmountCurrency;
        }

        // Get input parser
        parser = new InputParser();

        // parse the interval string
        if (interval != null) {
            try {
                // A dictionary interval of "0" parses successfully but is then skipped by the zero
                // check below, so it does not override the stored interval.
                iInterval = parser.parseInteger(interval, null, null);
            }
            catch (ParseException e) {
                Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", e);
                dict.put(DN_ERROR_CODE, "InvalidInterval");
                return PIPELET_ERROR;
            }
            catch (IllegalArgumentException e) {
                // IllegalArgumentException is reported as InvalidPattern rather than
                // InvalidInterval, so callers can tell the two failure kinds apart by ErrorCode.
                Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", e);
                dict.put(DN_ERROR_CODE, "InvalidPattern");
                return PIPELET_ERROR;

            }
        }
        else {
            // The configured default is used only when no Interval key is present at all; an
            // Interval that fails to parse returns an error instead.
            iInterval = this.cfg_defaultInterval;
        }

        // Updates the interval if possible
        if (iInterval != 0) {
            // A value of 0 means "no interval given". Any nonzero value, negative ones included,
            // is written to the budget.
            budget.setInterval(iInterval);
        }

        // At least one amount parameter must be available. Otherwise, no amount is updated.
        if (amount != null) {
            // If neither an Amount nor a complete value/currency pair is available, the budget
            // amount stays untouched and the pipelet still returns PIPELET_NEXT.
            budget.setAmount(amount);
        }
        else if (amountValue != null && amountCurrency != null) {
            // Set budget's amount
            try {
                // If parsing fails, the interval set above has already been applied to the budget.
                // An InvalidAmount error therefore does not undo the interval change.
                amount = parser.parseMoney(amountValue, amountCurrency, null, null);
                budget.setAmount(amount);
            }
            catch (ParseException e) {
                Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", e);
                dict.put(DN_ERROR_CODE, "InvalidAmount");
                return PIPELET_ERROR;
            }
        }

        return PIPELET_NEXT;
    }

}
