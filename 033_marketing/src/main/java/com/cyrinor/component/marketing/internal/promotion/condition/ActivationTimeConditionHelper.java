package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ActivationTimeCondition;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Computes the next event time of an activation time condition.
 */
public class ActivationTimeConditionHelper
{
    /**
     * Returns null once currentDate is past the condition end date. Otherwise the result comes
     * from the first matching type (all days, day of week, day of month), and it stays null if
     * none matches.
     */
    public static Date getNextEventTime(ActivationTimeCondition atc, Condition condition, Date currentDate)
    {
        // get the borders
        if (currentDate.after(atc.getConditionEndDate(condition)))
        {
            return null;
        }

        // A fresh GregorianCalendar uses the default time zone and locale, so all hour and weekday
        // arithmetic below follows the JVM default zone.
        GregorianCalendar currentDateCal = new GregorianCalendar();
        currentDateCal.setTime(currentDate);

        // Start and end combine the condition's start and end dates with its intra-day times. For
        // all-days conditions both are moved onto the current day.
        GregorianCalendar start = initStartDate(atc, condition, currentDateCal);
        GregorianCalendar end = initEndDate(atc, condition, currentDateCal);

        Date event = null;

        // now check the time type and find the next time
        if (atc.isAllDays(condition))
        {
            event = getNextAllDayEvent(start, end, atc, condition, currentDateCal);
        }
        else if (atc.isDayOfWeek(condition))
        {
            event = getNextDayOfWeekEvent(start, end, atc, condition, currentDateCal);
        }
        else if (atc.isDayOfMonth(condition))
        {
            event = getNextDayOfMonthEvent(start, end, atc, condition, currentDateCal);
        }

        return event;
    }

