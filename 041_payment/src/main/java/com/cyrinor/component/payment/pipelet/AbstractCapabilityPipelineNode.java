package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.component.payment.capi.PaymentBO;

/**
 * Abstract pipeline node for capability extension execution. This node provides the routine shared by all
 * capability execution pipelines to react on the result state, see
 * {@link #determineOutput(Result, Output, Output, Output)}.
 * <p>
 * The concrete execution routine is subject to the concrete capability to be executed and will be defined at the
 * concrete capability node that extends this node.
 *
 */
public abstract class AbstractCapabilityPipelineNode
{
    /**
     * Expected outputs for the transaction pipelines.
     */
    protected interface Output
    {
        /**
         * Offers the {@link Result} object as return parameter of the metnode.
         *
         * @param result
         */
        @SuppressWarnings("javadoc")
        void setResult(Result<?> result);
    }
    
    /**
     * Expected inputs for the transaction pipelines.
     */
    protected interface Input
    {
        /**
         * Provides the registered {@link PaymentBO} of the request header as method parameter to the node.
         *
         * @return {@link PaymentBO}
         */
        @SuppressWarnings("javadoc")
        PaymentBO getPaymentBO();
    }
    
    /**
     * Determines the pipeline node output depending on result state.
     *
     * @param result
     *            the capability result object
     * @param success
     *            the pipelinenode output if result state equals "Success"
     * @param pending
     *            the pipelinenode output if result state equals "Pending"
     * @param error
     *            the pipelinenode output if result state equals "Failure" or any other state
     * @return {@link Output}
     */
    protected Output determineOutput(final Result<?> result, final Output success, final Output pending,
                    final Output error)
    {
        // States are compared as exact strings; any other value, null excepted, goes to the error
        // output. A null state makes the switch throw a NullPointerException.
        switch (result.getState())
        {
            case "Success":
                // The result is set on the chosen output before it is returned, so the pipeline
                // can read it on every branch.
                success.setResult(result);
                return success;
            case "Pending":
                pending.setResult(result);
                return pending;
            case "Failure": // intentional forward
            default:
                error.setResult(result);
                return error;
        }
    }
}
