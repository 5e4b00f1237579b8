package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBORepository;

import java.util.Collection;

/**
 * Pipelet to get a collection of payments with the {@code NodeID PaymentBOs}.
 */
public class GetPayments extends Pipelet
{
    /**
     * Returns a collection of payments from {@link PaymentBORepository}.
     *
     * @param dict          The pipeline dictionary.
     * @return              Pipelet return code
     * @throws PipeletExecutionException ex
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Required; a missing repository fails in the dictionary lookup before any payments are
        // read.
        PaymentBORepository repository = dict.getRequired("PaymentBORepository");

        // Every payment the repository returns is passed on unfiltered.
        Collection<PaymentBO> payments = repository.getPaymentBOs();

        dict.put("PaymentBOs", payments);

        return PIPELET_NEXT;
    }
}
