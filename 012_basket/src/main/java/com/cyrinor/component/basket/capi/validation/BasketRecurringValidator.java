package com.cyrinor.component.basket.capi.validation;

import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Performs the static general validation of {@link BasketBO} for
 * the availability of recurring tasks.
 */
public interface BasketRecurringValidator
{
    /** Checks if a recurrence task is allowed for the given basket.
     * @param basket The basket to validate.
     * @return true If a recurrence task is allowed for the given basket.
     *         false If a recurrence task is not allowed for the given basket.
     * @deprecated use {@link #isRecurrenceAllowed(BasketBO)} instead
     */
    @Deprecated
    boolean isValid(BasketBO basket);

    /**
     * Check if a recurring order can be created for the given basket.
     *
     * @param basketBO
     *            Basket that is used as a template to create the recurring order
     * @return <code>true</code> if a recurring order can be created, otherwise <code>false</code>
     */
    default boolean isRecurrenceAllowed(BasketBO basketBO)
    {
        // default implementation for backward compatibility.
        return this.isValid(basketBO);
    }
}
