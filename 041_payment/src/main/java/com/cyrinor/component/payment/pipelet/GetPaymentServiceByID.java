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
 * Pipelet to get a payment service using its ID from the {@code PaymentServiceBO} repository, and places it into the
 * {@code PaymentServiceBO} pipeline dictionary slot.
 *
 * <ul>
 *  <li>Requires {@code PaymentServiceID}</li>
 *  <li>Optional {@code PaymentServiceBORepository}</li>
 * </ul>
 */
public class GetPaymentServiceByID extends Pipelet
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
        String id = dict.getRequired("PaymentServiceID");
        // Optional; when missing, the current application's repository is looked up below.
        PaymentServiceBORepository repository = dict.getOptional("PaymentServiceBORepository");

        // Fallback to the current application keeps callers from having to pass a repository for
        // the usual case.
        if (repository == null)
        {
            ApplicationBO applicationBO = applicationBOProvider.get();
            repository = applicationBO.getRepository("PaymentServiceBORepository");
        }

        PaymentServiceBO paymentServiceBO = repository.getPaymentServiceBOByID(id);

        // An unknown ID leads to the error exit and leaves the PaymentServiceBO slot unchanged, so
        // later nodes never see a null service from here.
        if (paymentServiceBO == null)
        {
            return PIPELET_ERROR;
        }

        dict.put("PaymentServiceBO", paymentServiceBO);

        return PIPELET_NEXT;
    }
}
