/* Stand-in of the host's time zone utility: the time zones that the JVM knows. */
package com.cyrinor.beehive.foundation.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

public final class TimeZoneUtil
{
    private TimeZoneUtil()
    {
    }

    public static Collection<TimeZone> getTimeZones()
    {
        List<TimeZone> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs())
        {
            zones.add(TimeZone.getTimeZone(id));
        }
        return zones;
    }
}
