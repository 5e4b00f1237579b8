package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.RecurrenceInformation;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.basket.internal.RecurrenceInformationImpl;

import java.time.Period;

/**
 * The recurrence of a basket, kept as attribute values of the persistent basket: its recurrence information (start
 * and end date, interval, repetitions, whether missed orders are executed) and its recurring status, "Origin" for the
 * basket that a recurring order was made of, "Cloned" for a basket cloned of it for one execution. A basket with
 * recurrence information that is not such a clone is recurring.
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

    private BasketPO basketPO = (BasketPO)(Object)getPersistentObject();

    public ORMBasketBORecurringExtensionImpl(String extensionID, BasketBO ebo)
    {
        super(extensionID, ebo);
    }

    @Override
    public void setRecurrenceInformation(RecurrenceInformation recurrenceInformation)
    {
        basketPO.putDate(START_DATE_AV, recurrenceInformation.getStartDate());
        basketPO.putDate(END_DATE_AV, recurrenceInformation.getEndDate());
        basketPO.putString(INTERVAL_AV, recurrenceInformation.getInterval() == null ? null : recurrenceInformation.getInterval().toString());
        basketPO.putInteger(REPETITIONS_AV, recurrenceInformation.getRepetitions());
        basketPO.putBoolean(EXECUTE_MISSED_ORDERS_AV, recurrenceInformation.getExecuteMissedOrders());
    }

    @Override
    public RecurrenceInformation getRecurrenceInformation()
    {
        String interval = basketPO.getString(INTERVAL_AV);
        if (interval == null)
        {
            return null;
        }
        RecurrenceInformationImpl information = new RecurrenceInformationImpl();
        information.setStartDate(basketPO.getDate(START_DATE_AV));
        information.setEndDate(basketPO.getDate(END_DATE_AV));
        information.setInterval(Period.parse(interval));
        information.setRepetitions(basketPO.getInteger(REPETITIONS_AV));
        information.setExecuteMissedOrders(basketPO.getBoolean(EXECUTE_MISSED_ORDERS_AV));
        return information;
    }

    @Override
    public boolean isRecurring()
    {
        return basketPO.getString(INTERVAL_AV) != null && !"Cloned".equals(basketPO.getString(RECURRING_STATUS_AV));
    }

    @Override
    public void deleteRecurrenceInformation()
    {
        for (String name : new String[] { START_DATE_AV, END_DATE_AV, INTERVAL_AV, REPETITIONS_AV, EXECUTE_MISSED_ORDERS_AV })
        {
            basketPO.removeAttribute(name);
        }
    }

    @Override
    public void setRecurringStatusOriginBasket()
    {
        basketPO.putString(RECURRING_STATUS_AV, "Origin");
    }

    @Override
    public void setRecurringStatusClonedBasket()
    {
        basketPO.putString(RECURRING_STATUS_AV, "Cloned");
    }

    @Override
    public String getRecurringOrderDocumentNo()
    {
        return basketPO.getRecurringOrderDocumentNo();
    }
}
