package com.cyrinor.component.punchout.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoField;
import java.util.Date;

/**
 * This helper class supports all formatting requirements regarding OCI.
 */
public class OCIFormatHelper
{
    /**
     * Value returned by {@link #getDeliveryTimeInDays(Date)} when no delivery time can be calculated.
     */
    final int DELIVERY_TIME_IN_DAYS_ERROR_CODE = 0;

    /**
     * Quantities are rendered through the same decimal formatting as money, so both share one
     * output form.
     */
    public String getFormattedQuantity(Quantity quantity)
    {
        return getFormattedDecimal(quantity.getValue());
    }

    public String getFormattedMoney(Money money)
    {
        return getFormattedDecimal(money.getValue());
    }

    /**
     * BigDecimal.toString may use exponent notation for some scales, e.g. 1E+3 instead of 1000;
     * toPlainString would avoid it.
     */
    public String getFormattedDecimal(BigDecimal decimal)
    {
        return decimal.toString();
    }

    /**
     * Calculate the number of days from today until the given delivery date.
     *
     * @param deliveryDate - the future delivery date
     * @return days until deliveryDate, or DELIVERY_TIME_IN_DAYS_ERROR_CODE if the date is null or not in the future
     */
    public int getDeliveryTimeInDays(Date deliveryDate)
    {
        // Zero doubles as the error code, so a delivery date of today and a missing date give the
        // same result.
        int deliveryTimeInDays = DELIVERY_TIME_IN_DAYS_ERROR_CODE;
        if(deliveryDate != null)
        {
            LocalDate today = LocalDate.now();
            // The date is converted in the system default zone, so the day count can shift by one
            // across zones near midnight.
            LocalDate deliveryLocalDate = deliveryDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            // Only strictly future dates are counted; today or earlier keeps the error code.
            if(today.isBefore(deliveryLocalDate))
            {
                // Subtracting today's epoch day from the delivery date leaves a date whose epoch
                // day is the difference, e.g. delivery on epoch day 19010 and today 19000 gives
                // 10.
                LocalDate diffLocalDate = deliveryLocalDate.minusDays(today.getLong(ChronoField.EPOCH_DAY));
                deliveryTimeInDays = (int) diffLocalDate.getLong(ChronoField.EPOCH_DAY);
            }
        }
        return deliveryTimeInDays;
    }

    /**
     * Check if given value is OCI error code for delivery time in days
     *
     * @param deliveryTimeInDays
     * @return true if given value is OCI error code for delivery time in days
     */
    public boolean isDeliveryTimeInDaysErrorCode(int deliveryTimeInDays)
    {
        return DELIVERY_TIME_IN_DAYS_ERROR_CODE == deliveryTimeInDays;
    }

}
