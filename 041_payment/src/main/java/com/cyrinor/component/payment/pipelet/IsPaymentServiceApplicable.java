package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

import java.util.Collection;

/**
 * If the given payment service is applicable for the given basket, then the 'applicable' transition is
 * followed. If the service is restricted for the basket, the 'restricted' transition is followed. In any
 * other case, the 'notApplicable' transition is followed.
 */
@PipelineNode(
                attributes = {
                              @Attribute(name = "NodeType", value = "Decision"),
                              @Attribute(name = "Group", value = "Payment")
                })
public class IsPaymentServiceApplicable
{
    @PipelineNodeOutput
    Applicable applicable;

    @PipelineNodeOutput
    NotApplicable notApplicable;

    @PipelineNodeOutput
    Restricted restricted;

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
        BasketBO basketBO = input.getBasketBO();

        // The applicability is computed once and its state checked in order: Applicable, then
        // Restricted, then everything else.
        Result<ApplicabilityResult> eligibility = paymentServiceBO.getApplicability(basketBO);

        if ("Applicable"
                        .equals(eligibility.getState()))
        {
            return applicable;
        }
        else if ("Restricted"
                        .equals(eligibility.getState()))
        {
            // Only the restricted exit carries the restriction messages, which are taken from the
            // result output.
            restricted.setRestrictions(eligibility.getOutput().getRestrictions());
            return restricted;
        }
        else
        {
            // Any state that is neither Applicable nor Restricted, including an unknown one, ends
            // here.
            return notApplicable;
        }
    }

    /**
     * Interface for the input parameters.
     */
    interface Input
    {
        PaymentServiceBO getPaymentServiceBO();

        BasketBO getBasketBO();
    }

    /**
     * Interface for the applicable return transition.
     */
    interface Applicable
    {
    }

    /**
     * Interface for the notApplicable return transition.
     */
    interface NotApplicable
    {
    }

    /**
     * Interface for the restricted return transition.
     */
    interface Restricted
    {
        /**
         * Sets the restrictions of the payment service.
         * 
         * @param eligibilityMessages the restrictions
         */
        void setRestrictions(Collection<String> eligibilityMessages);
    }
}
