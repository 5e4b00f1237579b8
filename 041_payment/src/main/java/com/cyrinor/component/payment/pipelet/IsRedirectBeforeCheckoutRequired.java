package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOFastCheckoutExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectBeforeCheckoutExtension;

/**
 * If the given payment requires a redirect before checkout the 'yes' transition is
 * followed, otherwise the 'no' transition is followed.
 */
@PipelineNode(attributes = {@Attribute(name = "NodeType", value = "Decision"),
                            @Attribute(name = "Group", value = "Payment")})
public class IsRedirectBeforeCheckoutRequired
{
    @PipelineNodeOutput
    Yes yes;

    @PipelineNodeOutput
    No no;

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
        PaymentBO paymentBO = input.getPaymentBO();
        
        // Without a payment no redirect can be required, so the flow goes to no.
        if (paymentBO != null)
        {
            PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();

            PaymentServiceBORedirectBeforeCheckoutExtension<?> rbcExt =
                            paymentServiceBO.getExtension(PaymentServiceBORedirectBeforeCheckoutExtension.class);

            // The redirect-before-checkout extension has priority; when it is present, the fast
            // checkout extension is never asked, even if its answer would be yes.
            if (rbcExt != null)
            {
                if (rbcExt.isRedirectRequired(paymentBO))
                {
                    return yes;
                }
            }
            else
            {
                // Fast checkout is consulted only as a fallback for services without the
                // redirect-before-checkout extension.
                PaymentServiceBOFastCheckoutExtension<?> fcExt =
                                paymentServiceBO.getExtension(PaymentServiceBOFastCheckoutExtension.class);

                // The null check is needed because a service may have neither extension.
                if (fcExt != null && fcExt.isRedirectRequired(paymentBO))
                {
                    return yes;
                }
            }
        }
        
        return no;
    }

    /**
     * Interface for the input parameters.
     */
    interface Input
    {
        PaymentBO getPaymentBO();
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
