/*
 * Runs in the order creation chain and turns a basket marked as recurring into a recurring order
 * in the remote recurring order service instead of a regular order. A non-recurring basket passes
 * through with the prepared result. A recurring basket must carry recurrence information, and the
 * service must report success. After that, the basket is marked as the recurring origin, its
 * promotion code reservations are released, and the chain is stopped with a workflow stop action.
 * Each failing step returns a FAILURE result carrying one of the error keys.
 */
package com.cyrinor.component.order.internal.handlerchain;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.RecurrenceInformation;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.StopActionWorkflow;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.StopAction;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.handlerchain.capi.impl.StopActionWorkflowImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.order.capi.remote.client.RecurringOrderServiceClient;
import com.cyrinor.component.order.capi.remote.client.response.CreateRecurringOrderResponse;

import javax.inject.Inject;

/**
 * Handler for recurring orders. Checks if the basket is marked as recurring and creates the recurring order if necessary.
 */
@Description("Handler for recurring orders. Checks if the basket is marked as recurring and creates the recurring order if necessary.")
public class RecurringOrderOrderCreationHandler implements Handler<OrderCreationContext>
{

    /**
     * Failure key used when a basket is marked recurring but returns no recurrence information.
     */
    public static final String ERROR_RECURRENCE_INFORMATION_MISSING = "ErrorRecurrenceInformationMissing";

    /**
     * Failure key used when the service call returns normally but its response reports no success.
     */
    public static final String ERROR_CREATE_RECURRING_ORDER_FAILED = "ErrorCreateRecurringOrderFailed";

    /**
     * Failure key used when the service call throws any exception.
     */
    public static final String ERROR_CREATE_RECURRING_ORDER_EXCEPTION = "ErrorCreateRecurringOrderException";
    /**
     * Exit reason set on the stop action that ends the chain after a recurring order was created.
     */
    @StopAction(type = StopActionWorkflow.class, description = "No order is created for the recurring basket, only for cloned baskets.")
    public static final String STOP_ACTION_EXIT_REASON = "recurring.order";

    @Inject
    private RecurringOrderServiceClient recurringOrderServiceClient;

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // The same result object is mutated and returned on every path below, so the early FAILURE
        // check keeps this handler from overwriting a failure that preparation already set.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);

        // if prepareHandlerResult failed, return the failed result immediately
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        BasketBO basketBO = context.getBasket();
        BasketBORecurringExtension basketBORecurringExtension = (BasketBORecurringExtension)basketBO
            .getExtension(BasketBORecurringExtension.class);
        BasketBOPromotionCodeExtension promotionCodeExtension = (BasketBOPromotionCodeExtension)basketBO
            .getExtension(BasketBOPromotionCodeExtension.class);

        // Non-recurring baskets leave the prepared result untouched, so later handlers in the
        // chain create the order as usual.
        if (!basketBORecurringExtension.isRecurring())
        {
            return result;
        }

        RecurrenceInformation recurrenceInformation = basketBORecurringExtension.getRecurrenceInformation();
        if (recurrenceInformation == null)
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_RECURRENCE_INFORMATION_MISSING);
            return result;
        }

        // The current application supplies both the site and the application passed to the
        // service.
        ApplicationBO applicationBO = applicationBOProvider.get();
        try
        {
            // Only the response flag is checked here, so a created recurring order is not read
            // further.
            CreateRecurringOrderResponse response = recurringOrderServiceClient.createRecurringOrder(applicationBO.getSite(), applicationBO,
                basketBO, recurrenceInformation);
            if (!response.isSuccess())
            {
                result.setResultType(HandlerResultType.FAILURE);
                result.addFailure(ERROR_CREATE_RECURRING_ORDER_FAILED);
                return result;
            }
        }
        catch (Exception ex)
        {
            // Catches runtime exceptions as well, so a remote failure becomes a FAILURE result
            // instead of escaping the chain.
            Logger.error(this, "Error while creating recurring order " + ex);
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_CREATE_RECURRING_ORDER_EXCEPTION);
            return result;
        }

        // These basket changes run only after the service accepted the recurring order, so any
        // failure above leaves the recurring status and promotion code reservations unchanged.
        basketBORecurringExtension.setRecurringStatusOriginBasket();
        // release the promotion code reservations of the recurring origin basket
        promotionCodeExtension.getPromotionCodeBOs().forEach(promotionCodeBO -> promotionCodeExtension.removePromotionCodeReservation(promotionCodeBO));

        // STOPPED with exit reason "recurring.order" ends the chain here, so no regular order is
        // made from the recurring basket.
        result.setResultType(HandlerResultType.STOPPED);
        StopActionWorkflowImpl stopAction = new StopActionWorkflowImpl();
        stopAction.setExitReason(STOP_ACTION_EXIT_REASON);
        result.setStopAction(stopAction);
        return result;
    }

    /**
     * Always true; this handler does not vary the flag by context.
     */
    public boolean isTransactional()
    {
        return true;
    }
}
