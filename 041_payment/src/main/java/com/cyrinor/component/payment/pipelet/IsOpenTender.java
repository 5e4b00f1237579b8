package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOLimitedTenderExtension;

/**
 * If the payment instrument is open tender the 'yes' transition is followed, otherwise the 'no'
 * transition is followed.
 */
@PipelineNode(
                attributes = {
                              @Attribute(name = "NodeType", value = "Decision"),
                              @Attribute(name = "Group", value = "Payment")
                })
public class IsOpenTender
{
    @PipelineNodeOutput
    Yes yes;

    @PipelineNodeOutput
    No  no;

    /**
     * Pipelet execution.
     *
     * @param input the input parameters
     * @return the transition to follow
     * @throws Exception
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(Input input) throws Exception
    {
        PaymentServiceBO paymentServiceBO = input.getPaymentServiceBO();

        // Limited tender means the extension is present; every service without it is treated as
        // open tender.
        PaymentServiceBOLimitedTenderExtension<?> ext = paymentServiceBO
                        .getExtension(PaymentServiceBOLimitedTenderExtension.class);
        // Only the presence of the extension counts; what it contains is never read here.
        if (ext != null)
        {
            return no;
        }
        else
        {
            return yes;
        }
    }

    /**
     * Interface for the input parameters.
     */
    interface Input
    {
        /**
         * Must not be null; a null service would fail on the extension lookup.
         */
        PaymentServiceBO getPaymentServiceBO();
    }

    /**
     * Interface for the yes return transition.
     */
    interface Yes
    {
    }

    /**
     * Interface for the no return transition.
     */
    interface No
    {
    }
}
