package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Callback pipeline node providing handling endpoint for redirect-capable payment services after payment has been
 * executed. A successfully received response leads to an paid order position, respende failures lead to unpaid order
 * positions or an orde position without any payment at all.
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = {
                @Attribute(name = "Group", value = "Payment")
})
public class CallbackAfterCheckoutRedirectNode
{
    
    @Deprecated
    public static final String ERROR_ILLEGAL_STATE_PENDING = "PendingResponseNotAllowed";
    
    /**
     * Successful handling of redirect callback, and redirect result status indicates success.
     */
    @PipelineNodeOutput(name = "Success")
    private Success success;
    /**
     * Technical error occurred during handling the redirect callback. May result in an order position without payment.
     */
    @PipelineNodeOutput(name = "Error")
    private Error error;
    /**
     * Successful handling of redirect callback, but redirect result status indicates failure. This may result in an
     * order position without payment at all.
     */
    @PipelineNodeOutput(name = "Failure")
    private Failure failure;
    /**
     * Successful handling of redirect callback, but redirect result status indicates cancellation. This may result in an
     * order position without payment at all.
     */
    @PipelineNodeOutput(name = "Cancel")
    private Cancel cancel;
    
    /**
     * Starts the handling of the redirect callback for the given pipeline node dictionary entry {@link Input}.
     *
     * @param input
     *            Pipeline node input containing the current {@link Input#getRedirectResultStatus() redirect status},
     *            the registered {@link Input#getPaymentBO() payment business objects} and the
     *            {@link Input#getQueryParameters() redirect response parameters}.
     * @return Returns the pipeline node output depending on the handling result corresponding to the possible pipeline
     *         node outputs.
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(final Input input)
    {
        // The status string is matched case-insensitively against the enum names. An unknown or
        // null status throws here, before any service is called.
        EnumRedirectResultStatus redirectResultStatus = EnumRedirectResultStatus
                        .valueOf(input.getRedirectResultStatus().toUpperCase());
        final PaymentBO paymentBO = input.getPaymentBO();
        final PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
        final PaymentServiceBORedirectAfterCheckoutExtension<?> ext =
                        (PaymentServiceBORedirectAfterCheckoutExtension<?>)paymentServiceBO
                                        .getExtension(PaymentServiceBORedirectAfterCheckoutExtension.class);
        if (ext != null)
        {
            final Result<? extends CallbackResult> result = ext.onCallback(redirectResultStatus, paymentBO,
                            input.getQueryParameters());
            // A status reported by the service overrides the one from the request.
            if (((CallbackResult)result.getOutput()).getRedirectStatus() != null)
            {
                redirectResultStatus = ((CallbackResult)result.getOutput()).getRedirectStatus();
            }
            
            // A Failure state goes to the Error output whatever the redirect status is.
            if (result.getState().equals("Failure"))
            {
                error.setResult(result);
                return error;
            }
            switch (redirectResultStatus)
            {
                case SUCCESS:
                    // Only the success path records the transaction status, read after the
                    // callback may have changed it.
                    success.setTransactionStatus(paymentBO.getPaymentTransactionBO().getStatus());
                    success.setResult(result);
                    return success;
                case CANCEL:
                    cancel.setResult(result);
                    return cancel;
                case FAILURE:
                    failure.setResult(result);                    
                    return failure;
                default:
                    // Any other status is turned into a Failure result and sent to Error.
                    result.setState("Failure");
                    error.setResult(result);
                    return error;
            }
        }
        else
        {
            // payment cannot be handled. Technical error in payment integrating.
            Logger.error(this, "Trying to callback non-redirecting payment service '{}'.",
                            paymentServiceBO.getPaymentServiceID());
            // No result is set on this path, so Error leaves without one.
            return error;
        }
    }

    /**
     * Provides all input parameters defined in the pipeline node definition of the current
     * {@link CallbackAfterCheckoutRedirectNode}.
     */
    private interface Input
    {
        /**
         * Provides the current status of the redirect according to the corresponding response value to the redirect
         * URL.
         * 
         * @return {@link String} Returns the current status of the transaction redirect.
         */
        @SuppressWarnings("javadoc")
        String getRedirectResultStatus();
        
        /**
         * Provides the registered {@link PaymentBO} to the current transaction to be redirected.
         * 
         * @return {@link PaymentBO} Returns the payment business object of the redirected transaction.
         */
        @SuppressWarnings("javadoc")
        PaymentBO getPaymentBO();
        
        /**
         * Returns all captured query strings contained in the first redirect request coming from the payment service.
         * 
         * @return {@link Map} Returns the name-value pairs of all transmitted parameters of the redirect call.
         */
        @SuppressWarnings("javadoc")
        Map<String, Object> getQueryParameters();
        
    }
    
    /**
     * Successful end of the payment transaction.
     */
    interface Success extends Output
    {
        /**
         * Sets current PaymentTransactionBO status.
         * 
         * @param transactionStatus
         */
        @Deprecated
        void setTransactionStatus(String transactionStatus);

        /**
         * Sets the output to indicate that a PENDING response is not allowed in this case. Thus the payment service
         * receives a negative response and decides about further handling.
         * 
         * @param pending
         *            Must be {@code false}
         */
        @Nullable
        void setPending(boolean pending);

        /**
         * Sets an additional reason to the output that states the reason why these checks fail.
         * 
         * @param reason
         */
        @Nullable
        void setReason(String reason);

    }
    
    /**
     * Failure implies at least a technical error during handling but the result is that order position will miss a
     * payment.
     */
    interface Error extends Output
    {
        // marker interface
    }
    
    /**
     * Failure implies that the payment redirect has been executed with a failure result. Depending on payment	 services
     * behaviour on errors the error position may or may not be paid.
     */
    interface Failure extends Output
    {
        // marker interface
    }

    /**
     * Cancellation of payment redirect implies that order position will miss a paymentt.
     */
    interface Cancel extends Output
    {
        // marker interface
    }
    
    /**
     * Offers the {@link Result} object as return parameter of the metnode.
     *
     */
    interface Output
    {
        /**
         * Sets the result of the node.
         * 
         * @param result
         */
        void setResult(Result<? extends CallbackResult> result);
    }

}
