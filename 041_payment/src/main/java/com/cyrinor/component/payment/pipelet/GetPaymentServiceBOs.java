package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Pipelet to get a collection of payment services with the {@code NodeID PaymentServiceBOs}.
 * <ul>
 *  <li>Optional {@code PaymentServiceBORepository}, otherwise use the repository of the current application</li>
 * </ul>
 */
public class GetPaymentServiceBOs extends Pipelet
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Returns a collection of payment services and place them into the <code>PaymentServiceBOs</code> pipeline
     * dictionary slot.
     *
     * @param dict          The pipeline dictionary.
     * @return              Pipelet return code
     * @throws PipeletExecutionException ex
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // An explicit repository in the dictionary takes precedence over the one of the current
        // application.
        PaymentServiceBORepository repository = dict.getOptional("PaymentServiceBORepository");

        if (repository == null)
        {
            // Fallback: the repository registered under this name on the current application is
            // used when none was passed in.
            ApplicationBO applicationBO = applicationBOProvider.get();
            repository = applicationBO.getRepository("PaymentServiceBORepository");
        }

        // The whole collection goes into the slot; this pipelet never selects or filters services.
        Collection<PaymentServiceBO> paymentServiceBOs = repository.getPaymentServiceBOs();

        dict.put("PaymentServiceBOs", paymentServiceBOs);

        // Always continues with next, also when the collection is empty.
        return PIPELET_NEXT;
    }
}
