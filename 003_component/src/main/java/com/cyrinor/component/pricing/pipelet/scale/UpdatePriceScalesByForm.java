/*
 * Applies a submitted price scale form to a price scale table. Each row either edits an existing
 * entry, found by its ID, or creates a new one when the row key is NewPriceScale. A trailing
 * percent sign on the value text decides between amount and percentage, the quantity is parsed
 * from text, and an optional flag text sets the net price marker. Rows that cannot be applied are
 * skipped or reported through an error code in the dictionary, and execute still returns
 * PIPELET_NEXT. init must run first, because it reads the Prefix setting and prepares the manager
 * and parser that execute relies on.
 */
package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Iterator;

public class UpdatePriceScalesByForm extends Pipelet
{
    /**
     * Entries of this table are changed in place or created through the manager; nothing is
     * written back under this key.
     */
    public static final String   IO_TABLE_NAME       = "Table";                          // input/output
    /**
     * This is the unit for the quantity of a newly created row; edited rows keep the unit of the
     * entry they came from.
     */
    public static final String   IO_UNIT_NAME        = "Unit";                           // input

    /**
     * The field name prefix comes from the pipelet configuration; with prefix P, row K is read
     * from P + Quantity_K, P + Value_K and P + NetPriceFlag_K.
     */
    private String               cfg_prefix; // configuration parameter

    /**
     * The manager is set once in init, which fails when the manager is missing, so execute uses it
     * without a null check.
     */
    PriceScaleMgr                priceScaleMgr       = null;

    private static final String  QUANTITY            = "Quantity";
    private static final String  VALUE               = "Value";
    private static final String  NET_PRICE_FLAG      = "NetPriceFlag";
    private static final String  UL                  = "_";
    /**
     * This is the row key of the blank row for a new entry; every other key is used as the ID of
     * an existing entry.
     */
    private static final String  NEW_PRICE_SCALE     = "NewPriceScale";
    private static final char    PERCENTAGE_SIGN     = '%';
    /**
     * Percent and minus signs are replaced with this space, which the following trim then removes
     * from the ends.
     */
    private static final char    EMPTY               = ' ';
    private static final char    MINUS               = '-';

    /**
     * The parser is created in init and shared by all executions; it turns the quantity, amount
     * and percentage texts into numbers.
     */
    private InputParser          inputParser         = null;

    /**
     * The error code is set to QuantityButNoValue, ValueButNoQuantity or ValueForQuantityExists;
     * execute only writes it and does not change its return value because of it.
     */
    public static final String   DN_ERROR_CODE       = "ErrorCode";

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_prefix = (String) getConfiguration().get("Prefix");

        // A prefix of only blanks is rejected like a missing one.
        if ((cfg_prefix == null) || (cfg_prefix.trim().length() == 0))
        {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'Prefix' was not found in pipelet configuration.");
        }

        priceScaleMgr = (PriceScaleMgr) NamingMgr.getInstance().lookupManager(
                        PriceScaleMgr.class.getName());
        if (priceScaleMgr == null)
        {
            throw new PipelineInitializationException("PriceScaleMgr not found.");
        }

        inputParser = new InputParser();
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        PriceScaleTable table = (PriceScaleTable) dict.get(IO_TABLE_NAME);

