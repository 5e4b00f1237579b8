package com.cyrinor.component.i18n.capi.timezone;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Date;
import java.util.Locale;

/**
 * The representation of a timezone.
 * 
 */
public interface TimeZoneBO extends BusinessObject
{
    /**
     * Returns the identifier of this timezone.
     * 
     * @return The identifier.
     */
    String getID();

    /**
     * Gets the long name of this time zone in the default {@code Locale} category for display in
     * {@code SimpleDateFormat}.
     * 
     * @return The long name.
     */
    String getName();

    /**
     * Gets the long name of this time zone in the given {@link Locale} category for display in
     * {@code SimpleDateFormat}.
     * 
     * @param locale
     *            The locale.
     * @return The long name.
     */
    String getName(Locale locale);

    /**
     * Returns the offset of this time zone from UTC at the specified date. If Daylight Saving Time is in effect at the
     * specified date, the offset value is adjusted with the amount of daylight saving.
     * 
     * @param date
     *            The date represented in milliseconds since January 1, 1970 00:00:00 GMT.
     * @return The amount of time in milliseconds to add to UTC to get local time.
     */
    int getOffset(long date);

    /**
     * Returns the amount of time to be added to UTC to get standard time in this timezone.
     * 
     * @return The offset.
     */
    int getRawOffset();

    /**
     * Checks whether this timezone has daylight saving time.
     * 
     * @return {@code true} if daylight saving time is used, {@code false} otherwise.
     */
    boolean hasDaylightTime();

    /**
     * Checks whether this {@code TimeZone} is in daylight saving time.
     * 
     * @return {@code true} if daylight saving time is used, {@code false} otherwise.
     */
    boolean isInDaylightTime();

    /**
     * Checks whether this {@code TimeZone} is in daylight savings time at the {@link Date} provided.
     * 
     * @param date
     *            The date to check.
     * @return {@code true} if daylight saving time is used, {@code false} otherwise.
     */
    boolean isInDaylightTime(Date date);
}
