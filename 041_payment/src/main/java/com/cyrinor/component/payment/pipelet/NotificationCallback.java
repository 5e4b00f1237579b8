/*
 * Transactional pipeline node that handles a status notification for a payment by routing it to
 * the extension of the operation still pending. It reads the transaction's "PendingStatusChange"
 * history entries and takes the last one. The "ReasonText" in its logged data is the name of the
 * capability whose extension gets the payment and the notification's query parameters. The
 * extension's `Result`, together with the three outputs, is passed to the inherited
 * `determineOutput`. An empty history or an unknown capability name logs an error and returns the
 * error output with a "Failure" result.
 */
package com.cyrinor.component.payment.pipelet;

import com.google.common.collect.Iterables;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOCancelExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOCaptureExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOReduceExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORefundExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.Collection;
import java.util.Map;

/**
 * Calls the notification method of the payment service extension that matches the capability of the
 * last pending status change of the payment.
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = {
                @Attribute(name = "Group", value = "Payment")})
public class NotificationCallback extends AbstractCapabilityPipelineNode
{
    // @formatter:off
    /**
     * Interface for the Input parameters of the NotificationCallback pipelet.
     */
    private interface NotifyInput extends Input
    {
        /**
         * Returns the parameters.
         *
         * @return the query parameters of the notification
         */
        Map<String, Object> getQueryParameters();
    }
    // @formatter:on

    @PipelineNodeOutput(name = "Success")
    protected Output success;

    // Output object passed to `determineOutput` as the candidate for a pending outcome.
    @PipelineNodeOutput(name = "Pending")
    protected Output pending;

    // Output returned directly for an empty history or an unknown capability, and also passed to
    // `determineOutput`.
    @PipelineNodeOutput(name = "Error")
    protected Output error;

    /**
     * Executes the pipelet.
     *
     * @param input
     *            the input parameters of the notification
     * @return Output
     */
    @PipelineNodeInput(name = "Input")
    public Output execute(NotifyInput input)
    {
        // The payment whose transaction history decides the dispatch.
        PaymentBO paymentBO = input.getPaymentBO();
        // Query parameters of the notification, passed unchanged to the chosen extension's
        // callback.
        Map<String, Object> parameters = input.getQueryParameters();

        // The pending status changes are recorded on the payment's transaction.
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // Only history entries of type "PendingStatusChange" are considered.
        Collection<PaymentHistoryEntryBO> paymentHistoryBOs =
                        paymentTransactionBO.getPaymentHistoryEntryBOs(
                                        "PendingStatusChange");

        // With no pending change there is no capability to route to, so the node ends here.
        if (paymentHistoryBOs.isEmpty())
        {
            Logger.error(
                            this,
                            "Received status notification for payment with ID '{}' which doesn't have any pending status change information.",
                            paymentBO.getID());

            // A "Failure" result with no output is built so the error transition still carries a
            // result.
            Result<?> result = new Result<>(null);
            result.setState("Failure");
            error.setResult(result);
            return error;
        }

        // The final entry in the collection's iteration order is the status change being answered.
        PaymentHistoryEntryBO lastEntry = Iterables.getLast(paymentHistoryBOs);

        PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();

        // Set by the switch below before it reaches `determineOutput`, unless the default branch
        // returns first.
        Result<?> result = null;

        // The capability name is the "ReasonText" value of the entry's logged data, cast to
        // `String`.
        String capability = (String)lastEntry.getLoggedData().get("ReasonText");

        // Each case fetches the matching service extension and calls its notification method with
        // the payment and parameters.
        switch (capability)
        {
            case "Authorize":
                PaymentServiceBOAuthorizeExtension<?> authExt =
                                paymentServiceBO.getExtension(PaymentServiceBOAuthorizeExtension.class);
                result = authExt.onAuthorizeNotification(paymentBO, parameters);
                break;

            // A redirect after checkout is dispatched like the other operations.
            case "RedirectAfterCheckout":
                PaymentServiceBORedirectAfterCheckoutExtension<?> racExt =
                                paymentServiceBO.getExtension(PaymentServiceBORedirectAfterCheckoutExtension.class);
                result = racExt.onRedirectAfterCheckoutNotification(paymentBO, parameters);
                break;

            case "Cancel":
                PaymentServiceBOCancelExtension<?> cancelExt =
                                paymentServiceBO.getExtension(PaymentServiceBOCancelExtension.class);
                result = cancelExt.onCancelNotification(paymentBO, parameters);
                break;

            case "Capture":
                PaymentServiceBOCaptureExtension<?> captureExt =
                                paymentServiceBO.getExtension(PaymentServiceBOCaptureExtension.class);
                result = captureExt.onCaptureNotification(paymentBO, parameters);
                break;

            case "Reduce":
                PaymentServiceBOReduceExtension<?> reduceExt =
                                paymentServiceBO.getExtension(PaymentServiceBOReduceExtension.class);
                result = reduceExt.onReduceNotification(paymentBO, parameters);
                break;

            case "Refund":
                PaymentServiceBORefundExtension<?> refundExt =
                                paymentServiceBO.getExtension(PaymentServiceBORefundExtension.class);
                result = refundExt.onRefundNotification(paymentBO, parameters);
                break;

            // A name matching none of the six cases is handled like an empty history: logged,
            // "Failure" result, error output.
            default:
                Logger.error(this, "Capability '{}' not found.", capability);

                result = new Result<>(null);
                result.setState("Failure");
                error.setResult(result);
                return error;
        }

        // The extension's result picks the transition from success, pending and error.
        return determineOutput(result, success, pending, error);
    }
}
