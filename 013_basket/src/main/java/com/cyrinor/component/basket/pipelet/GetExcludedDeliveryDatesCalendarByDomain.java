/*
 * Asks the calendar provider for the delivery-date calendar of the Domain given in the dictionary
 * and stores it under ExcludedDeliveryDatesCalendar. It then always continues on the next port.
 */
package com.cyrinor.component.basket.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.CalendarProvider;
import com.cyrinor.component.basket.internal.DeliveryDatesCalendar;

/**
 * Pipelet to add <code>DeliveryDatesCalendar</code> for the given <code>Domain</code> into the
 * <code>PipelineDictionary</code>
 */
@Deprecated
public class GetExcludedDeliveryDatesCalendarByDomain extends Pipelet
{

    public static final String DN_DOMAIN = "Domain";

    public static final String DN_CALENDAR = "ExcludedDeliveryDatesCalendar";

    @Inject
    private CalendarProvider calendarProvider;

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        Domain domain = (Domain)aPipelineDictionary.getRequired(DN_DOMAIN);
        // The domain comes straight from the dictionary rather than from the current application,
        // so the caller decides whose calendar is read.
        DeliveryDatesCalendar calendar = calendarProvider.getCalendar(domain);

        aPipelineDictionary.put(DN_CALENDAR, calendar);
        return PIPELET_NEXT;
    }
}
