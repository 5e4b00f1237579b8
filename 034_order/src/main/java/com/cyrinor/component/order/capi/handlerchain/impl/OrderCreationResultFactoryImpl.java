package com.cyrinor.component.order.capi.handlerchain.impl;

import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.ResultType;
import com.cyrinor.component.handlerchain.capi.impl.ResultFactoryImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;

import java.util.Collection;
import java.util.Optional;

/**
 * Imlementation of factory for creation of {@link OrderCreationResultImpl} instances to be passed to the calling
 * pipeline node.
 */
public class OrderCreationResultFactoryImpl extends ResultFactoryImpl<OrderCreationResult, OrderCreationContext>
{
    /**
     * Creates a new OrderCreationResult instance that contains the given ResultType and the applied Context and
     * HandlerResults.
     *
     * @param resultType     a resultType
     * @param context        an invoked context
     * @param handlerResults Collection of applied handler results.
     * @return an order creation result
     */
    @Override
    public OrderCreationResultImpl create(ResultType resultType, OrderCreationContext context, Collection<HandlerResult> handlerResults)
    {
        OrderCreationResultImpl result = new OrderCreationResultImpl();
        // The common result data is filled in first. The order is then added on top, and only when
        // the context holds one.
        super.fillInCommonData(result, resultType, context, handlerResults);

        // Assumes the context is non-null. Dereferencing a null context throws here.
        Optional<OrderBO> orderBO = context.getOrder();

        // If no order was created, the result's order stays null. CreateOrder treats a null order
        // as an error.
        if (orderBO.isPresent())
        {
            result.setOrder(orderBO.get());
        }

        return result;
    }
}
