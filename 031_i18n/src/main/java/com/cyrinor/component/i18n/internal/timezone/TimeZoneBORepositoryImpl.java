/*
 * Serves a domain's time zone business objects from a cache built on first use from
 * TimeZoneUtil.getTimeZones(). The cache is kept twice: as a map from ID for lookups, and as a set
 * ordered by the injected comparator for listing. The domain's preferred zone is stored as a
 * string preference under one key and resolved through the same map. The server zone is resolved
 * from the JVM default zone ID. Any ID not among the built zones gives null.
 */
package com.cyrinor.component.i18n.internal.timezone;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.beehive.foundation.util.TimeZoneUtil;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

public class TimeZoneBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements TimeZoneBORepository
{
    /**
     * Read through ConfigurationMgr and written through DomainPreferenceMgr under this same key.
     */
    private static final String TIMEZONE_KEY = "cyrinor.i18n.timeZone";

    /**
     * Ordered by the given comparator; DefaultTimeZoneBOComparator orders by raw offset, then by
     * ID. A zone that compares equal to one already present is not added.
     */
    private final TreeSet<TimeZoneBO> sortedTimeZones;
    /**
     * Null means the cache is not built yet; lazyInit fills the map and the set together.
     */
    private Map<String, TimeZoneBO> availableTimeZones = null;

    public TimeZoneBORepositoryImpl(String extensionID, RepositoryBO extendedObject, Comparator<TimeZoneBO> comparator)
    {
        super(extensionID, extendedObject);
        sortedTimeZones = new TreeSet<TimeZoneBO>(comparator);
    }

    private void lazyInit()
    {
        if (availableTimeZones == null)
        {
            availableTimeZones = new HashMap<String, TimeZoneBO>();
            for (final java.util.TimeZone timeZone : TimeZoneUtil.getTimeZones())
            {
                final TimeZoneBOImpl timeZoneBO = new TimeZoneBOImpl(timeZone, getContext());
                // Map and set receive the same instance, so a lookup and the list return identical
                // objects.
                availableTimeZones.put(timeZoneBO.getID(), timeZoneBO);
                sortedTimeZones.add(timeZoneBO);
            }
        }
    }

    @Override
    public Collection<TimeZoneBO> getAllTimeZoneBOs()
    {
        lazyInit();
        // Returns the repository's own set, so callers see the comparator's order.
        return this.sortedTimeZones;
    }

    @Override
    public TimeZoneBO getPreferredTimeZoneBO()
    {
        String timeZoneID = ConfigurationMgr.getString(getDomain(), TIMEZONE_KEY, null);
        // A missing or empty preference returns null without building the cache.
        if ((timeZoneID == null) || timeZoneID.isEmpty())
        {
            return null;
        }

        lazyInit();
        // A stored ID that matches none of the built zones also yields null.
        return this.availableTimeZones.get(timeZoneID);
    }

    @Override
    public void setPreferredTimeZoneBO(TimeZoneBO timeZone)
    {
        // A null zone leaves the ID null, and null is what gets written as the preference.
        String timeZoneID = null;
        if (timeZone != null)
        {
            timeZoneID = timeZone.getID();
        }
        try
        {
            ((DomainPreferenceMgr)NamingMgr.getManager(DomainPreferenceMgr.class))
                            .setStringPreference(TIMEZONE_KEY, timeZoneID, this.getDomain());
        }
        catch (ValueTypeViolationException | NumberFormatException ex)
        {
            // The failure is only logged; the caller gets no sign that nothing was stored.
            Logger.warn(this, "Can't store preference for default timezone.", ex);
        }
    }

    private String getDefaultTimeZoneID()
    {
        return TimeZone.getDefault().getID();
    }

    @Override
    public TimeZoneBO getServerTimeZoneBO()
    {
        // Gives null if the JVM default ID is not among the zones TimeZoneUtil returned.
        return this.getTimeZoneBOByID(getDefaultTimeZoneID());
    }

    @Override
    public TimeZoneBO getTimeZoneBOByID(String timeZoneID)
    {
        lazyInit();
        return this.availableTimeZones.get(timeZoneID);
    }
}
