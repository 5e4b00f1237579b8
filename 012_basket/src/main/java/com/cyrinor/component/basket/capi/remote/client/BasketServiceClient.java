package com.cyrinor.component.basket.capi.remote.client;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.common.webinterface.capi.ServiceNotAvailableException;
import com.cyrinor.component.basket.capi.BasketBO;

import java.time.Period;
import java.util.Date;

/**
 * Basket service proxy to perform operations with baskets that belong to another domain.
 * 
 */
public interface BasketServiceClient
{

    /**
     * Adds the given recurrence information to the basket (must be supported by bb).
     *
     * @param targetDomain The domain from which source basket came.
     * @param basketBO  The basket to update.
     * @param recurrenceStartDate The recurrence start date.
     * @param recurrenceEndDate The recurrence end date.
     * @param recurrenceInterval The interval between the recurring order creations.
     * @param maxOrderCreation Max orders to create.
     *
     * @throws ServiceNotAvailableException when basket service failed to establish connection.
     * 
     * @deprecated
     */
    @Deprecated
    public void updateRecurrence(Domain targetDomain,
                                 BasketBO basketBO,
                                 Date recurrenceStartDate,
                                 Date recurrenceEndDate,
                                 Period recurrenceInterval,
                                 Integer maxOrderCreation)
                    throws ServiceNotAvailableException;

    /**
     * Adds the given recurrence information to the basket (must be supported by bb).
     *
     * @param targetDomain The domain from which source basket came.
     * @param basketBO  The basket to update.
     * @param recurrenceStartDate The recurrence start date.
     * @param recurrenceEndDate The recurrence end date.
     * @param recurrenceInterval The interval between the recurring order creations.
     * @param maxOrderCreation Max orders to create.
     * @param executeMissedRecurrentOrders execute missed orders.
     *
     * @throws ServiceNotAvailableException when basket service failed to establish connection.
     */
    public void updateRecurrence(Domain targetDomain,
                                 BasketBO basketBO,
                                 Date recurrenceStartDate,
                                 Date recurrenceEndDate,
                                 Period recurrenceInterval,
                                 Integer maxOrderCreation,
                                 Boolean executeMissedRecurrentOrders)
                    throws ServiceNotAvailableException;
}
