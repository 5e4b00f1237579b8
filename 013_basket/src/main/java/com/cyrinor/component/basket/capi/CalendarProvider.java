package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.internal.DeliveryDatesCalendar;

/**
 * Is responsible of delivering delivery dates calendars for certain scopes (Domain, Application).
 *
 */
public interface CalendarProvider
{
    /**
     * Provides delivery date calendar for the passed in domain.
     *
     * @param domain
     * @return calendar object
     */
    DeliveryDatesCalendar getCalendar(Domain domain);

    /**
     * Provides delivery date calendar for the passed in application.
     *
     * @param application
     * @return calendar object
     */
    DeliveryDatesCalendar getCalendar(ApplicationBO application);
}
