/*
 * Routes a payment's redirect callback to its payment service's before-checkout redirect
 * extension, then picks one of four named exits from the result. The status string is parsed to an
 * EnumRedirectResultStatus and passed, with the payment and query parameters, to the extension's
 * onCallback. A result whose state is "Failure" always leaves through Error. Otherwise SUCCESS,
 * CANCEL and FAILURE map to Success, Cancel and Failure, and any other status goes to Error with
 * the state forced to "Failure". If the service has no such extension, the node logs the service
 * ID and returns Error.
 */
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
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectBeforeCheckoutExtension;

import java.util.Map;

/**
 * This pipeline node triggers the callback method of the payment service associated with a payment. Failure error
 * cases of the payment service are returned in the result and have to be handled by a wrapping pipeline.<br/>
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true,
                attributes = { @Attribute(name = "Group", value = "Payment") })
public class CallbackBeforeCheckoutRedirectNode
{
    // The pipeline fills these values; the payment is dereferenced at once, so it must be
    // non-null.
    private interface Input
    {
        String getRedirectResultStatus();

        PaymentBO getPaymentBO();

        Map<String, Object> getQueryParameters();

    }

    // Error, Failure and Cancel add nothing to Output; they are separate types only so that each
    // field binds to its own named exit.
    interface Error extends Output
    {
    }

    interface Failure extends Output
    {
    }

    interface Cancel extends Output
    {
    }

    interface Output
    {
        void setResult(Result<? extends CallbackResult> result);
    }

    @PipelineNodeOutput(name = "Success")
    private Output success;

    @PipelineNodeOutput(name = "Error")
    private Error error;

    @PipelineNodeOutput(name = "Failure")
    private Failure failure;

    @PipelineNodeOutput(name = "Cancel")
    private Cancel cancel;

    /**
     * @param input
     *            the input specific for the pipeline node
     * @return the output matching the redirect result status, otherwise the error
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(Input input)
    {
        // Upper-casing lets "success" or "Success" match SUCCESS; a null status, or one naming no
        // constant, throws out of execute instead of reaching the Error exit.
        EnumRedirectResultStatus redirectResultStatus
        = EnumRedirectResultStatus.valueOf(input.getRedirectResultStatus().toUpperCase());

        PaymentBO paymentBO = input.getPaymentBO();
        PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();

        PaymentServiceBORedirectBeforeCheckoutExtension<?> ext
        = paymentServiceBO.getExtension(PaymentServiceBORedirectBeforeCheckoutExtension.class);

        if(null != ext)
        {
            // The extension receives the parsed status and the raw query parameters and builds the
            // callback result.
            Result<? extends CallbackResult> result = ext.onCallback(redirectResultStatus, paymentBO, input.getQueryParameters());

            // The extension's verdict overrides the status, so status SUCCESS with a Failure
            // result still leaves through Error.
            if (result.getState().equals("Failure"))
            {
                error.setResult(result);
                return error;
            }

            switch (redirectResultStatus)
            {
                case SUCCESS:
                    success.setResult(result);
                    return success;
                case CANCEL:
                    cancel.setResult(result);
                    return cancel;
                case FAILURE:
                    failure.setResult(result);
                    return failure;
                // Any constant other than the three above counts as an error, and the state is
                // overwritten to "Failure" so later nodes see the callback as failed.
                default:
                    // status not handled above
                    result.setState("Failure");
                    error.setResult(result);
                    return error;
            }
        }
        else
        {
            // This path returns Error without calling setResult, so the wrapping pipeline receives
            // no result.
            Logger.error(this, "Trying to callback non-redirecting payment service '{}'.",
                            paymentServiceBO.getPaymentServiceID());
            return error;
        }
    }

}
