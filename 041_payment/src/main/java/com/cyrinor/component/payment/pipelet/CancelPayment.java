/*
 * Cancels a payment through its payment service's cancel extension and turns the outcome into one
 * of the Success, Pending or Error outputs. If the service lacks that extension, the node logs an
 * error and builds a Failure result itself, so both branches reach the same mapping step. That
 * step is determineOutput, inherited from AbstractCapabilityPipelineNode; it receives the result
 * together with the three output fields, and its return value is the node's output. The node is
 * declared transactional.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.CancelResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOCancelExtension;

@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = {
                @Attribute(name = "Group", value = "Payment")
})
public class CancelPayment extends AbstractCapabilityPipelineNode
{
    @PipelineNodeOutput(name = "Success")
    protected Output success;

    @PipelineNodeOutput(name = "Pending")
    protected Output pending;

    @PipelineNodeOutput(name = "Error")
    protected Output error;

    /**
     * PipelineNode to cancel a payment.
     *
     * @param ina
     *            The pipeline node data
     * @return One of the pipeline node outputs.
     */
    @SuppressWarnings({
                    "rawtypes", "unchecked"
    })
    @PipelineNodeInput(name = "Input")
    public Object execute(Input ina)
    {
        PaymentBO payment = ina.getPaymentBO();
        PaymentServiceBO paymentService = payment.getPaymentServiceBO();
        // Unlike the decision nodes, the service is not null-checked here, so the payment must
        // have a payment service.
        PaymentServiceBOCancelExtension cancelExtension = (PaymentServiceBOCancelExtension) paymentService
                        .getExtension(PaymentServiceBOCancelExtension.class);

        Result<CancelResult> result = null;
        if (cancelExtension != null)
        {
            result = cancelExtension.cancel(payment);
        }
        else
        {
            // The service ID is logged so the misconfigured service can be identified.
            Logger.error(this, "Trying to cancel a payment using service '{}' which does not support cancellation.", paymentService.getPaymentServiceID());
            // Instead of throwing, a result holding an empty CancelResult is marked Failure, so
            // the unsupported case goes through the same output mapping as a real cancel result.
            result = new Result<CancelResult>(new CancelResult());
            result.setState("Failure");
        }

        // All three output fields are handed over, and the result decides which one
        // determineOutput returns.
        return determineOutput(result, success, pending, error);
    }
}
