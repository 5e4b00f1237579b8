package com.cyrinor.component.order.capi.handlerchain;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Optional;

/**
 * The handler context related to the process of order creation from a basket.
 */
public interface OrderCreationContext extends Context
{
    /**
     * Error message to indicate that no valid {@link OrderCreationContext} was provided for the handler.
     */
    String ERROR_ORDER_CREATION_CONTEXT_MISSING = "OrderCreationContextMissing";

    /**
     * Gets the BasketBO which should be converted into the order.
     *
     * @return the BasketBO
     */
    BasketBO getBasket();

    /**
     * Gets the OrderBO which has been created from the basket.
     *
     * @return the OrderBO; or an empty optional if not created yet
     */
    Optional<OrderBO> getOrder();

    /**
     * Sets the OrderBO which has been created from the basket.
     *
     * @param order the OrderBO
     */
    void setOrder(OrderBO order);

    /**
     * Gets the sub chain that sould be executed.
     *
     * @return the name of the sub chain that should be executed by the handler chain
     * @default the default configured chain is executed
     */
    default String getSubChain()
    {
        // Returning null here means no sub chain was chosen. Implementations that do not store a
        // value always report null, so the configured default chain runs.
        return null;
    }

    /**
     * Sets the sub chain that should be executed.
     *
     * @param subChain the name of the sub chain
     */
    default void setSubChain(String subChain)
    {
    }
}
