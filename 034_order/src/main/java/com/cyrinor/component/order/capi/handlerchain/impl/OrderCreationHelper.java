package com.cyrinor.component.order.capi.handlerchain.impl;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;

import java.util.Objects;

/**
 * Provides support methods for {@link Handler} processing in order processing chain.
 */
public class OrderCreationHelper
{
    private OrderCreationHelper()
    {
        // Throws even when the constructor is called reflectively, so this static helper is never
        // instantiated.
        throw new java.lang.IllegalAccessError("Utility class - must not be instanciated");
    }

    /**
     * Prepares an execution artifact ({@code HandlerResult} instance) using the provided {@code handler}, input
     * parameters {@code context} and the required flag for existing order.
     *
     * @param handler             an instance of handler
     * @param context             an input context for {@code handler}
     * @param requireOrderPresent flag which indicates whether order is required for handler
     * @param <C>                 {@code context} type
     * @return The initialized {@link HandlerResultImpl} instance.
     */
    public static <C extends OrderCreationContext> HandlerResultImpl prepareHandlerResult(Handler<C> handler,
                                                                                         C context,
                                                                                         boolean requireOrderPresent)
    {
        Objects.requireNonNull(handler);

        // The result starts as SUCCESS and is downgraded only by the first failed check.
        HandlerResultImpl handlerResult = new HandlerResultImpl(handler.getName(), HandlerResultType.SUCCESS);

        // The checks run in this order and stop at the first hit. A missing context hides a
        // missing basket, which in turn hides a missing order, so exactly one failure key is
        // recorded.
        if (context == null)
        {
            handlerResult.setResultType(HandlerResultType.FAILURE);
            handlerResult.addFailure(OrderCreationContext.ERROR_ORDER_CREATION_CONTEXT_MISSING);
        }
        else if (context.getBasket() == null)
        {
            handlerResult.setResultType(HandlerResultType.FAILURE);
            handlerResult.addFailure("BasketMissing");
        }
        else if (requireOrderPresent && !context.getOrder().isPresent())
        {
            handlerResult.setResultType(HandlerResultType.FAILURE);
            handlerResult.addFailure("OrderMissing");
        }

        return handlerResult;
    }

    /**
     * Copies an extensible object attributes from {@code source} into {@code target}.
     *
     * @param source the {@link ExtensibleObject}; it could be {@code null}
     * @param target the target object for copying; it could not be {@code null}
     * @throws SystemException if copying fails
     */
    public static void copyExtensibleObjectAttributes(ExtensibleObject source, ExtensibleObjectPO target) throws SystemException
    {
        try
        {
            // A null source, or one that is not an ExtensibleObjectPO, is silently skipped and
            // leaves the target unchanged.
            if (source instanceof ExtensibleObjectPO)
            {
                ((ExtensibleObjectPO) source).copyInto(target);
            }
        }
        catch (CloningException ce)
        {
            // A cloning failure is logged and swallowed instead of rethrown. Despite the declared
            // SystemException, the caller continues with whatever was partially copied.
            Logger.error(OrderCreationHelper.class, "Copying custom attributes from {} to {} failed with exception {}", source, target, ce);
        }
    }
}
