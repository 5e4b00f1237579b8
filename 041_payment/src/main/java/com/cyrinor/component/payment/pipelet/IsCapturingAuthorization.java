package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;

import javax.annotation.Nullable;

/**
 * If the logic of authorization is capturing the payment the 'yes' transition is followed,
 * otherwise the 'no' transition is followed.
 */
@PipelineNode(attributes = {@Attribute(name = "NodeType", value = "Decision"),
                            @Attribute(name = "Group", value = "Payment")})
public class IsCapturingAuthorization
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
        PaymentServiceBO paymentServiceBO = input.getPaymentServiceBO();
        PaymentBO paymentBO = input.getPaymentBO();

        PaymentServiceBOAuthorizeExtension<?> ext =
                        paymentServiceBO.getExtension(PaymentServiceBOAuthorizeExtension.class);
        // A service without the authorize extension never captures on authorization, so the flow
        // goes to no.
        if (ext != null)
        {
            // When a payment is given, the decision is made per payment; without one, the
            // service-wide setting is used.
            if (paymentBO != null)
            {
                if (ext.isCapturingAuthorization(paymentBO))
                {
                    return yes;
                }
            }
            else
            {
                // Evaluate by payment service BO
                if (ext.isCapturingAuthorization())
                {
                    return yes;
                }
            }
        }

        // Shared fall-through for a missing extension and for a negative answer from either check.
        return no;
    }

    /**
     * Interface for the input parameters.
     */
    public interface Input
    {
        PaymentServiceBO getPaymentServiceBO();
        
        /**
         * May be null; in that case only the payment service is checked.
         */
        @Nullable
        PaymentBO getPaymentBO();
    }

    /**
     * Interface for the yes return transition.
     */
    public interface Yes
    {
    }

    /**
     * Interface for the no return transition.
     */
    public interface No
    {
    }

}
