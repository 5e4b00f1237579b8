package com.cyrinor.component.requisition.capi.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Date;
import java.util.Iterator;

/**
 * Defines the basic infrastructure API for an recurring requisition object.
 */
public interface RecurringRequisition
                extends ExtensibleObject
{
    /**
     * Returns an iterator of RecurringDate objects from this recurring
     * requisition, sorted ascending by creation date.
     * 
     * @return Iterator an iterator over a collection of RecurringDate
     */
    Iterator createSortedRecurringDatesIterator();

    /**
     * Get the recurring requisition type
     * 
     * @return the type
     */
    int getType();

    /**
     * Set the recurring requisition target type
     * 
     * @param objectType
     *            the target object type
     */
    void setType(int objectType);

    /**
     * Get the last submitted date
     * 
     * @return the last submitted date
     */
    Date getLastSubmitted();

    /**
     * Set the last submitted date
     * 
     * @param lastSubmitted
     *            the last submitted date
     */
    void setLastSubmitted(Date lastSubmitted);

    /**
     * Get the last submitted date null flag
     * 
     * @return whether the last submitted date is null
     */
    boolean getLastSubmittedNull();

    /**
     * Set the last submitted date null flag
     * 
     * @param lastSubmittedNull
     *            whether the last submitted date is null
     */
    void setLastSubmittedNull(boolean lastSubmittedNull);

    /**
     * Get the recurring period.
     */
    int getRecurringPeriod();

    /**
     * Set the recurring period.
     */
    void setRecurringPeriod(int recurringPeriod);

    /**
     * Get the recurring period null flag
     */
    boolean getRecurringPeriodNull();

    /**
     * Set the recurring period null flag
     */
    void setRecurringPeriodNull(boolean recurringPeriodNull);

    
    /**
     * Get the weekly on field.
     */
    int getWeeklyOn();

    /**
     * Set the weekly on field.
     */
    void setWeeklyOn(int weeklyOn);

    /**
     * Get the weekly on field null flag
     */
    boolean getWeeklyOnNull();

    /**
     * Set the weekly on field null flag
     */
    void setWeeklyOnNull(boolean weeklyOnNull);

    
    /**
     * Get the monthly on field.
     */
    int getMonthlyOn();

    /**
     * Set the monthly on field.
     */
    void setMonthlyOn(int monthlyOn);

    /**
     * Get the monthly on field null flag
     */
    boolean getMonthlyOnNull();

    /**
     * Set the monthly on field null flag
     */
    void setMonthlyOnNull(boolean monthlyOnNull);

    
    
    /**
     * Get basket assigned to this recurring requisition
     * 
     * @return Basket the basket assigned to this recurring requisition
     */
    Basket getRecurringBasket();

    /**
     * Sets basket assigned to this recurring requisition
     * 
     * @param basket the basket
     */
    void setRecurringBasket(Basket basket);

    /**
     * Tests if the parameter recurring date is an element of this Extensible
     * object.
     * 
     * @param recurringDate
     *            the date to be tested
     * @return True if the element belongs to the collection False if the element
     *         not belongs to the collection
     */
    boolean isInRecurringDates(RecurringDate recurringDate);

    /**
     * Gets the number of elements in the collection.
     * 
     * @return the number of elements in the collection.
     */
    int getRecurringDatesCount();

    /**
     * Returns an iterator of recurring date objects from this recurring requisition.
     * 
     * @return Iterator an iterator over a collection of RecurringDate objects
     */
    Iterator<RecurringDate> createRecurringDatesIterator();
}
