package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOCancelExtension;

/**
 * This pipeline node can be used to check if a payment can be cancelled.<br/>
 * It is a decision node with the outputs <code>Yes</code> and <code>No</code>.
 */
@PipelineNode(attributes = { @Attribute(name = "NodeType", value = "Decision"),
                @Attribute(name = "Group", value = "Payment") })
public class CanBeCancelled
{
    interface Yes
    {
    }

    interface No
    {
    }

    // The returned field selects the Yes or No branch of the decision.
    @PipelineNodeOutput
    Yes yes;

    @PipelineNodeOutput
    No no;

    /**
     * This node checks if a payment can be cancelled.
     * 
     * @param input
     *            the input parameters for the pipeline node
     * @return yes if the payment can be cancelled, otherwise no
     * @throws Exception
     *            in case of any errors
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(final Input input)
                    throws Exception
    {
        // The payment is dereferenced at once, so it must not be null.
        PaymentBO paymentBO = input.getPaymentBO();
        PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();

        // A payment without a payment service always gives No.
        if (null != paymentServiceBO)
        {
            PaymentServiceBOCancelExtension<?> ext
            = paymentServiceBO.getExtension(PaymentServiceBOCancelExtension.class);

            // Also No when the service lacks the cancel extension. The extension is asked only
            // when it is present.
            if (null != ext && ext.canBeCancelled(paymentBO))
            {
                return yes;
            }
        }
        return no;
    }

    interface Input
    {
        PaymentBO getPaymentBO();
    }

}
