/*
 * After an order is created, copies the order's creation date into the ordering user's
 * last-order-date extension. invoke stops early when the shared preparation step returns FAILURE;
 * otherwise it reads the user from the order and updates that one extension.
 */
package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.UserBOLastOrderDateExtension;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Handler for updating the last order date of the user. The date is set to the creation date of the order.
 */
@Description("Handler for updating the last order date of the user. The date is set to the creation date of the order.")
public class UserLastOrderDateOrderCreationHandler implements Handler<OrderCreationContext>
{
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // A FAILURE result is returned as is, and the user's date stays unchanged.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        OrderBO orderBO = context.getOrder().get();
        UserBO userBO = orderBO.getUserBO();

        // The user must carry UserBOLastOrderDateExtension, because the lookup result is cast and
        // used directly.
        UserBOLastOrderDateExtension ext = (UserBOLastOrderDateExtension) userBO
                        .getExtension(UserBOLastOrderDateExtension.class);
        // The date written is the order's creation date, not the time this handler runs.
        ext.setLastOrderDate(orderBO.getCreationDate());

        return result;
    }

    @Override
    public boolean isTransactional()
    {
        return true;
    }
}
