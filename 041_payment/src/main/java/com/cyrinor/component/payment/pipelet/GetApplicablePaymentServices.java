/*
 * Collects the payment services applicable to a basket from a payment service repository and
 * stores them under PaymentServiceBOs. The repository is either passed in the dictionary or, when
 * absent, fetched from the current application.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Pipelet uses the passed repository to find all applicable payment services for
 * a basket. If the repository is not set, the repository will be determined
 * using the current application.
 */
public class GetApplicablePaymentServices extends Pipelet
{
    /**
     * Provides the current application only for the fallback path, when the dictionary holds no
     * repository.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BasketBO basketBO = (BasketBO)dict.getRequired("BasketBO");
        PaymentServiceBORepository repository = (PaymentServiceBORepository)dict.getOptional("PaymentServiceBORepository");
        // A repository in the dictionary always wins, and the application is consulted only when
        // the optional lookup yields null. The same name, PaymentServiceBORepository, serves as
        // both the dictionary key and the application repository name.
        if (repository == null)
        {
            ApplicationBO applicationBO = applicationBOProvider.get();
            repository = (PaymentServiceBORepository)applicationBO.getRepository("PaymentServiceBORepository");
        }
        Collection<PaymentServiceBO> paymentServiceBOs = repository.getApplicablePaymentServiceBOs(basketBO);
        dict.put("PaymentServiceBOs", paymentServiceBOs);
        return PIPELET_NEXT;
    }
}
