/*
 * Decision node that sends a payment to the Yes output when its payment service has a refund
 * extension that reports the payment as refundable, and to No in every other case. The framework
 * fills the two output fields and calls execute with an Input view of the node data. execute only
 * reads the payment and changes nothing, and it returns one of the output fields to pick the
 * branch.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORefundExtension;

/**
 * Test whether the payment can be refunded by checking the {@link PaymentServiceBORefundExtension}
 */
@PipelineNode(
                attributes = {
                                @Attribute(name = "NodeType", value = "Decision"),
                                @Attribute(name = "Group", value = "Payment")
                })
public class CanBeRefunded
{
    /**
     * Payment can be refunded
     */
    @PipelineNodeOutput
    Yes yes;
    
    /**
     * Payment cannot be refunded
     */
    @PipelineNodeOutput
    No no;

    /**
     * The pipeline node dictionary data.
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(Input ina) throws Exception
    {
        // The payment is dereferenced at once, so the input must supply one.
        PaymentBO payment = ina.getPaymentBO();
        PaymentServiceBO paymentService = payment.getPaymentServiceBO();
        // A payment with no payment service falls through to No rather than failing.
        if (paymentService != null)
        {
            PaymentServiceBORefundExtension refundExtension = (PaymentServiceBORefundExtension) paymentService
                            .getExtension(PaymentServiceBORefundExtension.class);
            // The extension is asked only when the service offers it, so a service without refund
            // support also yields No.
            if (refundExtension != null && refundExtension.canBeRefunded(payment))
            {
                return yes;
            }
        }
        return no;
    }

    // Yes and No carry no data: which field is returned is what selects the pipeline branch.
    interface Yes {}

    interface No {}

    // The only input is the payment being checked.
    interface Input
    {
        PaymentBO getPaymentBO();
    }
}
