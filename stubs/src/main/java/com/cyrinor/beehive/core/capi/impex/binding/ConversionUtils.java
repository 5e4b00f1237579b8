/* Stand-in of the host server's ImpEx conversions: dates in ImpEx files follow the server setting
   impexDateTimePattern (a SimpleDateFormat pattern). */
package com.cyrinor.beehive.core.capi.impex.binding;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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
}
