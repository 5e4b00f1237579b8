package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;

import javax.inject.Inject;

/**
 * Pipelet to get a payment service using an configuration ID from the {@code PaymentServiceBO} repository, and places
 * it into the {@code PaymentServiceBO} pipeline dictionary slot.
 *
 * <ul>
 *  <li>Requires {@code PaymentServiceConfigurationID}</li>
 *  <li>Optional {@code PaymentServiceBORepository}</li>
 * </ul>
 */
public class GetPaymentServiceByPaymentConfigurationID extends Pipelet
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Executes the pipelet.
     *
     * @param dict The pipeline dictionary.
     * @return Pipelet return code
     * @throws PipeletExecutionException ex
     */
    @Override
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        String id = dict.getRequired("PaymentServiceConfigurationID");
        // Optional; when missing, the current application's repository serves as the fallback.
        PaymentServiceBORepository repository = dict.getOptional("PaymentServiceBORepository");

        if (repository == null)
        {
            ApplicationBO applicationBO = applicationBOProvider.get();
            repository = applicationBO.getRepository("PaymentServiceBORepository");
        }

        // The lookup is by the configuration ID, not by the payment service ID, and uses a
        // different repository method than the lookup by ID.
        PaymentServiceBO paymentServiceBO = repository.getPaymentServiceBOByPaymentServiceConfigurationID(id);

        // No service for this configuration gives the error exit; the output slot is written only
        // on success.
        if (paymentServiceBO == null)
        {
            return PIPELET_ERROR;
        }

        dict.put("PaymentServiceBO", paymentServiceBO);

        return PIPELET_NEXT;
    }
}
