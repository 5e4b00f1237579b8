/* Stand-in of the host server's ImpEx conversions: dates in ImpEx files follow the server setting
   impexDateTimePattern (a SimpleDateFormat pattern). */
package com.cyrinor.beehive.core.capi.impex.binding;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

public final class ConversionUtils
{
    private ConversionUtils()
    {
    }

    private static SimpleDateFormat format()
    {
        SimpleDateFormat format = new SimpleDateFormat(ConfigurationMgr.getServerString("impexDateTimePattern", "yyyyMMddHHmmss"));
        format.setLenient(false);
        return format;
    }

    /** The date of the text; a text that does not follow the pattern is refused. */
    public static Date parseImpexDateTimePattern(String value)
    {
        try
        {
            return value == null ? null : format().parse(value.trim());
        }
        catch(ParseException e)
        {
            throw new IllegalArgumentException("Not an ImpEx date (" + format().toPattern() + "): " + value, e);
        }
    }

    public static String printImpexDateTimePattern(Date date)
    {
        return date == null ? null : format().format(date);
    }

    /** An amount as ImpEx writes it: the currency mnemonic, a space and the value. */
    public static String printImpexMoneyPattern(Money money)
    {
        return money == null ? null : money.getCurrencyMnemonic() + " " + money.getValue().toPlainString();
    }

    /** A quantity as ImpEx writes it: the value, a space and the unit. */
    public static String printImpexQuantityPattern(Quantity quantity)
    {
        return quantity == null ? null : quantity.getValue().toPlainString() + " " + quantity.getUnit();
    }
}
