package com.cyrinor.component.payment.internal.handlerchain;

import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.StopActionWorkflow;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.StopAction;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.handlerchain.capi.impl.StopActionWorkflowImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Handler for synchonizing the payment workflow with the final steps
 * of the order creation chain. It ensures that the handlers registered
 * after this handler are only processed, when all payments were successfully completed
 * (none is pending).<p/>
 * In case a payment in state pending is present, the order status is
 * set to the same status. When all payments are completed the order
 * state is set to NEW.
 *
 */
@Description("Handler for synchonizing the payment workflow with the final steps"
                + "of the order creation chain. It ensures that the handlers registered"
                + "after this handler are only processed, when all payments were successfully completed "
                + "(none is pending).<p/>"
                + "In case a payment in state pending is present, the order status is"
                + "set to the same status. When all payments are completed the order"
                + "state is set to NEW.")
public class PaymentSynchronizationOrderCreationHandler implements Handler<OrderCreationContext> {

    @StopAction(type = StopActionWorkflow.class, description = "Waits until all payments are no longer pending.")
    public static final String WORKFLOW_PENDING_PAYMENTS = "WaitingForPendingPayments";
    public static final String FAILED_PAYMENTS ="FailedPayments";

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        HandlerResultImpl handlerResult = OrderCreationHelper.prepareHandlerResult(this, context, true);

        if(HandlerResultType.FAILURE.equals(handlerResult.getResultType())) {
            return handlerResult;
        }

        OrderBO order = context.getOrder().get();
        OrderBOPaymentExtension<?> paymentExtension = order.getExtension(OrderBOPaymentExtension.class);

        List<PaymentBO> pendingPayments = paymentExtension.getPaymentBOs().stream()
                        .filter(p -> p.getPaymentTransactionBO().isStatusPending())
                        .collect(Collectors.toList());

        // One pending payment is enough to stop the chain; the failed-payment check below runs
        // only once nothing is pending.
        if(!pendingPayments.isEmpty()) {
            order.setStatus("PENDING");
            StopActionWorkflowImpl workflow = new StopActionWorkflowImpl();
            workflow.setExitReason(WORKFLOW_PENDING_PAYMENTS);
            handlerResult.setStopAction(workflow);
            // STOPPED together with the stop action keeps the handlers after this one from running
            // until the pending payments are resolved.
            handlerResult.setResultType(HandlerResultType.STOPPED);
        }
        else {
            // Check failed authorizations (if any)
            for(PaymentBO payment : paymentExtension.getPaymentBOs()) {
                // The first voided payment fails the whole chain at once, and the order status is
                // then left unchanged instead of being set to NEW.
                if(isPaymentFailed(payment)) {
                    handlerResult.setResultType(HandlerResultType.FAILURE);
                    handlerResult.addFailure(FAILED_PAYMENTS);
                    return handlerResult;
                }
            }
            order.setStatus("NEW");
        }

        return handlerResult;
    }

    /**
     *
     * @param payment - the payment under consideration
     * @return true if the status of the given payment instance is VOIDEDAUTHORIZATION, else false
     */
    protected boolean isPaymentFailed(PaymentBO payment)
    {
        // Only VOIDEDAUTHORIZATION counts as failed; a transaction in VOIDEDAUTHORIZATION_FAILED,
        // AUTHORIZED or REFUNDED does not.
        String status = payment.getPaymentTransactionBO().getStatus();
        return "VOIDEDAUTHORIZATION".equals(status);
    }

    public boolean isTransactional()
    {
        return true;
    }

}
