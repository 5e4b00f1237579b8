package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOReduceExtension;

/**
 * Test whether the payment can be reduced by checking the {@link PaymentServiceBOReduceExtension}
 */
@PipelineNode(attributes = {
                @Attribute(name = "NodeType", value = "Decision"), @Attribute(name = "Group", value = "Payment")
})
public class CanBeReduced
{
    /**
     * Payment can be reduced
     */
    @PipelineNodeOutput
    Yes yes;

    /**
     * Payment cannot be reduced
     */
    @PipelineNodeOutput
    No no;

    /**
     * The pipeline node dictionary data
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(Input ina) throws Exception
    {
        // A null payment input fails here with an exception; only a null service or missing
        // extension lead to the No output.
        PaymentBO payment = ina.getPaymentBO();
        PaymentServiceBO paymentService = payment.getPaymentServiceBO();
        if (paymentService != null)
        {
            // Both a missing reduce extension and a negative answer from it take the same No
            // output, so callers cannot tell them apart.
            PaymentServiceBOReduceExtension reduceExtension = (PaymentServiceBOReduceExtension) paymentService
                            .getExtension(PaymentServiceBOReduceExtension.class);
            if (reduceExtension != null && reduceExtension.canBeReduced(payment))
            {
                return yes;
            }
        }
        // Reached when the payment has no service, the service lacks the reduce capability, or the
        // extension refuses.
        return no;
    }

    /**
     * Interface of pipeline node outputs. It is empty, since no data is returned by this pipeline node's execute()
     */
    interface Yes
    {
    }

    /**
     * Interface of pipeline node outputs. It is empty, since no data is returned by this pipeline node's execute()
     */
    interface No
    {
    }

    /**
     * Interface of pipeline node inputs.
     */
    interface Input
    {
        /**
         * @return PaymentBO for which the reduction should be checked
         */
        PaymentBO getPaymentBO();
    }
}
