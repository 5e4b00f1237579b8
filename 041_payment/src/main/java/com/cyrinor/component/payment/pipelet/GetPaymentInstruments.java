package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBORepository;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

import java.util.Collection;

/**
 * Pipelet to get a collection of payment instruments with the {@code NodeID} {@code PaymentInstrumentBOs}.
 */
public class GetPaymentInstruments extends Pipelet
{
    /**
     * Dictionary keys read and written by this pipelet; renaming any of them breaks pipelines that
     * use the same slot names.
     */
    static final String DN_PAYMENT_INSTRUMENT_BO_REPOSITORY = "PaymentInstrumentBORepository";
    static final String DN_PAYMENT_SERVICE_BO               = "PaymentServiceBO";
    static final String DN_PAYMENT_INSTRUMENT_BOS           = "PaymentInstrumentBOs";

    /**
     * Puts a collection of payment instruments into the pipeline dictionary, restricted to the optional
     * {@code PaymentService} instance.
     * 
     * @param dict             the pipeline dictionary
     * @return                 Pipelet return code
     * @throws PipeletExecutionException ex
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PaymentInstrumentBORepository repository = dict.getRequired(DN_PAYMENT_INSTRUMENT_BO_REPOSITORY);
        // The payment service is optional; when absent the pipelet does not filter by service.
        PaymentServiceBO paymentServiceBO = dict.getOptional(DN_PAYMENT_SERVICE_BO);

        Collection<PaymentInstrumentBO> paymentInstruments;

        // A present service restricts the result to its instruments; otherwise every instrument
        // the repository returns is used.
        if (paymentServiceBO != null)
        {
            paymentInstruments = repository.getPaymentInstrumentBOs(paymentServiceBO);
        }
        else
        {
            paymentInstruments = repository.getPaymentInstrumentBOs();
        }

        // Always written, so later nodes find the slot even when the collection is empty.
        dict.put(DN_PAYMENT_INSTRUMENT_BOS, paymentInstruments);

        return PIPELET_NEXT;
    }
}
