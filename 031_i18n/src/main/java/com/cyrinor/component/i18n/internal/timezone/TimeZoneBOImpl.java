/*
 * Wraps a java.util.TimeZone as a business object that carries the zone's ID and forwards each
 * query to that zone. The name getters decide between the standard and daylight name from the
 * clock at call time, so the same instance can give different names across the year.
 */
package com.cyrinor.component.i18n.internal.timezone;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneBOImpl extends AbstractBusinessObject implements TimeZoneBO
{
    /**
     * The zone every method reads from, set once by the constructor.
     */
    public java.util.TimeZone delegate;
    
    public TimeZoneBOImpl(java.util.TimeZone timeZone, BusinessObjectContext context)
    {
        // The business object ID is the zone ID, which lets the repository key instances by getID;
        // a null zone fails here with a NullPointerException.
        super(timeZone.getID(), context);
        delegate = timeZone;
    }

    /**
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBO#getName()
     */
    @Override
    public String getName()
    {
        // The daylight flag is checked for the current moment, so a zone in daylight time now gets
        // its daylight long name.
        return delegate.getDisplayName(this.isInDaylightTime(), java.util.TimeZone.LONG);
    }

    /**
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBO#getName(java.util.Locale)
     */
    @Override
    public String getName(Locale locale)
    {
        return delegate.getDisplayName(this.isInDaylightTime(), java.util.TimeZone.LONG, locale);
    }

    /**
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBO#getOffset(long)
     */
    @Override
    public int getOffset(long date)
    {
        // Unlike getRawOffset, this includes any daylight shift in effect at that instant.
        return delegate.getOffset(date);
    }

    /**
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBO#getRawOffset()
     */
    @Override
    public int getRawOffset()
    {
        return delegate.getRawOffset();
    }

    /**
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBO#hasDaylightTime()
     */
    @Override
    public boolean hasDaylightTime()
    {
        // A zone with no daylight rules now or later gives false here.
        return delegate.observesDaylightTime();
    }

    /**
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBO#isInDaylightTime()
     */
    @Override
    public boolean isInDaylightTime()
    {
        // Reads the system clock on each call, so the result can change between calls.
        return this.isInDaylightTime(new Date());
    }
    
    /**
     * @see com.cyrinor.component.i18n.capi.timezone.TimeZoneBO#isInDaylightTime(java.util.Date)
     */
    @Override
    public boolean isInDaylightTime(Date date)
    {
        return delegate.inDaylightTime(date);
    }

}
