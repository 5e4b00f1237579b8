package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.preference.ApplicationPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.PreferenceNotFoundException;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.capi.CalendarProvider;
import com.cyrinor.component.basket.capi.RegionResolverHelper;
import com.cyrinor.component.region.capi.region.Region;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * This implementations provides an interface for validation of desired delivery dates.
 *
 */
public class DesiredDeliveryDateValidatorImpl implements DesiredDeliveryDateValidator
{
    /**
     * The scan in getNextValidDate stops at offset 363; the fallback after it adds the full 365
     * days.
     */
    private static final int MAX_DELIVERY_PERIOD = 365;

    @Inject
    private CalendarProvider calendarProvider;
    @Inject
    private RegionResolverHelper regionResolverHelper;
    @Inject
    private ApplicationPreferenceMgr appPrefMgr;
    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * Service method to validate a given date with data of the current application.
     *
     * @param desiredDeliveryDate   Date to execute validation for
     * @param application           ApplicationBO
     * @param region                Region
     * @return <code>true</code> if given desiredDeliveryDate is valid, <code>false</code> otherwise.
     */
    @Override
    public boolean validateDate(Date desiredDeliveryDate, ApplicationBO application, Region region)
    {
        // It is possible that a desired delivery date has not been set, which means that no dates are excluded
        if (desiredDeliveryDate == null)
        {
            // A null date is treated as valid so that an unset delivery date passes.
            return true;
        }

        // Check if desired delivery date is in the past
        Date currentDate = new Date();
        // The comparison uses the current instant, so a date equal to now is rejected, while later
        // today passes this check.
        if (!desiredDeliveryDate.after(currentDate))
        {
            return false;
        }

        // If no application is chosen, then there is no entry in the calendar
        if (application == null)
        {
            return true;
        }

        // Check if delivery date is not one of the excluded dates
        DeliveryDatesCalendar calendar = calendarProvider.getCalendar(application);
        Collection<CalendarDate> calendarDates;

        if (region != null)
        {
            calendarDates = calendar.getCalendarDates(region);
        }
        else
        {
            calendarDates = calendar.getCalendarDates();
        }

        if (calendarDates != null)
        {
            for (CalendarDate calendarDate : calendarDates)
            {
                // Compares by calendar day only, so an excluded date matches any time on that day.
                if (DateUtils.isSameDay(desiredDeliveryDate, calendarDate.getDate()))
                {
                    return false;
                }
            }
        }

        // Check for delivery weekday configuration.
        boolean saturdayDisabled = false;
        boolean sundayDisabled = false;
        int startDays = 0;
        // If a preference lookup fails, any values read before the failure are kept and the rest
        // keep these defaults. For example, a missing Sunday preference leaves the minimum at 0
        // and the maximum unbounded.
        int endDays = Integer.MAX_VALUE;

        // These are read from the current application provider, not from the application passed
        // in.
        try
        {
            // Check for Saturday
            saturdayDisabled = StringUtils.equals("true", appPrefMgr.getStringPreference("DeliveryExcludeSaturday",
                    applicationProvider.get()));
            // Check for Sunday
            sundayDisabled = StringUtils.equals("true", appPrefMgr.getStringPreference("DeliveryExcludeSunday",
                    applicationProvider.get()));
            // Get minimum and maximum days for delivery.
            // Determine earliest delivery date.
            startDays = appPrefMgr.getIntPreference("MinimumDeliveryDays", applicationProvider.get());
            // Determine latest delivery date.
            endDays = appPrefMgr.getIntPreference("MaximumDeliveryDays", applicationProvider.get());

        }
        catch (PreferenceNotFoundException | ValueTypeViolationException e)
        {
            Logger.error(this, e.getLocalizedMessage(), e);
        }

        // Check for exclusions of delivery weekdays or set start / enddates.
        Calendar cal = Calendar.getInstance();
        cal.setTime(desiredDeliveryDate);
        if (saturdayDisabled && cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
        {
            return false;
        }
        else if (sundayDisabled && cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
        {
            return false;
        }

        // Set start and end dates.
        LocalDate startDate = LocalDate.now().plusDays(startDays);
        // A very large endDays, such as the Integer.MAX_VALUE default, makes plusDays throw
        // DateTimeException for being out of range.
        LocalDate endDate = LocalDate.now().plusDays(endDays);
        // Calendar months run from 0, so one is added to match LocalDate's 1-12.
        LocalDate desiredDate = LocalDate
                .of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        // Check for availability of delivery dates in specified timeframe.
        if (desiredDate.isBefore(startDate))
        {
            return false;
        }

        if (desiredDate.isAfter(endDate))
        {
            return false;
        }

        return true;
    }

    /**
     * Service method to validate a given date for a product line item.
     *
     * @param desiredDeliveryDate   Date to execute validation for
     * @param application           ApplicationBO
     * @param productLineItem       ProductLineItem
     * @return <code>true</code> if given desiredDeliveryDate is valid, <code>false</code> otherwise.
     */
    @Override
    public boolean validate(Date desiredDeliveryDate, ApplicationBO application, ProductLineItem productLineItem)
    {
        // Without a product line item no regions can be determined, so the date is validated without a region
        if (productLineItem == null)
        {
            return validateDate(desiredDeliveryDate, application, null);
        }

        Address shipToAddress = productLineItem.getShipToAddress();
        // An empty region set validates the date without a region.
        Set<Region> regions = regionResolverHelper.get().determineRegions(shipToAddress);
        if (regions.isEmpty())
        {
            return validateDate(desiredDeliveryDate, application, null);
        }

        // If there is at least one entry, for which the validation fails, the whole validation is false
        if (regions.stream().filter(region -> !validateDate(desiredDeliveryDate, application, region)).count() > 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Service method to validate a given date without a product line item.
     *
     * @param desiredDeliveryDate   Date to execute validation for
     * @param application           ApplicationBO
     * @return <code>true</code> if given desiredDeliveryDate is valid, <code>false</code> otherwise.
     */
    @Override
    public boolean validate(Date desiredDeliveryDate, ApplicationBO application)
    {
        return validateDate(desiredDeliveryDate, application, null);
    }

    /**
     * Service method to determine the next valid desired delivery date in the future.
     *
     * @param date                  Date to execute validation for and to set the initial start point
     * @param application           ApplicationBO
     * @return Next possible valid delivery date
     */
    @Override
    public Date getNextValidDate(Date date, ApplicationBO application)
    {
        return getNextValidDate(date, application, null);
    }

    /**
     * Service method to determine the next valid desired delivery date in the future for a product line item.
     *
     * @param desiredDeliveryDate   Date to execute validation for and to set the initial start point
     * @param application           ApplicationBO
     * @param productLineItem       ProductLineItem the date is determined for
     * @return Next possible valid delivery date
     */
    @Override
    public Date getNextValidDate(Date desiredDeliveryDate, ApplicationBO application, ProductLineItem productLineItem)
    {
        if (desiredDeliveryDate == null)
        {
            // With no date given, the search starts from now. Suggestions start one day later, so
            // today is never returned.
            desiredDeliveryDate = new Date();
        }
        else
        {
            // Check if desired delivery date is in the past
            Date currentDate = new Date();
            if (!desiredDeliveryDate.after(currentDate))
            {
                desiredDeliveryDate = currentDate;
            }
        }

        // Offsets 1 through 363 keep the original time of day, because addDays shifts only the
        // date.
        for (int i = 1; i < MAX_DELIVERY_PERIOD - 1; i++)
        {
            Date suggestion = DateUtils.addDays(desiredDeliveryDate, i);
            if (validate(suggestion, application, productLineItem))
            {
                return suggestion;
            }
        }

        // If nothing validates, a date a year ahead is returned without being validated.
        return DateUtils.addDays(desiredDeliveryDate, MAX_DELIVERY_PERIOD);
    }

}
