/*
 * Removes a payment business object through a repository, both read from the pipeline dictionary,
 * and reports the outcome as the pipelet's integer return code.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBORepository;

/**
 * Pipelet deletes a payment.<br>
 * Failure conditions:<br>
 * The repository cannot remove the payment.
 */
public class DeletePayment extends Pipelet
{
    /**
     * Required. The payment repository.
     */
    static final String DN_PAYMENT_BO_REPOSITORY = "PaymentBORepository";

    /**
     * Required. The payment to delete.
     */
    static final String DN_PAYMENT_BO = "PaymentBO";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both inputs are read with getRequired under the keys DN_PAYMENT_BO_REPOSITORY and
        // DN_PAYMENT_BO, and nothing is written back to the dictionary on any path.
        PaymentBORepository repository = (PaymentBORepository)dict.getRequired(DN_PAYMENT_BO_REPOSITORY);
        PaymentBO paymentBO = (PaymentBO)dict.getRequired(DN_PAYMENT_BO);
        try
        {
            repository.deletePaymentBO(paymentBO);
        }
        catch (RemoveException e)
        {
            // A RemoveException is not rethrown but turned into the return value 2, so the caller
            // gets a distinct code instead of an exception.
            return 2;
        }
        return 1;
    }
}
