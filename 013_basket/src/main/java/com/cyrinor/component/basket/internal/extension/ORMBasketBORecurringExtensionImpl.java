/*
 * Stores a basket's recurrence as string, integer and boolean attribute values of its persistent
 * BasketPO and rebuilds a RecurrenceInformationImpl from them on each read. The interval attribute
 * marks whether recurrence is present at all, and a separate status attribute tells an origin
 * basket from a cloned one. Dates are written as ISO-8601 instant text and read back with
 * Instant.parse.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.RecurrenceInformation;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.basket.internal.RecurrenceInformationImpl;

import java.time.Instant;
import java.time.Period;
import java.util.Date;

/**
 * The recurrence of a basket (extension "RecurringBasket"), kept in attribute values of the persistent basket: its
 * recurrence information and its recurring status, the origin basket of a recurring order or a basket cloned from
 * it. A basket with recurrence information is recurring unless it is a cloned basket.
 */
public class ORMBasketBORecurringExtensionImpl extends AbstractPersistentObjectBOExtension<BasketBO>
                implements BasketBORecurringExtension
{
    public static final String START_DATE_AV = "RecurrenceStartDate";
    public static final String END_DATE_AV = "RecurrenceEndDate";
    public static final String INTERVAL_AV = "RecurrenceInterval";
    public static final String REPETITIONS_AV = "RecurrenceRepetitions";
    public static final String EXECUTE_MISSED_ORDERS_AV = "RecurrenceExecuteMissedOrders";
    public static final String RECURRING_STATUS_AV = "RecurringStatus";

    public static final String STATUS_ORIGIN = "Origin";
    public static final String STATUS_CLONED = "Cloned";

    /**
     * Instance initializers run after the super constructor, so the persistent object is already
     * there; the cast through Object lets the returned type be treated as BasketPO.
     */
    private final BasketPO basketPO = (BasketPO)(Object)getPersistentObject();

    public ORMBasketBORecurringExtensionImpl(String extensionID, BasketBO ebo)
    {
        super(extensionID, ebo);
    }

    @Override
    public void setRecurrenceInformation(RecurrenceInformation recurrenceInformation)
    {
        // recurrenceInformation must not be null; missing dates and a missing interval are passed
        // on as null.
        basketPO.putString(START_DATE_AV, text(recurrenceInformation.getStartDate()));
        basketPO.putString(END_DATE_AV, text(recurrenceInformation.getEndDate()));
        Period interval = recurrenceInformation.getInterval();
        // A Period is stored in its ISO-8601 form, for example one month as "P1M", which
        // Period.parse in getRecurrenceInformation turns back into the same period.
        basketPO.putString(INTERVAL_AV, interval == null ? null : interval.toString());
        basketPO.putInteger(REPETITIONS_AV, recurrenceInformation.getRepetitions());
        basketPO.putBoolean(EXECUTE_MISSED_ORDERS_AV, recurrenceInformation.getExecuteMissedOrders());
    }

    @Override
    public RecurrenceInformation getRecurrenceInformation()
    {
        String interval = basketPO.getString(INTERVAL_AV);
        // Without an interval there is no recurrence, whatever the other attributes hold.
        if (interval == null)
        {
            return null;
        }
        RecurrenceInformationImpl recurrenceInformation = new RecurrenceInformationImpl();
        recurrenceInformation.setStartDate(date(basketPO.getString(START_DATE_AV)));
        recurrenceInformation.setEndDate(date(basketPO.getString(END_DATE_AV)));
        recurrenceInformation.setInterval(Period.parse(interval));
        recurrenceInformation.setRepetitions(basketPO.getInteger(REPETITIONS_AV));
        recurrenceInformation.setExecuteMissedOrders(basketPO.getBoolean(EXECUTE_MISSED_ORDERS_AV));
        return recurrenceInformation;
    }

    @Override
    public boolean isRecurring()
    {
        // A basket with no status or with the origin status counts as recurring once it has an
        // interval; only the cloned status excludes it.
        return basketPO.getString(INTERVAL_AV) != null && !STATUS_CLONED.equals(basketPO.getString(RECURRING_STATUS_AV));
    }

    @Override
    public void deleteRecurrenceInformation()
    {
        // The recurring status is not among these, so an origin or cloned mark outlives the
        // deleted recurrence; isRecurring is still false because the interval is gone.
        for (String name : new String[] { START_DATE_AV, END_DATE_AV, INTERVAL_AV, REPETITIONS_AV, EXECUTE_MISSED_ORDERS_AV })
        {
            basketPO.removeAttribute(name);
        }
    }

    @Override
    public void setRecurringStatusOriginBasket()
    {
        basketPO.putString(RECURRING_STATUS_AV, STATUS_ORIGIN);
    }

    @Override
    public void setRecurringStatusClonedBasket()
    {
        basketPO.putString(RECURRING_STATUS_AV, STATUS_CLONED);
    }

    @Override
    public String getRecurringOrderDocumentNo()
    {
        return basketPO.getRecurringOrderDocumentNo();
    }

    private static String text(Date date)
    {
        // Instant.toString keeps the milliseconds of the Date, so date(text(d)) gives back an
        // equal Date.
        return date == null ? null : date.toInstant().toString();
    }

    private static Date date(String text)
    {
        return text == null ? null : Date.from(Instant.parse(text));
    }
}
