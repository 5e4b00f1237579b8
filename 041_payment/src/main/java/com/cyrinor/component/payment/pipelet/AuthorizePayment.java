package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;

/**
 * Handles invokation of payment service authorization of the registered payment service of a {@link PaymentBO}.
 *
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = {
                @Attribute(name = "Group", value = "Payment")
})
public class AuthorizePayment extends AbstractCapabilityPipelineNode
{
    
    @PipelineNodeOutput(name = "Success")
    protected AbstractCapabilityPipelineNode.Output success;
    @PipelineNodeOutput(name = "Pending")
    protected AbstractCapabilityPipelineNode.Output pending;
    @PipelineNodeOutput(name = "Error")
    protected AbstractCapabilityPipelineNode.Output error;
    
    /**
     * Handles invokation of payment service authorization of the registered payment service of a {@link PaymentBO}.
     *
     * @param input
     *            the {@link Input} object holding the registered {@link PaymentBO} as method parameter
     * @return the corresponding {@link Output} depending on the return value of the authorization result regarding the
     *         possible outputs Success, Pending or Error
     */
    @PipelineNodeInput(name = "Input")
    public AbstractCapabilityPipelineNode.Output execute(final AbstractCapabilityPipelineNode.Input input)
    {
        final PaymentBO paymentBO = input.getPaymentBO();
        final PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
        // Authorization support is optional per service; it is found by looking up the extension.
        final PaymentServiceBOAuthorizeExtension<?> extension = (PaymentServiceBOAuthorizeExtension<?>)paymentServiceBO
                        .getExtension(PaymentServiceBOAuthorizeExtension.class);
        
        Result<AuthorizationResult> result = null;
        
        if (extension != null)
        {
            result = extension.authorize(paymentBO);
        }
        else
        {
            // Without the extension, a Failure result is built so the node still leaves through
            // the Error output instead of throwing.
            Logger.error(this, "Trying to authorize a payment using service '{}' which does not support authorization.",
                            paymentServiceBO.getPaymentServiceID());
            result = new Result<AuthorizationResult>(new AuthorizationResult());
            result.setState("Failure");
        }
        // The outputs are injected by the pipeline framework through the annotated fields.
        return determineOutput(result, success, pending, error);
    }
}
