package com.cyrinor.component.payment.internal.handlerchain;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.result.CancelResult;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;
import com.cyrinor.api.service.payment.v1.result.RefundResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Parameter;
import com.cyrinor.component.handlerchain.capi.annotation.Warning;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOCancelExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOReduceExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORefundExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Handler for rolling back payment authorizations in case an authorization failed.<br/>
 * All already authorized payments will be canceled, reduced to zero or fully
 * refunded (if any of these capabilities are supported by the payment service).
 *
 */
@Description("Handler for rolling back payment authorizations " + "in case an authorization failed."
                + "All already authorized payments will be canceled, reduced to zero "
                + "or fully refunded (if any of these capabilities are supported "
                + "by the payment service).")
public class PaymentReverseAuthorizationOrderCreationHandler implements Handler<OrderCreationContext> {

    @Parameter(value = "Collection of payment reverse authorization results")
    public static final String PARAM_REVERSE_AUTHORIZATION_RESULTS = "ReverseAuthorizationResults";
    @Warning(value = "If a previously successfull authorization could not be reverted.")
    public static final String WARNING_REVERSE_AUTHORIZATION_FAILED = "ReverseAuthorizationFailed";

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // Forward processing does nothing; all the work of this handler happens in reverseInvoke
        // when the chain is rolled back.
        return new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public HandlerResult reverseInvoke(OrderCreationContext context)
    {
        // When the chain has already failed before this handler, the prepared result is returned
        // as is and no payment is touched.
        HandlerResultImpl handlerResult = OrderCreationHelper.prepareHandlerResult(this, context, true);

        if(HandlerResultType.FAILURE.equals(handlerResult.getResultType())) {
            return handlerResult;
        }

        OrderBO order = context.getOrder().get();
        OrderBOPaymentExtension<?> paymentExtension = order.getExtension(OrderBOPaymentExtension.class);

        reverseAuthorization(handlerResult, order, paymentExtension.getPaymentBOs());

        return handlerResult;
    }

    public boolean isTransactional()
    {
        return true;
    }

    /**
     * Initiate the below reversal of all authorizations.
     * Sets the warning and parameters on the handler result based on the reversal results.
     * Sets the order status either to MANUAL_INTERVENTION_NEEDED or PAYMENTCANCELLED
     *
     * @param handlerResult - may contain failures and warnings from previous processing
     * @param order - the order which holds the payments to be reversed
     * @param paymentsToReverse - the collection of payments that are to be reversed
     */
    @SuppressWarnings({ "unchecked" })
    protected void reverseAuthorization(HandlerResultImpl handlerResult,
                    OrderBO order,
                    Collection<PaymentBO> paymentsToReverse)
    {
        Collection<Result<?>> reversalResults = reverseAuthorization(paymentsToReverse);

        handlerResult.addParameter(PARAM_REVERSE_AUTHORIZATION_RESULTS, reversalResults);

        // A null result counts as a failure: it means no cancel, reduce or refund capability
        // applied, so the authorization is still open and the order needs manual handling.
        if(reversalResults.stream().anyMatch(r -> (r == null) || (r != null && "Failure".equals(r.getState())))) {
            Logger.warn(this, "At least one payment reversal failed - order has to be handled manually");
            order.setStatus("MANUAL_INTERVENTION_NEEDED");
            handlerResult.addWarning(WARNING_REVERSE_AUTHORIZATION_FAILED);
        }
        else {
            Logger.debug(this, "All payment reversals successful - order cancelled");
            order.setStatus("PAYMENTCANCELLED");
        }
    }

    /**
     * Attempts to reverse the authorization for a collection of payments.
     *
     * @param paymentsToReverse - the collection of payments that have to be reversed
     * @return a collection of Result objects for the authorization process. The Results are of type Object to hide the PaymentService specific return values
     */
    protected Collection<Result<?>> reverseAuthorization(Collection<PaymentBO> paymentsToReverse)
    {
        Collection<Result<?>> reversalResults = new ArrayList<>(paymentsToReverse.size());
        for(PaymentBO payment : paymentsToReverse) {
            if(payment.getPaymentTransactionBO().hasBeenAuthorized()) {
                // Only authorized payments reach the payment service; the result may be null when
                // no capability applies, and it is still added so the caller counts it as a
                // failure.
                Result<?> result = reverseAuthorization(payment);
                reversalResults.add(result);
            }
            else
            {
                // Payments that were never authorized have nothing to roll back, so a synthetic
                // "Success" result keeps the results collection one-to-one with the payments.
                Result<Object> result = new Result(null);
                result.setState("Success");
                reversalResults.add(result);
            }
        }
        return reversalResults;
    }

