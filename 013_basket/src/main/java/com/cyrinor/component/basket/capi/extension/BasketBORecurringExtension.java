package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.RecurrenceInformation;

/**
 * This adapts the recurrence information to a Basket.
 */
public interface BasketBORecurringExtension
                extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "RecurringBasket";

    /**
     * Sets a recurrence information to the basket.
     *
     * @param recurrenceInformation
     */
    void setRecurrenceInformation(RecurrenceInformation recurrenceInformation);

    /**
     * Gets recurrence information for the basket, if the basket is recurring and if there are any information for it.
     *
     * @return The recurrence information or null.
     */
    RecurrenceInformation getRecurrenceInformation();

    /**
     * Indicates whether the basket is a recurring basket.
     *
     * @return true if the basket is a recurring basket, otherwise false.
     */
    boolean isRecurring();

    /**
     * Deletes the recurrence information for the basket.
     */
    void deleteRecurrenceInformation();

    /**
     * Set the basket to a recurring Origin Basket.
     */
    void setRecurringStatusOriginBasket();

    /**
     * Set the basket to a recurring Cloned Basket.
     */
    void setRecurringStatusClonedBasket();

    /**
     * Returns the name of the most recent recurring cloned order of this basket.
     * In case the basket is not a recurring basket or there is no cloned basket, null is returned.
     * 
     * @return document number of latest cloned order
     */
    String getRecurringOrderDocumentNo();
}
