package com.cyrinor.component.basket.internal;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.ApplicationPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.PreferenceNotFoundException;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.RegionResolverHelper;
import com.cyrinor.component.region.capi.region.Region;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Implementation of a DeliveryDatesCalendar based on a CSV file containing excluded delivery dates
 *
 */
public class ExcludedDeliveryDatesCalendar implements DeliveryDatesCalendar {

    /**
     * The extension is looked up by this name, not by class as CalendarProviderImpl does.
     */
    private static final String PERSISTENT_OBJECT_BO_EXTENSION = "PersistentObjectBOExtension";

    private Domain domain;
    private Collection<CalendarDate> calendarDates;
    private long lastModified;
    private long lastVerified = 0;
    private static final String VERIFICATION_INTERVAL = "cyrinor.excludeddeliverydates.verificationinterval";

    @Inject
    private RegionResolverHelper regionResolverHelper;
    @Inject
    private ApplicationPreferenceMgr appPrefMgr;
    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * This constructor leaves the dates null, so getCalendarDates(String) and
     * getExcludedDatesByPLI would throw NullPointerException.
     */
    public ExcludedDeliveryDatesCalendar(Domain domain)
    {
        // The injected fields are filled here, so they are usable from construction on.
        NamingMgr.injectMembers(this);
        this.domain = domain;
    }
    public ExcludedDeliveryDatesCalendar(Collection<CalendarDate> calendarDates, long lastModified)
    {
        NamingMgr.injectMembers(this);
        // This constructor leaves the domain null, so getDomain returns null for calendars built
        // by CalendarProviderImpl.
        this.calendarDates = calendarDates;
        this.lastModified = lastModified;
    }

    @Override
    public Collection<CalendarDate> getCalendarDates() {
        return calendarDates;
    }

    @Override
    public Collection<CalendarDate> getCalendarDates(Region region) {
        return getCalendarDates(region.getId());
    }

    @Override
    public Collection<CalendarDate> getCalendarDates(String regionId) {
        return getCalendarDates()
                .stream()
                .filter(date -> date.getRegion().equalsIgnoreCase(regionId))
                .collect(Collectors.toList());
    }

    @Override
    public Domain getDomain() {
        return domain;
    }

