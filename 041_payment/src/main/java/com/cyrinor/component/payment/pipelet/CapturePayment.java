/*
 * Captures a payment, or part of it, through its payment service's capture extension and maps the
 * outcome onto the Success, Pending or Error output. The amount comes from the node input and goes
 * unchanged to the extension, which does the actual capture. When the service lacks that
 * extension, an error is logged and a Failure result is built locally, so determineOutput from
 * AbstractCapabilityPipelineNode still receives a result to map. The node is declared
 * transactional.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOCaptureExtension;

/**
 * PipelineNode to capture a payment.
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = {
                @Attribute(name = "Group", value = "Payment")
})
public class CapturePayment extends AbstractCapabilityPipelineNode
{
    @PipelineNodeOutput(name = "Success")
    protected Output success;

    @PipelineNodeOutput(name = "Pending")
    protected Output pending;

    @PipelineNodeOutput(name = "Error")
    protected Output error;

    /**
     * PipelineNode to capture a payment.
     *
     * @param ina
     *            the pipeline node data
     * @return one of the pipeline node outputs
     */
    @SuppressWarnings({
                    "rawtypes", "unchecked"
    })
    @PipelineNodeInput(name = "Input")
    public Object execute(CaptureInput ina)
    {
        PaymentBO payment = ina.getPaymentBO();
        // The amount is neither checked nor adjusted here; any limits on it are left to the
        // capture extension.
        Money captureAmount = ina.getCaptureAmount();

        PaymentServiceBO paymentService = payment.getPaymentServiceBO();
        // The service is not null-checked, so the payment must have a payment service.
        PaymentServiceBOCaptureExtension captureExtension = (PaymentServiceBOCaptureExtension) paymentService
                        .getExtension(PaymentServiceBOCaptureExtension.class);

        Result<CaptureResult> result = null;
        if (captureExtension != null)
        {
            // Both the payment and the requested amount go to the extension, which creates the
            // capture result.
            result = captureExtension.capture(payment, captureAmount);
        }
        else
        {
            Logger.error(this, "Trying to capture a payment using service '{}' which does not support capturing.", paymentService.getPaymentServiceID());
            // A result with an empty CaptureResult and state Failure stands in for the missing
            // capability, so the output mapping still applies.
            result = new Result<CaptureResult>(new CaptureResult());
            result.setState("Failure");
        }

        return determineOutput(result, success, pending, error);
    }

    // Extends the shared Input with the capture amount, so the node data must supply both the
    // payment and the amount.
    private interface CaptureInput extends Input
    {
        Money getCaptureAmount();
    }
}
