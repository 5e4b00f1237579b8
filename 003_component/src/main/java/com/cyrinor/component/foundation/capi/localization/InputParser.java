package com.cyrinor.component.foundation.capi.localization;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses what users type into forms: numbers, money, quantities and dates, in the given pattern (or the
 * locale's default format when the pattern is null) and in the given locale (or the JVM's default locale
 * when it is null). The whole input has to be read, else a ParseException tells where reading stopped.
 */
public class InputParser
{
    private static Locale locale(LocaleInformation locale)
    {
        return locale == null ? Locale.getDefault() : locale.getJavaLocale();
    }

    private static Object parse(Format format, String input) throws ParseException
    {
        if (input == null)
        {
            throw new ParseException("No input", 0);
        }
        ParsePosition position = new ParsePosition(0);
        Object result = format.parseObject(input.trim(), position);
        if (result == null || position.getIndex() != input.trim().length())
        {
            throw new ParseException("Cannot parse '" + input + "'", Math.max(position.getIndex(), position.getErrorIndex()));
        }
        return result;
    }

    private static BigDecimal parseDecimal(String input, String pattern, LocaleInformation locale) throws ParseException
    {
        DecimalFormat format = pattern == null ? (DecimalFormat)NumberFormat.getNumberInstance(locale(locale))
                        : new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale(locale)));
        format.setParseBigDecimal(true);
        return (BigDecimal)parse(format, input);
    }

    public Double parseDouble(String input, String pattern, LocaleInformation locale) throws ParseException
    {
        return parseDecimal(input, pattern, locale).doubleValue();
    }

    public Money parseMoney(String input, String currencyCode, String pattern, LocaleInformation locale) throws ParseException
    {
        return new Money(currencyCode, parseDecimal(input, pattern, locale));
    }

    public Quantity parseQuantity(String input, String unit, String pattern, LocaleInformation locale) throws ParseException
    {
        return new Quantity(parseDecimal(input, pattern, locale), unit);
    }

    public Date parseDate(String input, String pattern, LocaleInformation locale) throws ParseException
    {
        Format format = pattern == null ? java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, locale(locale))
                        : new SimpleDateFormat(pattern, locale(locale));
        return (Date)parse(format, input);
    }
}
