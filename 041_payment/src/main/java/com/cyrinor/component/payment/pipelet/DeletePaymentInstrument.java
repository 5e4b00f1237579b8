/*
 * Removes a payment instrument business object through a repository taken from the pipeline
 * dictionary and maps the result to an integer code: 1 once the delete call returns, 2 when it
 * throws RemoveException.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBORepository;

/**
 * Pipelet deletes a payment instrument.<br>
 * Failure conditions:<br>
 * The repository cannot remove the payment instrument.
 */
public class DeletePaymentInstrument extends Pipelet
{
    /**
     * Required. The payment instrument to delete.
     */
    static final String DN_PAYMENT_INSTRUMENT_BO = "PaymentInstrumentBO";

    /**
     * Required. The payment instrument repository.
     */
    static final String DN_PAYMENT_INSTRUMENT_BO_REPOSITORY = "PaymentInstrumentBORepository";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The instrument is read before the repository, the reverse of DeletePayment; both come
        // from getRequired and neither is changed here.
        PaymentInstrumentBO paymentInstrumentBO = (PaymentInstrumentBO)dict.getRequired(DN_PAYMENT_INSTRUMENT_BO);
        PaymentInstrumentBORepository repository = (PaymentInstrumentBORepository)dict.getRequired(DN_PAYMENT_INSTRUMENT_BO_REPOSITORY);
        try
        {
            repository.deletePaymentInstrumentBO(paymentInstrumentBO);
        }
        catch (RemoveException e)
        {
            // Only RemoveException is caught; any unchecked exception from the repository
            // propagates out of execute unchanged.
            return 2;
        }
        return 1;
    }
}
