package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

/**
 * Handler for setting the basket on hold to prevent multiple concurrent checkouts. When an order is created from a
 * basket that is on hold, the handler will leave the order creation process with a failure.
 *
 */
@Description("Handler for setting the basket on hold to prevent multiple concurrent checkouts. When an order is created from a basket that is on hold, the handler will leave the order creation process with a failure.")
public class SetBasketOnHoldOrderCreationHandler implements Handler<OrderCreationContext>
{
    @Failure("If an order is created from a basket that is on hold")
    public static final String ERROR_BASKET_ON_HOLD = "BasketAlreadyOnHold";

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.handlerchain.capi.Handler#invoke(java.lang.Object)
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // The third argument is false here, unlike the copy handlers; what it controls is decided
        // inside the helper.
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        final BasketBO basketBO = context.getBasket();

        // a basket on hold is already being checked out
        if (basketBO.isOnHold())
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_BASKET_ON_HOLD);
            return result;
        }

        // The flag is set inside the transaction, so a second checkout that reaches this check
        // afterwards sees the basket on hold and fails.
        basketBO.setOnHold(true);
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.handlerchain.capi.Handler#reverseInvoke(java.lang.Object)
     */
    @Override
    public HandlerResult reverseInvoke(OrderCreationContext context)
    {
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        final BasketBO basketBO = context.getBasket();

        // indicate that the basket is clean again
        basketBO.setOnHold(false);

        return result;
    }

    public boolean isTransactional()
    {
        return true;
    }
}
