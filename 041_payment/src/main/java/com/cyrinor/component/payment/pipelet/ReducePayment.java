package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOReduceExtension;

/**
 * Reduces a payment implementing the <em>PaymentServiceBOReduceExtension</em>.
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = { @Attribute(name = "Group", value = "Payment") })
public class ReducePayment extends AbstractCapabilityPipelineNode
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
     * The reduction details are provided using the input object. The input must provide the following information:
     * <ul>
     * <li>PaymentBO: The payment BO to reduce.</li>
     * <li>ReduceToAmount: Use this if the payment should be reduced to a specific amount.</li>
     * <li>ReduceByAmount: Use this if an amount should be reduced of the total amount.</li>
     * <li>ReduceReason: Reason of the reduction.</li>
     * </ul>
     * 
     * @return The output.
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(ReduceInput input)
    {
        // get required input parameters
        PaymentBO paymentBO = input.getPaymentBO();
        Money reduceToAmount = input.getReduceToAmount();
        Money reduceByAmount = input.getReduceByAmount();
        String reduceReason = input.getReduceReason();

        Result<ReduceResult> result = null;

        // A node call must supply at least one available amount; a null or unavailable amount
        // counts as missing for both inputs.
        if ((reduceByAmount == null || !reduceByAmount.isAvailable()) && (reduceToAmount == null || !reduceToAmount.isAvailable()))
        {
            // amount is required but no amount was passed to the node
            Logger.error(this, "Trying to refund a payment without a valid reduction amount.");
            // An empty ReduceResult with state "Failure" is built so determineOutput can route to
            // the error output in the usual way.
            result = new Result<>(new ReduceResult());
            result.setState("Failure");

            return determineOutput(result, success, pending, error);
        }

        // paymentBO is used without a null check, so a missing payment input ends in an exception
        // rather than on an output.
        PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
        PaymentServiceBOReduceExtension<?> extension = paymentServiceBO.getExtension(PaymentServiceBOReduceExtension.class);

        if (extension != null)
        {
            // ReduceToAmount takes priority whenever it is non-null and available; otherwise
            // ReduceByAmount holds the valid amount.
            if (reduceToAmount != null && reduceToAmount.isAvailable())
            {
                result = extension.reduceToAmount(paymentBO, reduceToAmount, reduceReason);
            }
            else
            {
                result = extension.reduceByAmount(paymentBO, reduceByAmount, reduceReason);
            }
        }
        else
        {
            // payment does not support reduction
            Logger.error(this, "Trying to reduce a payment using service '{}' which does not support reduction.",
                         paymentServiceBO.getPaymentServiceID());
            // A service without the reduce extension yields a "Failure" result instead of an
            // exception, so the pipeline continues on the error output.
            result = new Result<>(new ReduceResult());
            result.setState("Failure");
        }

        return determineOutput(result, success, pending, error);
    }

    // Extends the shared input, which supplies getPaymentBO, with the reduction-specific fields.
    private interface ReduceInput extends Input
    {
        Money getReduceToAmount();

        Money getReduceByAmount();

        String getReduceReason();
    }
}
