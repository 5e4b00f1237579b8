package com.cyrinor.component.basket.capi.remote.service.handler;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Arrays;

/**
 * Handles actions to be taken when order creation is successful or not.
 **/
public interface BasketServiceOrderCreationHandler
{
    /**
     * Callback what to do when initiation of the order creation was successful.
     *
     * @param orderBO           order that will be created soon
     * @param recurringOrderID  recurring order identification
     * @param recurringOrderNo  recurring order number
     */
    default void orderCreationSuccess(OrderBO orderBO, String recurringOrderID, String recurringOrderNo)
    {
        // This default calls orderBO.getDocumentNo(), so a null order throws NullPointerException;
        // it only logs at debug level.
        Logger.debug(this, "Order {} creation was successful. [Recurring order no: {} (id:{})]", 
                     orderBO.getDocumentNo(), 
                     recurringOrderNo, 
                     recurringOrderID);
    }

    /**
     * Callback what to do when initiation of the order creation was not successful.
     *
     * @param basketBO          basket which was supposed to create an order
     * @param recurringOrderID  recurring order identification
     * @param recurringOrderNo  recurring order number
     * @param errorCodes        an order can have any number of error codes
     */
    default void orderCreationError(BasketBO basketBO, String recurringOrderID, String recurringOrderNo, String... errorCodes)
    {
        // Arrays.toString prints an empty varargs array as [] and a null array as null;
        // basketBO.getID() still needs a non-null basket.
        Logger.debug(this, 
                     "Order creation was not successful with the following error code(s): {}. [Recurring order no: {} (id:{}), Basket id: {}]", 
                     Arrays.toString(errorCodes), 
                     recurringOrderNo, 
                     recurringOrderID, 
                     basketBO.getID());
    }
}
