package com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider;

import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Date;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.chrono.GregorianChronology;

/**
 * Internal helper class for checking shipping methods if they are active and within the defined time.
 * 
 */
public class ShippingMethodCheckerImpl
{
    /**
     * Checks if the shipping method is active and is within the provided date.
     * 
     * @param shippingMethod
     *            the shipping method to check (must not be null)
     * @param date
     *            the date to use (must not be null)
     * @return true - if active and in time, false - otherwise
     */
    public boolean isActiveAndInTime(ShippingMethod shippingMethod, Date date)
    {
        // The start date is exclusive: a method starting exactly at the given instant is not yet
        // in time.
        if (!shippingMethod.isActive())
        {
            return false;
        }
        // A method with no start date has no lower limit; its end date is still checked below.
        if (!shippingMethod.getStartDateNull() && !date.after(shippingMethod.getStartDate()))
        {
            return false;
        }
        if (shippingMethod.getEndDateNull())
        {
            return true;
        }
        // The end date is inclusive for its whole day. For an end date at midnight of the 10th,
        // the limit is 23:59:59.999 on the 10th, and a date strictly before that passes.
        Chronology chrono = GregorianChronology.getInstance();
        DateTime dt = new DateTime(shippingMethod.getEndDate(), chrono);
        // comparison must be done until 00:00:00,000 of the day after given end date
        DateTime endDate = dt.plusDays(1).minusMillis(1);
        if (date.before(endDate.toDate()))
        {
            return true;
        }
        return false;
    }

}
