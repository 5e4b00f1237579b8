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
import com.cyrinor.component.foundation.capi.common.PeriodValidator;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Uses the configured prefix and a date pattern ({@link #IO_DATEPATTERN_NAME}) from the pipeline dictionary to read
 * from dates, to dates and amounts of BudgetPeriods from forms in order to validate them. If the values are valid,
 * these are added to the corresponding budget periods.
 *
 */
@Deprecated
public class UpdateBudgetPeriodsByForm extends Pipelet {

    /*
     * Pipeline Dictionary Keys
     */
    /**
     * Pipeline dictionary input parameter. This parameter is mandatory. This parameter contains the date/time pattern
     * which is required to parse the date and time of the pipeline dictionary request parameters into a corresponding
     * Date object.
     */
    public static final String IO_DATEPATTERN_NAME = "DatePattern";

    /**
     * Pipeline dictionary output parameter. This parameter is the initialized error massage string. This parameter is
     * available, if an error occurs at the validation of a budget period from-to-date pair.
     */
    public static final String IO_ERRORMESSAGE_NAME = "ErrorMessage";

    /**
     * Pipeline dictionary output parameter. This parameter contains a map. This map contains the invalid budget period
     * - from date pairs (budget period as key, invalid string representation of a from date - as value) of a period
     * overlap or a wrong date string.
     */
    public static final String IO_INVALIDFROMDATES_NAME = "InvalidFromDates";

    /**
     * Pipeline dictionary output parameter. This parameter contains a map. This map contains the invalid budget period
     * - to date pairs (budget period as key, invalid string representation of a to date - as value) of a period overlap
     * or a wrong date string.
     */
    public static final String IO_INVALIDTODATES_NAME = "InvalidToDates";

    /**
     * Pipeline dictionary output parameter. This parameter contains a map. This map contains the invalid budget period
     * - amount pairs (budget period as key, invalid string representation of an amount value - as value).
     */
    public static final String IO_INVALIDAMOUNTS_NAME = "InvalidAmounts";

    /*
     * Pipelet configuration parameters (mandatory): the prefix used with the budget period id to read the form values,
     * and the flag that sets the hour, minute and second values of From- and ToDates if 'true'
     */
    private String cfg_prefix;
    /**
     * Only the exact value "true" makes the loop below set the from time to 00:00:00 and the to
     * time to 23:59:59.
     */
    private String cfg_defaultDateTimes;

    /*
     * Internal supportive constants for this Pipelet
     */
    private static final String FROM = "From";
    private static final String TO = "To";
    private static final String UL = "_";
    private static final String AMOUNTVALUE = "AmountValue";
    private static final String AMOUNTCURRENCY = "AmountCurrency";

    private BudgetMgr budgetMgr = null;

    /**
     * One parser is created in init and shared by all execute calls of this pipelet instance.
     */
    private InputParser parser = null;

    /**
     * Initializes the pipelet UpdateBudgetPeriodsByForm from the pipelet configuration.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException {
        cfg_prefix = (String)getConfiguration().get("Prefix");
        if (cfg_prefix == null || cfg_prefix.trim().length() == 0) {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'Prefix' was not found in pipelet configuration.");
        }

        cfg_defaultDateTimes = (String)getConfiguration().get("DefaultDateTimes");
        if (cfg_defaultDateTimes == null || cfg_defaultDateTimes.trim().length() == 0) {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'DefaultDateTimes' was not found in pipelet configuration.");
        }

        budgetMgr = (BudgetMgr)NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.organization.capi.budget.BudgetMgr");
        parser = new InputParser();
    }

    /**
     * Reads the date pattern from the pipeline dictionary by the key IO_DATEPATTERN_NAME. If it is not available in
     * the pipeline dictionary, an exception is thrown.
     * 
     * @param dict Pipeline dictionary
     * @return <b>PIPELET_NEXT</b>
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // Declaration
        // -----------------------------------------------------
        String datePattern;
        BudgetPeriod budgetPeriod;
        String fromString;
        String toString;
        String amountValue;
        String amountCurrency;
        Money amount;
        Date from;
        Date to;
        PeriodValidator pv;
        // A raw Iterator, keyed by budget period id, used only in the update phase after
        // validation.
        Iterator budgetPeriods;
        Map validFromMap;
        Map validToMap;
        Map amountMap;
        Map invalidAmounts;
        Map invalidFromDates;
        Map invalidToDates;

        // Pipeline dictionary items
        // -----------------------------------------------------
        datePattern = (String)dict.get(IO_DATEPATTERN_NAME);

        // Check if the mandatory pipeline dictionary is available
        // -----------------------------------------------------
        if (datePattern == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DATEPATTERN_NAME
                            + "' not available in pipeline dictionary.");
        }

        // Initialize lists for invalid budget period - date pairs
        // -----------------------------------------------------
        invalidFromDates = new HashMap();
        // These maps are keyed by the BudgetPeriod object, while the valid maps below are keyed by
        // the id string.
        invalidToDates = new HashMap();
        invalidAmounts = new HashMap();
        // Initialize list for valid budget periods
        // -----------------------------------------------------
        validFromMap = new HashMap();
        validToMap = new HashMap();
        amountMap = new HashMap();

        // Initialize the period validator
        // -----------------------------------------------------
        pv = new PeriodValidator();
        // Iterate over the form fields with the given budget period prefix, which are available
        // in the pipeline dictionary
        // -----------------------------------------------------
        Iterator formKeys = dict.createFormPrefixedKeyIterator(cfg_prefix.concat(FROM).concat(UL));

        // Iterate over all budget periods - only until an invalid budget period was found
        // -----------------------------------------------------
        if (formKeys != null) {
            while (formKeys.hasNext()) {
                // Get budget period
                String key = (String)formKeys.next();
                // Retrieve date strings
                fromString = (String)dict.get(cfg_prefix.concat(FROM).concat(UL).concat(key));
                // The To, AmountValue and AmountCurrency fields are found by swapping the middle
                // part of the name and keeping the same id suffix.
                toString = (String)dict.get(cfg_prefix.concat(TO).concat(UL).concat(key));
                // Retrieve amount values and currencies
                amountValue = (String)dict.get(cfg_prefix.concat(AMOUNTVALUE).concat(UL).concat(key));
                amountCurrency = (String)dict.get(cfg_prefix.concat(AMOUNTCURRENCY).concat(UL).concat(key));

                budgetPeriod = budgetMgr.getBudgetPeriod(key);

                if (budgetPeriod == null) {
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                    "Couldn't determine budget period.");
                    // An unknown id stops all processing and returns PIPELET_NEXT. No period is
                    // updated, even the ones already validated, and InvalidAmounts is not written.
                    return PIPELET_NEXT;
                }

                // Retrieve date from strings
                from = getDate(fromString, datePattern);
                to = getDate(toString, datePattern);

                if (from == null) {
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                    "Wrong FROM date for date pattern: " + datePattern);
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                    "Budget period will be not updated.");
                    dict.put(IO_ERRORMESSAGE_NAME, "InvalidDate");
                    invalidFromDates.put(budgetPeriod, fromString);
                    dict.put(IO_INVALIDFROMDATES_NAME, invalidFromDates);
                    // A bad date stops the loop before the update phase. As a result, none of the
                    // periods in the form are changed, and only this one entry is reported.
                    return PIPELET_NEXT;
                }

                if (to == null) {
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                    "Wrong TO date for date pattern: " + datePattern);
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                    "Budget period will be not updated.");
                    dict.put(IO_ERRORMESSAGE_NAME, "InvalidDate");
                    invalidToDates.put(budgetPeriod, toString);
                    dict.put(IO_INVALIDTODATES_NAME, invalidToDates);
                    return PIPELET_NEXT;
                }

                // Set the default times of day for the dates
                // -----------------------------------------------------
                if (cfg_defaultDateTimes.equals("true")) {
                    // The parsed Date is modified in place before the overlap check, so the check
                    // uses the normalized whole-day range.
                    from.setHours(0);
                    from.setMinutes(0);
                    from.setSeconds(0);

                    to.setHours(23);
                    to.setMinutes(59);
                    to.setSeconds(59);
                }

                // A period with a missing or empty amount or currency is recorded as invalid and
                // skipped. Its dates are not checked for overlap and are not saved.
                if ((amountValue != null && amountValue.length() > 0) && (amountCurrency != null && amountCurrency.length() > 0)) {

                    amount = null;

                    // Transform to Money object
                    // -----------------------------------------------------
                    try {
                        amount = this.parser.parseMoney(amountValue, amountCurrency, null, null);
                    }
                    catch (ParseException e1) {
                        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", e1);
                        dict.put(IO_ERRORMESSAGE_NAME, "InvalidAmount");
                        invalidAmounts.put(budgetPeriod, amountValue);
                        // An invalid amount skips only this period. The other periods are still
                        // validated and updated, so the form can be saved partially.
                        continue;
                    }

                    if (amount == null) {
                        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                        "Wrong amount value (" + amountValue + ") or amount currency."
                                                        + "(" + amountCurrency + ")");
                        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                        "Budget period will be not updated.");
                        dict.put(IO_ERRORMESSAGE_NAME, "InvalidAmount");
                        invalidAmounts.put(budgetPeriod, amountValue);
                        continue;
                    }

                    // Period check for dates
                    if (pv.add(from, to)) {
                        // Period is valid; remember it for the update after all periods were checked
                        validFromMap.put(key, from);
                        validToMap.put(key, to);
                        amountMap.put(key, amount);
                    }
                    else {
                        // Budget period can't be updated because the given period cause an overlap to another budget
                        // period
                        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                        "Given period (From: " + from + " - To:" + to
                                                        + ") cause an overlap with another budget period.");
                        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                        "Budget period will be not updated.");
                        dict.put(IO_ERRORMESSAGE_NAME, "InvalidPeriod");
                        invalidFromDates.put(budgetPeriod, fromString);
                        invalidToDates.put(budgetPeriod, toString);
                        dict.put(IO_INVALIDFROMDATES_NAME, invalidFromDates);
                        dict.put(IO_INVALIDTODATES_NAME, invalidToDates);
                        // An overlap aborts the whole form: even the periods that were already
                        // valid are not written.
                        return PIPELET_NEXT;
                    }
                }
                else {
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "Wrong amount value ("
                                    + amountValue + ") or amount currency.(" + amountCurrency + ")");
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                    "Budget period will be not updated.");
                    dict.put(IO_ERRORMESSAGE_NAME, "InvalidAmount");
                    invalidAmounts.put(budgetPeriod, amountValue);
                    continue;
                }
            }

            // Update all valid budget periods
            // -----------------------------------------------------
            budgetPeriods = validFromMap.keySet().iterator();

            while (budgetPeriods.hasNext()) {
                String key = (String)budgetPeriods.next();

                budgetPeriod = budgetMgr.getBudgetPeriod(key);
                if (budgetPeriod == null) {
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                    "Couldn't determine budget period.");
                    return PIPELET_NEXT;
                }
                from = (Date)validFromMap.get(key);
                to = (Date)validToMap.get(key);

                budgetPeriod.setFromDate(from);
                budgetPeriod.setToDate(to);
                budgetPeriod.setAmount((com.cyrinor.beehive.foundation.quantity.Money)amountMap.get(key));
            }
        }

        // This is reached only when the loop ends normally, and it is written even when empty. The
        // early returns above leave it unset.
        dict.put(IO_INVALIDAMOUNTS_NAME, invalidAmounts);

        return PIPELET_NEXT;
    }

    /**
     * Read a Date object from a date string and a date pattern. This function use a cyrinor InputParser for parsing
     * the date. If the parsing fails, the method logs the error and returns null.
     * 
     * @param aDateString date string to parse
     * @param aDatePattern used date pattern
     * @return A Date object parsed from the given date string with the given date pattern, or null
     * @throws SystemException
     */
    private Date getDate(String aDateString, String aDatePattern) throws SystemException {
        try {
            // A null or unparseable string should come back here as null through the
            // ParseException path; the caller treats null as an invalid date.
            Date r = this.parser.parseDate(aDateString, aDatePattern, null);
            return r;
        }
        catch (ParseException e) {
            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", e);
            return null;
        }
    }
}
