package com.cyrinor.component.i18n.internal.timezone;

import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBODescriptor;

/**
 * The {@code TimeZoneBODescriptor} is used to show the description of a time zone in sorted selection lists.
 * 
 */
public class DefaultTimeZoneBODescriptor implements TimeZoneBODescriptor
{

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.component.i18n.capi.timezone.TimeZoneBODescriptor#getDescription(com.cyrinor.component.i18n
     * .capi.timezone.TimeZoneBO)
     */
    /**
     * Creates and returns the description of the given timezone.
     * 
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBODescriptor#getDescription(com.cyrinor.component.i18n
     *      .capi.timezone.TimeZoneBO)
     */
    @Override
    public String getDescription(final TimeZoneBO timezone)
    {
        // Only the raw offset is used, so the text stays the same all year even where daylight
        // saving applies.
        final int offset = timezone.getRawOffset();
        final String sign = offset < 0 ? "-" : "+";

        // Integer division truncates toward zero, so hour and min share the sign of the offset.
        // For example, -12600000 ms gives hour -3 and min -30, and these become "-03:30" once
        // negated below.
        int hour = offset / (60 * 60 * 1000);
        int min = (offset - //
                        (hour * 60 * 60 * 1000))//
                        / (60 * 1000);

        // The sign is already held in the sign string, so the numbers are negated to avoid a
        // second minus sign in the output.
        if (offset < 0)
        {
            hour *= -1;
            min *= -1;
        }

        // Underscores in the ID become spaces, so an ID with underscores reads as separate words.
        return String.format("(GMT %1$s%2$02d:%3$02d) %4$s",//
                        sign, //
                        hour, //
                        min, //
                        timezone.getID().replace('_', ' '));
    }
}
