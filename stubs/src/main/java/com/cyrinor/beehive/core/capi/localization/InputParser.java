/* Stand-in of the host server's input parser: reads numbers, amounts and quantities that a user entered,
   in the given locale (else the current request's) and, if given, a decimal format pattern. The whole
   input must be a number. */
package com.cyrinor.beehive.core.capi.localization;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

public class InputParser
{
    private static BigDecimal parseDecimal(String input, String pattern, LocaleInformation locale) throws ParseException
    {
        if (input == null || input.trim().isEmpty())
        {
            throw new ParseException("No number given", 0);
        }
        if (locale == null)
        {
            locale = Request.getCurrent() != null ? Request.getCurrent().getLocale()
                            : NamingMgr.getManager(LocaleMgr.class).getLeadLocale();
        }
        DecimalFormat format = pattern == null ? (DecimalFormat)NumberFormat.getNumberInstance(locale.getJavaLocale())
                        : new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale.getJavaLocale()));
        format.setParseBigDecimal(true);
        String text = input.trim();
        ParsePosition position = new ParsePosition(0);
        Number number = format.parse(text, position);
        if (number == null || position.getIndex() != text.length())
        {
            throw new ParseException("Not a number: " + input, position.getErrorIndex() < 0 ? position.getIndex() : position.getErrorIndex());
        }
        return (BigDecimal)number;
    }

    public Integer parseInteger(String input, String pattern, LocaleInformation locale) throws ParseException
    {
        try
        {
            return parseDecimal(input, pattern, locale).intValueExact();
        }
        catch(ArithmeticException e)
        {
            throw new ParseException("Not a whole number: " + input, 0);
        }
    }

    public Money parseMoney(String input, String currencyMnemonic, String pattern, LocaleInformation locale) throws ParseException
    {
        return new Money(currencyMnemonic, parseDecimal(input, pattern, locale));
    }

    public Quantity parseQuantity(String input, String unit, String pattern, LocaleInformation locale) throws ParseException
    {
        return new Quantity(parseDecimal(input, pattern, locale), unit);
    }
}