    private static Date getNextDayOfMonthEvent(GregorianCalendar start, GregorianCalendar end,
                    ActivationTimeCondition atc, Condition condition, GregorianCalendar currentDate)
    {
        Date event = null;

        // get the right day of month

        GregorianCalendar dayStart = (GregorianCalendar)start.clone();
        int dayOfMonth = atc.getDayOfMonth(condition);
        // Steps forward one day at a time until the day number matches. A value above the month's
        // length still stops within a few months on one that has it (for example 31). A value
        // outside 1 to 31 never matches and never stops.
        while (dayStart.get(Calendar.DAY_OF_MONTH) != dayOfMonth)
        {
            dayStart.add(Calendar.DATE, 1);
        }
        GregorianCalendar dayEnd = (GregorianCalendar)dayStart.clone();
        // dayEnd is the same day as dayStart with the end hour and minute, so each matching day
        // forms a window [dayStart, dayEnd].
        dayEnd.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY));
        dayEnd.set(Calendar.MINUTE, end.get(Calendar.MINUTE));

        // now get to the right date where it fits into the selected period
        while ((dayStart.before(currentDate) && dayEnd.before(currentDate))
                        && (dayStart.before(end)))
        {
            // Moves to the next month that has the selected day. Calendar clamps the day on a
            // month step, so months that are too short are skipped and the day is set again.
            do
            {
                dayStart.add(GregorianCalendar.MONTH, 1);
                dayEnd.add(GregorianCalendar.MONTH, 1);
            }
            while (dayStart.getActualMaximum(Calendar.DAY_OF_MONTH) < dayOfMonth);
            dayStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dayEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }

        // do the checks again for start and end
        if (dayStart.after(currentDate) && dayStart.before(end))
        {
            event = dayStart.getTime();
        }
        else if (dayEnd.after(currentDate) && dayEnd.before(end))
        {
            event = dayEnd.getTime();
        }

        return event;
    }

    private static Date getNextDayOfWeekEvent(GregorianCalendar start, GregorianCalendar end,
                    ActivationTimeCondition atc, Condition condition, GregorianCalendar currentDate)
    {
        Date event = null;

        // get the right day of week

        GregorianCalendar dayStart = (GregorianCalendar)start.clone();
        int dayOfWeek = atc.getDayOfWeekAllDays(condition);
        // DAY_OF_WEEK uses Calendar constants (SUNDAY = 1 to SATURDAY = 7). A value outside that
        // range never matches and never stops.
        while (dayStart.get(Calendar.DAY_OF_WEEK) != dayOfWeek)
        {
            dayStart.add(Calendar.DAY_OF_WEEK, 1);
        }
        GregorianCalendar dayEnd = (GregorianCalendar)dayStart.clone();
        dayEnd.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY));
        dayEnd.set(Calendar.MINUTE, end.get(Calendar.MINUTE));

        // now get to the right date where it fits into the selected period
        while ((dayStart.before(currentDate) && dayEnd.before(currentDate))
                        && (dayStart.before(end)))
        {
            // Jumps whole weeks, so the weekday stays fixed while the window moves past
            // currentDate.
            dayStart.add(GregorianCalendar.WEEK_OF_YEAR, 1);
            dayEnd.add(GregorianCalendar.WEEK_OF_YEAR, 1);
        }

        // do the checks again for start and end
        if (dayStart.after(currentDate) && dayStart.before(end))
        {
            event = dayStart.getTime();
        }
        else if (dayEnd.after(currentDate) && dayEnd.before(end))
        {
            event = dayEnd.getTime();
        }

        return event;
    }

    private static Date getNextAllDayEvent(GregorianCalendar start, GregorianCalendar end,
                    ActivationTimeCondition atc, Condition condition, GregorianCalendar currentDate)
    {
        Date event = null;

        // simple case of everyday
        if (start.after(currentDate))
        {
            event = start.getTime();
        }
        else if (end.after(currentDate))
        {
            event = end.getTime();
        }
        else
        {
            // This mutates the caller's start calendar. That is harmless only because
            // getNextEventTime discards it afterwards.
            start.add(GregorianCalendar.DAY_OF_YEAR, 1);
            event = start.getTime();
        }

        return event;
    }

    /**
     * Initializes the full start date from the container condition date and the internal time.
     * 
     * @param atc the configuration condition
     * @param condition the current condition
     * @param currentDate the current date to set in case of AllDays condition
     * @return GregorianCalendar
     */
    private static GregorianCalendar initStartDate(ActivationTimeCondition atc, Condition condition,
                    GregorianCalendar currentDate)
    {
        GregorianCalendar start = new GregorianCalendar();
        start.setTime(atc.getConditionStartDate(condition));

        // now convert the internal start date time
        if (atc.getConditionStartTime(condition) == null)
        {
            // Without a start time the window opens at midnight. Milliseconds are not cleared and
            // keep those of the stored date.
            start.set(GregorianCalendar.HOUR_OF_DAY, 0);
            start.set(GregorianCalendar.MINUTE, 0);
            start.set(GregorianCalendar.SECOND, 0);
        }
        else
        {
            GregorianCalendar intraStart = new GregorianCalendar();
            intraStart.setTime(atc.getConditionStartTime(condition));

            // just need the first day
            if (atc.isAllDays(condition))
            {
                // Moves the date to the current day. The hour and minute set just below replace
                // the current time of day.
                start.setTime(currentDate.getTime());
            }
            start.set(GregorianCalendar.HOUR_OF_DAY,
                            intraStart.get(GregorianCalendar.HOUR_OF_DAY));
            start.set(GregorianCalendar.MINUTE, intraStart.get(GregorianCalendar.MINUTE));
        }

        return start;
    }

    /**
     * Initializes the full end date from the container condition date and the internal time.
     * 
     * @param atc the configuration condition
     * @param condition the current condition
     * @param currentDate the current date to set in case of AllDays condition
     * @return GregorianCalendar
     */
    private static GregorianCalendar initEndDate(ActivationTimeCondition atc, Condition condition,
                    GregorianCalendar currentDate)
    {
        GregorianCalendar end = new GregorianCalendar();
        end.setTime(atc.getConditionEndDate(condition));

        // now convert the internal end date time
        if (atc.getConditionEndTime(condition) == null)
        {
            // Without an end time the window closes at 23:59:00, so the last minute of the day
            // falls outside it for before/after checks.
            end.set(GregorianCalendar.HOUR_OF_DAY, 23);
            end.set(GregorianCalendar.MINUTE, 59);
            end.set(GregorianCalendar.SECOND, 0);
        }
        else
        {
            GregorianCalendar intraEnd = new GregorianCalendar();
            intraEnd.setTime(atc.getConditionEndTime(condition));

            // just need the first day
            if (atc.isAllDays(condition))
            {
                // As for start, for all-days conditions the end date becomes today with the
                // configured end time.
                end.setTime(currentDate.getTime());
            }

            end.set(GregorianCalendar.HOUR_OF_DAY, intraEnd.get(GregorianCalendar.HOUR_OF_DAY));
            end.set(GregorianCalendar.MINUTE, intraEnd.get(GregorianCalendar.MINUTE));
        }

        return end;
    }
}
