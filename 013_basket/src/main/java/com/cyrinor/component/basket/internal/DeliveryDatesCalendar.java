package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.region.capi.region.Region;

import java.util.Collection;

/**
 * Interface defining a delivery dates calendar
 *
 */
public interface DeliveryDatesCalendar {

    /**
     * Get all date entries of the calendar
     * @return  Collection of dates
     */
    Collection<CalendarDate> getCalendarDates();

    /**
     * Get all date entries of the calendar for the passed region
     * @param region    {@link Region} to be used with the dates
     * @return      Collection of the dates valid for the region
     */
    Collection<CalendarDate> getCalendarDates(Region region);

    /**
     * Get all date entries of the calendar for the passed region id
     * @param regionId  ID of a region to be used with the dates
     * @return       Collection of the dates valid for the region if available
     */
    Collection<CalendarDate> getCalendarDates(String regionId);

    /**
     * Returns the domain of the calendar related data
     *
     * @return  the domain the calendar is valid for
     */
    Domain getDomain();

    /**
     *  Returns true if the verification interval of the periodical verification has exeeded,
     *  false otherwise
     */
    boolean isExpired();

    /**
     * Returns the last modified of the csv file the data has been read from
     */
    long getLastModified();

    /**
     * Returns the last verification timestamp of the calendar
     */
    long getLastVerified();

    /**
     * Sets the last verification timestamp
     */
    void setLastVerified(long lastVerified);
}
