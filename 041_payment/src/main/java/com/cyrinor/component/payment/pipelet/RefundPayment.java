package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.RefundResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORefundExtension;

/**
 * Refunds a payment implementing the <em>PaymentServiceBORefundExtension</em>.
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = { @Attribute(name = "Group", value = "Payment") })
public class RefundPayment extends AbstractCapabilityPipelineNode
{
    /**
     * Pipeline output in case of success.
     */
    @PipelineNodeOutput(name = "Success")
    protected Output success;

    /**
     * Pipeline output in case of pending.
     */
    @PipelineNodeOutput(name = "Pending")
    protected Output pending;

    /**
     * Pipeline output in case of error.
     */
    @PipelineNodeOutput(name = "Error")
    protected Output error;

    /**
     * Executes the pipeline node with the specified pipeline node inputs and returns the pipeline node output.<br>
     * The refund details are provided using the input object. The input must provide the following information:
     * <ul>
     * <li>PaymentBO: The payment BO to refund.</li>
     * <li>RefundAmount: Use this if an amount should be refunded.</li>
     * <li>RefundReason: Reason of the refund.</li>
     * </ul>
     * 
     * @return The output.
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(RefundInput input)
    {
        // get required input parameters
        PaymentBO paymentBO = input.getPaymentBO();
        // The refund amount is passed on without any check; null or unavailable amounts are left
        // to the extension to handle.
        Money amount = input.getRefundAmount();
        String refundReason = input.getRefundReason();

        PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
        PaymentServiceBORefundExtension<?> extension = paymentServiceBO.getExtension(PaymentServiceBORefundExtension.class);

        Result<RefundResult> result = null;

        if (extension != null)
        {
            // An empty reason is turned into null so the extension sees one form for "no reason";
            // a blank but non-empty reason is passed unchanged.
            if (refundReason != null && refundReason.isEmpty())
            {
                refundReason = null;
            }
            result = extension.refund(paymentBO, amount, refundReason);
        }
        else
        {
            // payment does not support refunds
            Logger.error(this, "Trying to refund a payment using service '{}' which does not support refunding.",
                         paymentServiceBO.getPaymentServiceID());
            // A service without the refund extension yields a "Failure" result so the node leaves
            // through the error output instead of throwing.
            result = new Result<>(new RefundResult());
            result.setState("Failure");
        }

        return determineOutput(result, success, pending, error);
    }

    private interface RefundInput extends Input
    {
        Money getRefundAmount();

        String getRefundReason();
    }
}
