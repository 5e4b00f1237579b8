package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;

/**
 * Factory to create business objects for custom extensions.
 *
 * @deprecated order repository should be used
 */
@Deprecated
public interface OrderBOFactory
{
    /**
     * Creates an instance of the {@link OrderBO} interface for an order object implementation.
     *
     * @param order The internal order object implementation to encapsulate into the business object.
     * @return New implementation of the OrderBO interface.
     */
    OrderBO getOrderBO(Order order);
}
