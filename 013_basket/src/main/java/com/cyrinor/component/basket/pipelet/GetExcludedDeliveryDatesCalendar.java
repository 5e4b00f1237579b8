/*
 * Asks the calendar provider for the delivery-date calendar of the current application and stores
 * it under ExcludedDeliveryDatesCalendar. It then always continues on the next port.
 */
package com.cyrinor.component.basket.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.basket.capi.CalendarProvider;
import com.cyrinor.component.basket.internal.DeliveryDatesCalendar;

/**
 * Pipelet to add <code>DeliveryDatesCalendar</code> for the current application into the
 * <code>PipelineDictionary</code>
 */
public class GetExcludedDeliveryDatesCalendar extends Pipelet
{
    @Inject
    private CurrentApplicationBOProviderImpl currentApplicationBOProvider;

    @Inject
    private CalendarProvider calendarProvider;

    public static final String DN_CALENDAR = "ExcludedDeliveryDatesCalendar";

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // The current application is taken from the injected provider at execution time, not when
        // the pipelet is set up.
        DeliveryDatesCalendar calendar = calendarProvider
            .getCalendar(currentApplicationBOProvider.get());

        aPipelineDictionary.put(DN_CALENDAR, calendar);
        return PIPELET_NEXT;
    }
}