    @Override
    public boolean isExpired() {
        // Check if verification interval has been reached
        Long verificationInterval = Long.parseLong(ConfigurationMgr.getString(VERIFICATION_INTERVAL, "0"));
        // Milliseconds; for example, an interval of 60000 rechecks the file at most once a minute.
        if(new Date().getTime() - lastVerified >= verificationInterval)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public long getLastVerified() {
        return lastVerified;
    }

    @Override
    public void setLastVerified(long lastVerified)
    {
        this.lastVerified = lastVerified;
    }

    /**
     * Get the excluded dates by product line item as JSON.
     *
     * @param pli Product line item
     * @param dateFormatString Format string for dates specified in requested JSON
     * @return The excluded dates by product line item as JSON
     */
    public String getExcludedDatesByPLIAsJSON(BasketProductLineItemBO pli, String dateFormatString)
    {
        if (StringUtils.isBlank(dateFormatString))
        {
            Logger.error(this, "Cannot not create JSON string: Date format missing!");
            return null;
        }
        List<java.util.Date> listOfDates = getListOfDates(getExcludedDatesByPLI(pli));
        DateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        return getDateCollectionAsJSON(listOfDates, dateFormat);
    }

    /**
     * Get start date of delivery as relative day offset (e.g. "+2d")
     *
     * @return Start date as relative day offset
     */
    public String getStartDateJS()
    {
        // A missing or invalid preference gives "+0d".
        String result = "0";

        try
        {
            // Determine earliest delivery date.
            int minimumDeliveryDays = appPrefMgr.getIntPreference("MinimumDeliveryDays",
                    applicationProvider.get());
            result = String.valueOf(minimumDeliveryDays);
        }
        catch (PreferenceNotFoundException | ValueTypeViolationException e)
        {
            Logger.error(this, e.getLocalizedMessage(), e);
        }

        return "+" + result + "d";
    }

    /**
     * Get end date of delivery as relative day offset (e.g. "+30d")
     *
     * @return End date as relative day offset
     */
    public String getEndDateJS()
    {
        // A failed lookup gives "+0d", so the end offset falls back to today.
        String result = "0";

        try
        {
            // Determine latest delivery date.
            int maximumDeliveryDays = appPrefMgr.getIntPreference("MaximumDeliveryDays",
                    applicationProvider.get());
            result = String.valueOf(maximumDeliveryDays);
        }
        catch (PreferenceNotFoundException | ValueTypeViolationException e)
        {
            Logger.error(this, e.getLocalizedMessage(), e);
        }

        return "+" + result + "d";
    }

    /**
     * Get the excluded dates for the regions of the product line item's ship-to address.
     *
     * @param pli BasketProductLineItemBO
     * @return Collection<CalendarDate>
     */
    private Collection<CalendarDate> getExcludedDatesByPLI(BasketProductLineItemBO pli)
    {
        Collection<CalendarDate> result = new ArrayList<CalendarDate>();
        if (pli != null)
        {
            ProductLineItem productLineItem = (ProductLineItem) ((PersistentObjectBOExtension) pli.getExtension(
                    PERSISTENT_OBJECT_BO_EXTENSION)).getPersistentObject();
            Address shipToAddress = productLineItem.getShipToAddress();
            Set<Region> regions = regionResolverHelper.get().determineRegions(shipToAddress);
            // Dates from several regions are merged without removing duplicates.
            regions.stream().forEach(region -> result.addAll(getCalendarDates(region)));
        }

        return result;
    }

    /**
     * Reformat collection of calendar dates to list of dates.
     *
     * @param calendarDates Collection<CalendarDate>
     * @return List<java.util.Date>
     */
    private List<java.util.Date> getListOfDates(Collection<CalendarDate> calendarDates)
    {
        List<java.util.Date> dateList = new ArrayList<java.util.Date>();
        calendarDates.forEach(cd -> dateList.add(cd.getDate()));
        return dateList;
    }

    /**
     * Get specified collection of dates (java.util.Date) as JSON formatted by the
     * specified DateFormat.
     *
     * @param dates Collection of dates
     * @param dateFormat Date format
     * @return The dates formatted as JSON with the specified date format
     */
    private String getDateCollectionAsJSON(Collection<java.util.Date> dates, DateFormat dateFormat)
    {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(dateFormat);
        // This setting affects only deserialization and has no effect on writing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try
        {
            // Each date is written as a string in the given format, because a DateFormat is set on
            // the mapper.
            return mapper.writeValueAsString(dates);
        }
        catch (IOException exception)
        {
            Logger.error(this, "Could not create JSON for excluded delivery dates.", exception);
            return null;
        }
    }

    /**
     * Process delivery weekday configuration.
     *
     * @return String of disabled day numbers
     */
    public String getDaysOfWeekDisabled()
    {
        // Set JSON code construct for days of week.
        String start = "[";
        String end = "]";
        String content = "";
        boolean saturdayDisabled = false;
        boolean sundayDisabled = false;

        try
        {
            // Check for Saturday
            saturdayDisabled = StringUtils.equals("true", appPrefMgr.getStringPreference("DeliveryExcludeSaturday",
                    applicationProvider.get()));
            // Check for Sunday
            sundayDisabled = StringUtils.equals("true", appPrefMgr.getStringPreference("DeliveryExcludeSunday",
                    applicationProvider.get()));
        }
        catch (PreferenceNotFoundException | ValueTypeViolationException e)
        {
            Logger.error(this, e.getLocalizedMessage(), e);
        }

        // Check for exclusions of delivery weekdays.
        if (sundayDisabled)
        {
            // The numbering is zero for Sunday and six for Saturday, so both disabled gives
            // "[0,6]" and neither gives "[]".
            content = "0";
        }

        if (sundayDisabled && saturdayDisabled)
        {
            content = content + ",";
        }

        if (saturdayDisabled)
        {
            content = content + "6";
        }

        return start + content + end;
    }
}
