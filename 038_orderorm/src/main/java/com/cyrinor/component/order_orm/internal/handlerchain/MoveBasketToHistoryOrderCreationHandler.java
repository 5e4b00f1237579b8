package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.Date;

/**
 * Moves the basket to the basket history by setting the status to "ordered". Rolling back this handler reverts the
 * status to "open".
 *
 */
@Description("Moves the basket to the basket history by setting the status to \"ordered\". Rolling back this handler reverts the status to \"open\".")
public class MoveBasketToHistoryOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * Performs the handler operation, that - in the case of this handler - sets the history date of the basket
     * and its status to "ordered".
     *
     * @param context   The order creation context.
     *
     * @return the result of the handler operation.
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // Preparation failures are returned before the basket is read, so the basket status stays
        // as it was.
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        final BasketBO                 basketBO = context.getBasket();

        // The basket must be backed by a persistent object; without the extension the status
        // cannot be changed and an exception is thrown.
        final PersistentObjectBOExtension   ext = basketBO.getExtension(PersistentObjectBOExtension.class);
        if (ext == null)
        {
            throw new MissingExtensionException("Basket '" + basketBO.getID() + "' does not support '" +
                                                PersistentObjectBOExtension.class.getName() + "'.");
        }

        final BasketPO basketPO = (BasketPO)ext.getPersistentObject();
        // History date and status are set together so a basket in the history always carries the
        // time it was ordered.
        basketPO.setHistoryDate(new Date());
        basketPO.setStatus(2);     // ordered

        return result;
    }

    /**
     * Performs the reverse operation, that - in the case of this handler - clears the history date of the basket
     * and reverts its status to "open".
     *
     * @param context   The order creation context.
     *
     * @return the result of the handler operation.
     */
    @Override
    public HandlerResult reverseInvoke(OrderCreationContext context)
    {
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        final BasketBO                 basketBO = context.getBasket();

        final PersistentObjectBOExtension   ext = basketBO.getExtension(PersistentObjectBOExtension.class);
        if (ext == null)
        {
            throw new MissingExtensionException("Basket '" + basketBO.getID() + "' does not support '" +
                                                PersistentObjectBOExtension.class.getName() + "'.");
        }

        final BasketPO basketPO = (BasketPO)ext.getPersistentObject();
        // The history date is cleared as well as the status reset, undoing both fields written by
        // invoke.
        basketPO.setHistoryDateNull(true);
        basketPO.setStatus(0);     // open

        return result;
    }

    /**
     * Status changes are persistent writes, so they commit or roll back with the chain
     * transaction.
     */
    public boolean isTransactional()
    {
        return true;
    }
}