        if (table == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + IO_TABLE_NAME + "' not "
                            + "available in pipeline dictionary.");
        }

        String unit = (String) dict.get(IO_UNIT_NAME);

        // The currency is read once before the loop and used for newly created amount rows.
        String currency = table.getCurrencyCode();

        // process price scales from pdic
        Iterator formKeys = dict.createFormPrefixedKeyIterator(cfg_prefix + QUANTITY + UL);

        // Each key from the iterator is what follows Prefix + Quantity_ in a field name, as the
        // lookup below shows, and the same key is reused to find the row's value and flag fields.
        if (formKeys != null)
        {
            while (formKeys.hasNext())
            {
                String key = (String) formKeys.next();

                String priceScaleQuantity = (String) dict.get(cfg_prefix + QUANTITY + UL + key);
                BigDecimal quantityValue = null;

                if ((priceScaleQuantity != null) && (priceScaleQuantity.length() != 0))
                {
                    try
                    {
                        // The parsed double is converted to a BigDecimal. On a parse error the
                        // quantity stays null and the row is handled as having no quantity.
                        quantityValue = new BigDecimal(inputParser.parseDouble(priceScaleQuantity, null, null).doubleValue());
                    }
                    catch (ParseException px)
                    {
                        // A parse failure is only logged at debug level, so a bad quantity on an
                        // existing row produces no error code.
                        Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", px, "Error while create Quantity!");
                    }
                }

                String priceScaleValue = (String) dict.get(cfg_prefix + VALUE + UL + key);
                priceScaleValue = priceScaleValue.trim();
                int priceScaleType;

                // A trailing percent sign marks a percentage row; all percent signs are then
                // replaced and the text trimmed, e.g. 12.5 % becomes 12.5.
                if (priceScaleValue.endsWith(new Character(PERCENTAGE_SIGN).toString()))
                {
                    // percentage values
                    priceScaleType = PriceScaleEntry.ENTRY_TYPE_PERCENTAGE;
                    priceScaleValue = priceScaleValue.replace(PERCENTAGE_SIGN, EMPTY);
                    priceScaleValue = priceScaleValue.trim();
                }
                else
                {
                    // amount values
                    priceScaleType = PriceScaleEntry.ENTRY_TYPE_AMOUNT;
                }

                // For a percentage, all minus signs are removed and one is put back in front, e.g.
                // - 10% ends as -10. A negative amount is turned into null, so an edited row is
                // left alone and a new row reports QuantityButNoValue.
                if (priceScaleValue.startsWith(new Character(MINUS).toString()))
                {
                    // check if its negative percentage value
                    if (priceScaleType == PriceScaleEntry.ENTRY_TYPE_PERCENTAGE)
                    {
                        priceScaleValue = priceScaleValue.replace(MINUS, EMPTY);
                        priceScaleValue = priceScaleValue.trim();
                        priceScaleValue = (new Character(MINUS)).toString() + priceScaleValue;
                    }
                    else
                    {
                        // it is an error
                        priceScaleValue = null;
                    }
                }

                // process new net price flag
                // in case of a missing or empty flag string ->
                // existing entry keeps its flag
                // new one is created as net price
                // "false" or "0" -> net price not selected
                boolean newNetPriceFlagSet = false;
                // The value starts as true so that any non-empty flag other than false or 0, e.g.
                // yes or 1, selects the net price.
                boolean newNetPriceFlagValue = true;

                String netPriceFlagText = (String) dict.get(cfg_prefix + NET_PRICE_FLAG + UL + key);

                if ((netPriceFlagText != null) && !netPriceFlagText.trim().equals(""))
                {
                    netPriceFlagText = netPriceFlagText.trim();
                    newNetPriceFlagSet = true;

                    if (netPriceFlagText.equalsIgnoreCase("false") || netPriceFlagText.equals("0"))
                    {
                        newNetPriceFlagValue = false;
                    }
                }

                // do not update scale if quantity is negative
                if ((quantityValue != null) && (quantityValue.signum() < 0))
                {
                    // A negative quantity is dropped here. The test below also fails for any
                    // quantity whose integer part is 0, e.g. 0.5. Both cases go to the else
                    // branch, where only the NewPriceScale row gets an error code.
                    quantityValue = null;
                }

                // quantity and value given -> update or create entry
                if ((quantityValue != null) && (quantityValue.intValue() != 0)
                                && (priceScaleValue != null) && (priceScaleValue.length() != 0))
                {
                    // For an existing row the key is passed to the manager as an entry ID, and the
                    // new quantity keeps that entry's unit.
                    if (!key.equals(NEW_PRICE_SCALE))
                    {
                        PriceScaleEntry entry = priceScaleMgr.getPriceScaleEntry(key);
                        Quantity quantity = new Quantity(quantityValue, entry.getQuantityLevel()
                                        .getUnit());

                        Iterator priceScales = table.createPriceScalesIterator();
                        boolean exists = false;
                        // Every table entry whose quantity equals the entered one is updated in
                        // place of the edited entry. So moving a row to a quantity held by another
                        // entry overwrites that other entry and leaves the edited one unchanged.
                        // The four checks below pair the form's type with the matched entry's
                        // type.
                        while (priceScales.hasNext())
                        {
                            PriceScaleEntry existingEntry = (PriceScaleEntry) priceScales.next();

                            // check if quantity of edited entry exists
                            if (quantity.getValue().equals(existingEntry.getQuantityLevel().getValue()))
                            {
                                exists = true;

                                // update scale if edited entry fits to
                                // another entry

                                // ENTRY_TYPE_AMOUNT -> ENTRY_TYPE_AMOUNT
                                if ((priceScaleType == PriceScaleEntry.ENTRY_TYPE_AMOUNT)
                                                && (existingEntry.getTypeCode() == PriceScaleEntry.ENTRY_TYPE_AMOUNT))
                                {
                                    PriceScaleAmount amount = (PriceScaleAmount) existingEntry;
                                    updatePriceScaleAmount(
                                                    amount,
                                                    priceScaleValue,
                                                    table.getCurrencyCode(),
                                                    PriceScaleEntry.ENTRY_TYPE_AMOUNT,
                                                    quantity,
                                                    newNetPriceFlagSet ? newNetPriceFlagValue : amount.isNetPrice());
                                }

                                // ENTRY_TYPE_AMOUNT -> ENTRY_TYPE_PERCENTAGE
                                if ((priceScaleType == PriceScaleEntry.ENTRY_TYPE_AMOUNT)
                                                && (existingEntry.getTypeCode() == PriceScaleEntry.ENTRY_TYPE_PERCENTAGE))
                                {
                                    PriceScalePercentage percentage = (PriceScalePercentage) existingEntry;
                                    // The matched entry is used through both the percentage and
                                    // the amount interface, so its object has to implement both.
                                    PriceScaleAmount amount = (PriceScaleAmount) existingEntry;
                                    updatePriceScaleAmount(
                                                    amount,
                                                    priceScaleValue,
                                                    table.getCurrencyCode(),
                                                    PriceScaleEntry.ENTRY_TYPE_AMOUNT,
                                                    quantity,
                                                    newNetPriceFlagSet ? newNetPriceFlagValue : amount.isNetPrice());
                                    // updatePriceScaleAmount changes the type code only after a
                                    // successful parse, so a type that is still not amount here
                                    // means the text was not a valid amount. In that case the
                                    // percentage is kept and QuantityButNoValue is reported.
                                    if (amount.getTypeCode() == PriceScaleEntry.ENTRY_TYPE_AMOUNT)
                                        percentage.setPercentage(0);
                                    else
                                        dict.put(DN_ERROR_CODE, "QuantityButNoValue");
                                }

                                // ENTRY_TYPE_PERCENTAGE -> ENTRY_TYPE_AMOUNT
                                if ((priceScaleType == PriceScaleEntry.ENTRY_TYPE_PERCENTAGE)
                                                && (existingEntry.getTypeCode() == PriceScaleEntry.ENTRY_TYPE_AMOUNT))
                                {
                                    // The amount entry is written through the percentage
                                    // interface, and updatePriceScalePercentage switches its type
                                    // code to percentage.
                                    PriceScalePercentage percentage = (PriceScalePercentage) existingEntry;
                                    updatePriceScalePercentage(
                                                    percentage,
                                                    priceScaleValue,
                                                    PriceScaleEntry.ENTRY_TYPE_PERCENTAGE,
                                                    quantity,
                                                    newNetPriceFlagSet ? newNetPriceFlagValue : percentage.isNetPrice());
                                }

                                // ENTRY_TYPE_PERCENTAGE ->
                                // ENTRY_TYPE_PERCENTAGE
                                if ((priceScaleType == PriceScaleEntry.ENTRY_TYPE_PERCENTAGE)
                                                && (existingEntry.getTypeCode() == PriceScaleEntry.ENTRY_TYPE_PERCENTAGE))
                                {
                                    PriceScalePercentage percentage = (PriceScalePercentage) existingEntry;
                                    updatePriceScalePercentage(
                                                    percentage,
                                                    priceScaleValue,
                                                    PriceScaleEntry.ENTRY_TYPE_PERCENTAGE,
                                                    quantity,
                                                    newNetPriceFlagSet ? newNetPriceFlagValue : percentage.isNetPrice());
                                }
                            }
                        }

                        // When no entry holds the entered quantity, the edited entry itself takes
                        // the new quantity, value, type and flag.
                        if (!exists)
                        {
                            // existing entry -> new amount
                            if (priceScaleType == PriceScaleEntry.ENTRY_TYPE_AMOUNT)
                            {
                                PriceScaleAmount amount = (PriceScaleAmount) entry;
                                updatePriceScaleAmount(
                                                amount,
                                                priceScaleValue,
                                                table.getCurrencyCode(),
                                                PriceScaleEntry.ENTRY_TYPE_AMOUNT,
                                                quantity,
                                                newNetPriceFlagSet ? newNetPriceFlagValue : amount.isNetPrice());
                            }

                            // existing entry -> new percentage
                            if (priceScaleType == PriceScaleEntry.ENTRY_TYPE_PERCENTAGE)
                            {
                                PriceScalePercentage percentage = (PriceScalePercentage) entry;
                                updatePriceScalePercentage(
                                                percentage,
                                                priceScaleValue,
                                                PriceScaleEntry.ENTRY_TYPE_PERCENTAGE,
                                                quantity,
                                                newNetPriceFlagSet ? newNetPriceFlagValue : percentage.isNetPrice());
                            }
                        }
                    }
                    // add new price scale entry
                    else
                    {
                        Quantity quantity = null;

                        if ((unit != null) && (unit.length() != 0))
                        {
                            quantity = new Quantity(quantityValue, unit);
                        }
                        else
                        {
                            // Without a Unit input, the quantity of a new row gets the unit N/A.
                            quantity = new Quantity(quantityValue, "N/A");
                        }

                        // A new row needs the table currency; without it nothing is created and no
                        // error code is set.
                        if ((currency != null) && (currency.length() != 0))
                        {
                            Iterator priceScales = table.createPriceScalesIterator();
                            boolean exists = false;
                            while (priceScales.hasNext())
                            {
                                PriceScaleEntry existingEntry = (PriceScaleEntry) priceScales.next();

                                // A new row may not reuse a quantity already in the table. A match
                                // sets ValueForQuantityExists, the scan still finishes, and
                                // nothing is created.
                                if (quantity.getValue().equals(
                                                existingEntry.getQuantityLevel().getValue()))
                                {
                                    exists = true;
                                    dict.put(DN_ERROR_CODE, "ValueForQuantityExists");
                                }
                            }

                            if (!exists)
                            {
                                // new amount value
                                if (priceScaleType == PriceScaleEntry.ENTRY_TYPE_AMOUNT)
                                {
                                    // Unless the flag text says false or 0, a new row is created
                                    // as a net price. A false result, from a parse error or a null
                                    // from the manager, is reported as QuantityButNoValue.
                                    if (!createPriceScaleAmount(
                                                    table,
                                                    priceScaleValue,
                                                    currency,
                                                    quantity,
                                                    newNetPriceFlagSet ? newNetPriceFlagValue : true))
                                        dict.put(DN_ERROR_CODE, "QuantityButNoValue");
                                }
                                // new percentage value
                                if (priceScaleType == PriceScaleEntry.ENTRY_TYPE_PERCENTAGE)
                                {
                                    if (!createPriceScalePercentage(
                                                    table,
                                                    priceScaleValue,
                                                    quantity,
                                                    newNetPriceFlagSet ? newNetPriceFlagValue : true))
                                        dict.put(DN_ERROR_CODE, "QuantityButNoValue");
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Incomplete input is reported only for the new row; an existing row with a
                    // missing, invalid or zero quantity or value is left unchanged without an
                    // error code.
                    if (key.equals(NEW_PRICE_SCALE))
                    {
                        // For example, quantity 5 with an empty value, or with a negative amount
                        // nulled above, gives QuantityButNoValue. Value 3.00 with an empty or 0
                        // quantity gives ValueButNoQuantity, and both empty gives nothing.
                        if ((quantityValue != null) && (quantityValue.intValue() != 0)
                                        && ((priceScaleValue == null) || (priceScaleValue.length() == 0)))
                        {
                            dict.put(DN_ERROR_CODE, "QuantityButNoValue");
                        }
                        else if ((priceScaleValue != null) && (priceScaleValue.length() != 0)
                                        && ((quantityValue == null) || (quantityValue.intValue() == 0)))
                        {
                            dict.put(DN_ERROR_CODE, "ValueButNoQuantity");
                        }
                    }
                }
            }
        }

        return PIPELET_NEXT;
    }

    /**
     * Parses the text as money in the given currency, cuts the value to four decimals, and only
     * then sets type, quantity, price and flag. A parse error therefore leaves the entry as it was
     * and is only logged at debug level.
     */
    private void updatePriceScaleAmount(PriceScaleAmount aAmount, String aPriceScaleValue, String aCurrencyCode,
                    int aTypeCode, Quantity aQuantity, boolean netPriceFlag) throws SystemException
    {
        try
        {
            Money money = inputParser.parseMoney(aPriceScaleValue, aCurrencyCode, null, null);

            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", "PriceScaleValue (String):        " + aPriceScaleValue);
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", "PriceScaleValue (BigDecimal):    " + money.getValue());
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", "PriceScaleQuantity (BigDecimal): " + aQuantity.getValue());
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", "PriceScaleNetPriceFlag (boolean): " + netPriceFlag);

            // The money is rebuilt with the parsed currency and the cut value, e.g. an entered
            // 12.345678 is stored as 12.3456.
            money = new Money(money.getCurrencyMnemonic(), checkBigDecimal(money.getValue()));

            aAmount.setTypeCode(aTypeCode);
            aAmount.setQuantityLevel(aQuantity);
            aAmount.setSingleBasePrice(money);
            // The net flag passed in is either the form's value or the entry's current one, as
            // chosen by the caller.
            aAmount.setNetPrice(netPriceFlag);
        }
        catch (ParseException px)
        {
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", px, "Error while update PriceScaleAmount!");
        }
    }

    /**
     * Parses the text as a plain number, and changes the entry only when parsing succeeds, so bad
     * input keeps the entry's old type code.
     */
    private void updatePriceScalePercentage(PriceScalePercentage aPercentage, String aPriceScaleValue,
                    int aTypeCode, Quantity aQuantity, boolean netPriceFlag) throws SystemException
    {
        try
        {
            double percentage = inputParser.parseDouble(aPriceScaleValue, null, null);
            // Percentages above 100 are capped, e.g. 150 becomes 100; negative values kept by the
            // minus handling in execute are not limited.
            if (percentage > 100.0)
                percentage = 100.0;

            aPercentage.setTypeCode(aTypeCode);
            aPercentage.setQuantityLevel(aQuantity);
            aPercentage.setPercentage(percentage);
            aPercentage.setNetPrice(netPriceFlag);
        }
        catch (ParseException px)
        {
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", px,
                            "Error while update PriceScalePercentage!");
        }
    }

    /**
     * Leaves creation to the manager and reports success as a non-null result. Unlike
     * updatePriceScaleAmount, the parsed money is passed on without the four-decimal cut.
     */
    private boolean createPriceScaleAmount(PriceScaleTable aTable, String aPriceScaleValue,
                    String aCurrencyCode, Quantity aQuantity, boolean netPriceFlag) throws SystemException
    {
        PriceScaleAmount price = null;
        try
        {
            Money money = inputParser.parseMoney(aPriceScaleValue, aCurrencyCode, null, null);
            price = priceScaleMgr.createPriceScaleAmount(aTable, aQuantity, money, netPriceFlag);
        }
        catch (ParseException px)
        {
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", px,
                            "Error while create new PriceScaleAmount!");
        }
        return (price != null);
    }

    /**
     * Applies the same cap at 100 as updatePriceScalePercentage before the manager creates the
     * entry; it returns false on a parse error or a null result.
     */
    private boolean createPriceScalePercentage(PriceScaleTable aTable, String aPriceScaleValue,
                    Quantity aQuantity, boolean netPriceFlag) throws SystemException
    {
        PriceScalePercentage price = null;
        try
        {
            double percentage = inputParser.parseDouble(aPriceScaleValue, null, null);
            if (percentage > 100.0)
                percentage = 100.0;
            price = priceScaleMgr.createPriceScalePercentage(aTable, aQuantity, percentage, netPriceFlag);
        }
        catch (ParseException px)
        {
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", px,
                            "Error while create new PriceScalePercentage!");
        }
        return (price != null);
    }

    /**
     * Truncates the value to at most four digits after the decimal separator.
     * 
     * @param bd
     * @return the value unchanged if it has at most three digits after the decimal separator,
     *         otherwise the value cut after the fourth digit
     */
    private static BigDecimal checkBigDecimal(BigDecimal bd)
    {
        // Works on the decimal text. The part from the point on is kept whole up to five
        // characters and is otherwise cut there without rounding, e.g. 9.99999 gives 9.9999. Text
        // without a point is returned as is.
        String str = bd.toString();

        int pos = str.indexOf('.');
        if (pos > -1)
        {
            String fraction = str.substring(pos);
            if (fraction.length() < 5)
            {
                return bd;
            }
            return new BigDecimal(str.substring(0, pos + 5));
        }

        return bd;
    }
}
