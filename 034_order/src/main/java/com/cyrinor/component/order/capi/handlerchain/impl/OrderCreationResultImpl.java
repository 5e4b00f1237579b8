package com.cyrinor.component.order.capi.handlerchain.impl;

import com.cyrinor.component.handlerchain.capi.impl.ResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;

/**
 * Implementation of the order creation result. It handles the result from the handler chain.
 */
public class OrderCreationResultImpl extends ResultImpl implements OrderCreationResult
{
    /**
     * This field is null until setOrder is called. OrderCreationResult.getOrder documents null as
     * meaning no order was created.
     */
    private OrderBO orderBO;

    @Override
    public OrderBO getOrder()
    {
        return this.orderBO;
    }

    /**
     * Sets the order bo.
     *
     * @param orderBO the order bo
     */
    public void setOrder(OrderBO orderBO)
    {
        this.orderBO = orderBO;
    }
}
