package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.internal.domain.ApplicationPO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.capi.CalendarProvider;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  Implementation of a calendar provider. This will check the file timestamp of the excluded dates csv
 * to either create a new calendar or get the cached calendar.
 *
 */
public class CalendarProviderImpl implements CalendarProvider
{
    /**
     * Shared by all domains; it supplies the excluded dates and the csv file timestamp a calendar
     * is compared against.
     */
    private CalendarDateReader calendarDateReader;
    /**
     * Keyed by domain name, so two domains with the same name share one cached calendar.
     * ConcurrentHashMap lets requests read and replace entries concurrently without locking.
     */
    private Map<String, DeliveryDatesCalendar> cachedCalendars;

    public CalendarProviderImpl()
    {
        calendarDateReader = new CalendarDateReader();
        cachedCalendars = new ConcurrentHashMap<>();
    }

    /**
     *  Returns the cached calendar for the passed domain if available. Otherwise, a new calendar is created and
     * that one is returned.
     * @param domain    The domain the calendar is created for
     * @return  the {@link DeliveryDatesCalendar}
     */
    @Override
    public DeliveryDatesCalendar getCalendar(Domain domain)
    {
        // Yields null only when no calendar is cached for this domain's name; an expired calendar
        // with a changed file comes back already rebuilt.
        DeliveryDatesCalendar calendar = getCachedCalendar(domain);

        if(calendar == null)
        {
            calendar = createNewCalendar(domain);
        }

        return calendar;
    }

    /**
     *  Returns the cached calendar for the passed domain if available. Otherwise, a new calendar is created and
     * that one is returned.
     *
     * @param application   The application the calendar is returned for
     * @return the {@link DeliveryDatesCalendar}
     */
    @Override
    public DeliveryDatesCalendar getCalendar(ApplicationBO application) {
        Domain domain = getDomainFromApplicationBO(application);

        return getCalendar(domain);
    }

    /**
     * Method to extract the domain from the persistent object.
     * @param application   The application a domain is returned for
     * @return  the {@link Domain}
     */
    private Domain getDomainFromApplicationBO(ApplicationBO application) {
        // Assumes the application carries a PersistentObjectBOExtension whose persistent object is
        // an ApplicationPO; otherwise the cast fails with ClassCastException.
        ApplicationPO applicationPO = (ApplicationPO) ((PersistentObjectBOExtension) application.getExtension(
                PersistentObjectBOExtension.class)).getPersistentObject();
        // Lookup order is the ApplicationBORepository domain, then DefaultRepository, then the
        // application's own domain. The first non-null result wins.
        Domain domain = applicationPO.getRelatedDomain("ApplicationBORepository");

        // Fallback if necessary
        if (domain == null) {
            domain = applicationPO.getRelatedDomain("DefaultRepository");
        }

        // Fallback if necessary
        if (domain == null) {
            domain = applicationPO.getDomain();
        }

        return domain;
    }

    /**
     *  Returns the cached calendar for the passed domain, re-created if the csv excluded date file has changed
     *
     * @param domain    The domain the calendar is created for
     * @return  The cached calendar, can be null if no calendar for the domain is available
     */
    private DeliveryDatesCalendar getCachedCalendar(Domain domain)
    {
        // A null domain throws NullPointerException here, before any cache lookup.
        String domainName = domain.getDomainName();
        DeliveryDatesCalendar cachedCalendar = cachedCalendars.get(domainName);

        // Check if there is a calendar available
        if(cachedCalendar == null)
        {
            return null;
        }

        // Check if the calendar has not been verified for a while
        if(cachedCalendar.isExpired())
        {
            // Check if the CSV file has been updated since the the calendar has been created
            if(calendarDateReader.getFileLastModified(domain) != cachedCalendar.getLastModified())
            {
                // The calendar file has been updated, so we create a new calendar
                return createNewCalendar(domain);
            }
            else
            {
                // The calendar file has not been updated, and can still be used.
                // The last verified timestamp of the cached calendar is updated.
                cachedCalendar.setLastVerified((new Date()).getTime());

                return cachedCalendar;
            }
        }
        else
        {
            return cachedCalendar;
        }
    }

    /**
     *  Creates an new and defaut calendar.
     *
     * @param domain    The domain the calendar is created for
     * @return the {@link DeliveryDatesCalendar}
     */
    private DeliveryDatesCalendar createNewCalendar(Domain domain)
    {
        // The file timestamp is read separately from the dates, so a file changed between the two
        // reads is stored with its newer timestamp.
        DeliveryDatesCalendar newCalendar = new ExcludedDeliveryDatesCalendar(
                calendarDateReader.getCalendarDates(domain), calendarDateReader.getFileLastModified(domain));

        // The nes calendar is set to be verified now
        newCalendar.setLastVerified((new Date()).getTime());

        // Add the new calendar to the calendars cache
        cachedCalendars.put(domain.getDomainName(), newCalendar);

        return newCalendar;
        }
}
