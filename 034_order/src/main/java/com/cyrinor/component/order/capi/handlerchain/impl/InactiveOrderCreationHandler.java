package com.cyrinor.component.order.capi.handlerchain.impl;

import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;

/**
 * Is used to replace existing handler of order creation chain by a dedicated implementation for a project. This
 * implementation does not process a given parameter or context and does no changes. It could be replaced by a final
 * version of a real handler in a project.
 *
 * <p>
 * Replaced and overriden implementations must be disabled in order to avoid any side effects by inactive handlers.
 */
@Description("Empty order creation handler that can be used to replace and deactivate other handlers in the chain.")
public class InactiveOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * Does nothing.
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // dummy
        return new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);
    }

    /**
     * Does nothing.
     */
    @Override
    public HandlerResult reverseInvoke(OrderCreationContext context)
    {
        // dummy

        return new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);
    }

    /**
     * This handler changes nothing, so it declares itself non-transactional. Replacing a real
     * handler with it therefore adds no transactional work to the chain.
     */
    public boolean isTransactional()
    {
        // There is nothing to roll back, so there is no reason for the chain to open a transaction
        // for this handler.
        return false;
    }

}
