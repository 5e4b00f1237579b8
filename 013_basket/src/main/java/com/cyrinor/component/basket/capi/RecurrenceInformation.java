package com.cyrinor.component.basket.capi;

import java.time.Period;
import java.util.Date;

/**
 * <p>
 * Encapsulates all parameters needed for a certain order recurrence.
 * </p>
 *
 */
public interface RecurrenceInformation
{
    /**
     * Gets the start date at which the order recurrence should begin to occur.
     *
     * @return the start date
     */
    Date getStartDate();

    /**
     * Gets the date at which the order recurrence should stop.
     *
     * @return the end date
     */
    Date getEndDate();

    /**
     * Gets the interval which should be used for recurrence behavior
     * ,i.e. Period.ofWeeks(1) Period.ofMonths(1), Period.ofYears(1),
     * Period.ofDays(1), Period.of(1, 3, 0), etc.
     *
     * @return the interval
     */
    Period getInterval();

    /**
     * Gets the number of times the recurrence should be executed.
     *
     * @return the number of repetitions
     */
    Integer getRepetitions();

    /**
     * Gets whether or not the missed recurrence orders should be executed
     * or omitted.
     */
    Boolean getExecuteMissedOrders();
}
