package com.cyrinor.component.i18n.internal.timezone;

import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;

import java.util.Comparator;

/**
 * TimeZoneBOComparator used as default.
 * 
 */
public class DefaultTimeZoneBOComparator implements Comparator<TimeZoneBO>
{
    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    /**
     * Compares the raw offset first and secondly the ID of the time zones.
     */
    @Override
    public int compare(final TimeZoneBO o1, final TimeZoneBO o2)
    {
        // Ties on raw offset fall through to the ID, so two zones compare as equal only when their
        // IDs match. This matters because a TreeSet built on this comparator would drop any zone
        // that compares as equal.
        final int offset = Integer.compare(o1.getRawOffset(), o2.getRawOffset());
        if (offset != 0)
        {
            return offset;
        }

        return o1.getID().compareTo(o2.getID());
    }
}
