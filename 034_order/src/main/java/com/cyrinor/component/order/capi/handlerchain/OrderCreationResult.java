package com.cyrinor.component.order.capi.handlerchain;

import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * The result of the the handler chain related to the process of order creation.
 */
public interface OrderCreationResult extends Result
{
    /**
     * Gets the OrderBO which has been created from the basket.
     *
     * @return the OrderBO; or {@code null} if not created yet
     */
    OrderBO getOrder();
}
