/*
 * Turns typed text into integers, doubles, money, quantities and dates, using either a locale's
 * standard format or an explicit pattern, with the root locale when no locale is given. Each
 * parser trims the text and rejects it unless the format consumed all of it, so trailing
 * characters raise a ParseException instead of being ignored. Numbers are always parsed as
 * BigDecimal, and the integer, money and quantity conversions cast to it.
 */
package com.cyrinor.component.foundation.capi.localization;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Parses what a user typed in the format of a locale (none: the root locale) or of a pattern: the whole text
 * must be a value.
 */
public class InputParser
{
    private static Locale locale(LocaleInformation locale)
    {
        return locale == null ? Locale.ROOT : locale.getJavaLocale();
    }

    private static Number parseNumber(String text, String pattern, LocaleInformation locale) throws ParseException
    {
        if (text == null)
        {
            throw new ParseException("No number", 0);
        }
        // With no pattern, the locale's number format is used, cast to DecimalFormat so BigDecimal
        // parsing can be switched on.
        DecimalFormat format = pattern == null ? (DecimalFormat)NumberFormat.getNumberInstance(locale(locale))
                        : new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale(locale)));
        // Makes parse return a BigDecimal, which the casts in parseInteger, parseMoney and
        // parseQuantity depend on.
        format.setParseBigDecimal(true);
        ParsePosition position = new ParsePosition(0);
        Number number = format.parse(text.trim(), position);
        // Parsing stops at the first character that does not fit. For "12abc" the index ends at 2,
        // not the trimmed length 5, so the input is rejected.
        if (number == null || position.getIndex() != text.trim().length())
        {
            // The reported offset is the error index when the format set one, otherwise the point
            // where parsing stopped.
            throw new ParseException("Not a number: '" + text + "'", position.getErrorIndex() < 0 ? position.getIndex() : position.getErrorIndex());
        }
        return number;
    }

    public Integer parseInteger(String text, String pattern, LocaleInformation locale) throws ParseException
    {
        BigDecimal value = (BigDecimal)parseNumber(text, pattern, locale);
        try
        {
            // Rejects fractions and values outside the int range: "2.5" and "3000000000" fail,
            // while "2.0" gives 2.
            return value.intValueExact();
        }
        catch(ArithmeticException e)
        {
            throw new ParseException("Not an integer: '" + text + "'", 0);
        }
    }

    /** The amount in the currency (an ISO 4217 code). */
    public Money parseMoney(String text, String currencyMnemonic, String pattern, LocaleInformation locale) throws ParseException
    {
        try
        {
            // Validates the code against java.util.Currency. A null code throws
            // NullPointerException, which is caught and reported the same way as an unknown code.
            Currency.getInstance(currencyMnemonic);
        }
        catch(IllegalArgumentException | NullPointerException e)
        {
            throw new ParseException("Not a currency: '" + currencyMnemonic + "'", 0);
        }
        return new Money(currencyMnemonic, (BigDecimal)parseNumber(text, pattern, locale));
    }

    public Date parseDate(String text, String pattern, LocaleInformation locale) throws ParseException
    {
        if (text == null || pattern == null)
        {
            throw new ParseException("No date", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale(locale));
        // Strict parsing rejects out-of-range fields, such as day 31 in a 30-day month, instead of
        // rolling them into the next month.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text.trim(), position);
        if (date == null || position.getIndex() != text.trim().length())
        {
            throw new ParseException("Not a date of the pattern " + pattern + ": '" + text + "'", position.getErrorIndex());
        }
        return date;
    }

    public Double parseDouble(String text, String pattern, LocaleInformation locale) throws ParseException
    {
        // Parsed as BigDecimal first, so digits beyond double precision are rounded only at this
        // conversion.
        return parseNumber(text, pattern, locale).doubleValue();
    }

    /** The quantity in the unit. */
    public Quantity parseQuantity(String text, String unit, String pattern, LocaleInformation locale) throws ParseException
    {
        // The unit is passed through as given; only the number is parsed.
        return new Quantity((BigDecimal)parseNumber(text, pattern, locale), unit);
    }
}
