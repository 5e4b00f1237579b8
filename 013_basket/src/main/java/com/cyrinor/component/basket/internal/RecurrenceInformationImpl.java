package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.RecurrenceInformation;

import java.time.Period;
import java.util.Date;

/**
 * RecurrenceInformation provides information about recurrence of basket orders during the recurrence period.
 */
public class RecurrenceInformationImpl implements RecurrenceInformation
{
    /**
     * All fields start as null and have no validation, so a getter returns null for any value that
     * was never set.
     */
    private Date startDate = null;

    private Date endDate = null;

    private Period interval = null;

    /**
     * Boxed so that an unset repetition count stays null, distinct from zero repetitions.
     */
    private Integer repetitions = null;

    /**
     * Boxed so that "not specified" stays null, distinct from an explicit false.
     */
    private Boolean executeMissedOrders = null;



    /**
     * @param startDate the start date of cyclic purchase (CyclicPurchase)
     */
    public void setStartDate(final Date startDate)
    {
        // The date is stored by reference, so later changes to the caller's Date object show
        // through the getter.
        this.startDate = startDate;
    }

    /**
     * @return the start date of cyclic purchase (CyclicPurchase)
     */
    @Override
    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * @param endDate the end date of cyclic purchase (CyclicPurchase)
     */
    public void setEndDate(final Date endDate)
    {
        // Whether the end date comes after the start date is not checked here.
        this.endDate = endDate;
    }

    /**
     * @return the end date of cyclic purchase (CyclicPurchase)
     */
    @Override
    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * @param interval the interval of cyclic purchase (CyclicPurchase)
     */
    public void setInterval(final Period interval)
    {
        this.interval = interval;
    }

    /**
     * @return the interval of cyclic purchase (CyclicPurchase)
     */
    @Override
    public Period getInterval()
    {
        return interval;
    }

    /**
     * @param repetitions the repetitions to set
     */
    public void setRepetitions(final Integer repetitions)
    {
        this.repetitions = repetitions;
    }

    /**
     * @return the repetitions
     */
    @Override
    public Integer getRepetitions()
    {
        return repetitions;
    }

    /**
     * @return the executeMissedOrders
     */
    @Override
    public Boolean getExecuteMissedOrders()
    {
        return executeMissedOrders;
    }

    /**
     * @param executeMissedOrders the executeMissedOrders to set
     */
    public void setExecuteMissedOrders(final Boolean executeMissedOrders)
    {
        this.executeMissedOrders = executeMissedOrders;
    }

}