    /**
     * Uses cancel, reduce or refund on the payment, dependent on the capabilities of the payment service.
     *
     * @param payment - the payment instance of the authorization that should be reversed
     * @return the result of the reversal depending on the capability used (cancel, reduce, refund), or 'null' if no capability was used.
     */
    protected Result<?> reverseAuthorization(PaymentBO payment)
    {
        Result<?> result;

        // try to cancel the payment - most desired solution
        result = cancel(payment);
        if(result != null) {
            return result;
        }

        // try to reduce the authorized amount to <= 0 - next best solution
        result = reduce(payment);
        if(result != null) {
            return result;
        }

        // refunds a payment that was already captured
        result = refund(payment);
        if(result != null) {
            return result;
        }

        Logger.debug(this, "{}: Payment '{}' was not reversed since the payment service does not support the required capabilities.", payment
                        .getPaymentServiceBO().getDisplayName(), payment.getID());
        return null;
    }

    /**
     *
     * @param payment
     * @return the result of the cancel, 'null' if no cancel was called
     */
    protected Result<CancelResult> cancel(PaymentBO payment)
    {
        PaymentServiceBO paymentServiceBO = payment.getPaymentServiceBO();
        PaymentServiceBOCancelExtension<?> cancelExtension = (PaymentServiceBOCancelExtension<?>)paymentServiceBO
                        .getExtension(PaymentServiceBOCancelExtension.class);
        if(cancelExtension != null) {
            boolean canBeCancelled = cancelExtension.canBeCancelled(payment);
            if(canBeCancelled) {
                Logger.debug(this, "{}: Triggering 'Cancel' payment of '{}' at the PSP", payment.getPaymentServiceBO().getDisplayName(), payment.getID());
                Result<CancelResult> result = cancelExtension.cancel(payment);
                PaymentTransactionBO paymentTransactionBO = payment.getPaymentTransactionBO();

                if("Failure".equals(result.getState()))
                {
                    paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION_FAILED", null, result);
                }
                else {
                    boolean isPending = "Pending".equals(result.getState());
                    // Any state other than "Failure" counts as a success here; "Pending" is still
                    // recorded as voided, but with the pending flag set.
                    paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION", isPending, Cancel.class.getSimpleName(), result);
                }

                return result;
            }
        }
        return null;
    }

    protected Result<ReduceResult> reduce(PaymentBO payment)
    {
        PaymentServiceBO paymentServiceBO = payment.getPaymentServiceBO();
        PaymentServiceBOReduceExtension<?> reduceExtension = (PaymentServiceBOReduceExtension<?>)paymentServiceBO
                        .getExtension(PaymentServiceBOReduceExtension.class);
        if((reduceExtension != null) && reduceExtension.canBeReduced(payment)) {
            Logger.debug(this, "{}: Triggering 'Reduce' payment of '{}' at the PSP", payment.getPaymentServiceBO().getDisplayName(), payment.getID());
            PaymentTransactionBO paymentTransactionBO = payment.getPaymentTransactionBO();
            // Reducing by the full authorized amount brings the remaining authorization to zero,
            // for example 50.00 authorized reduced by 50.00 leaves 0.00.
            Result<ReduceResult> result = reduceExtension.reduceByAmount(payment, paymentTransactionBO.getAmountAuthorized(), null);

            if("Failure".equals(result.getState()))
            {
                paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION_FAILED", null, result);
            }
            else {
                boolean isPending = "Pending".equals(result.getState());
                // A successful reduce to zero records the transaction as VOIDEDAUTHORIZATION,
                // so later checks on VOIDEDAUTHORIZATION also see reduced payments.
                paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION", isPending, Reduce.class.getSimpleName(), result);
            }

            return result;
        }
        return null;
    }

    protected Result<RefundResult> refund(PaymentBO payment)
    {
        PaymentServiceBO paymentServiceBO = payment.getPaymentServiceBO();
        PaymentServiceBORefundExtension<?> refundExtension = (PaymentServiceBORefundExtension<?>)paymentServiceBO
                        .getExtension(PaymentServiceBORefundExtension.class);
        if((refundExtension != null) && refundExtension.canBeRefunded(payment)) {
            Logger.debug(this, "{}: Triggering 'Refund' payment of '{}' at the PSP", payment.getPaymentServiceBO().getDisplayName(), payment.getID());
            PaymentTransactionBO paymentTransactionBO = payment.getPaymentTransactionBO();

            // The refund covers the captured amount and not the authorized one; a payment
            // authorized for 80.00 with 30.00 captured is refunded 30.00.
            Result<RefundResult> result = refundExtension.refund(payment, paymentTransactionBO.getAmountCaptured(), null);

            if("Failure".equals(result.getState()))
            {
                // A failed refund is recorded as REFUND_FAILED, unlike cancel and reduce, which
                // both record VOIDEDAUTHORIZATION_FAILED.
                paymentTransactionBO.setStatus("REFUND_FAILED", null, result);
            }
            else {
                boolean isPending = "Pending".equals(result.getState());
                paymentTransactionBO.setStatus("REFUNDED", isPending, Refund.class.getSimpleName(), result);
            }

            return result;
        }
        return null;
    }

}
