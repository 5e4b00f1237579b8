/*
 * Follows the same lookup as the basket variant, but selects the applicable payment services for a
 * user. The repository comes from the dictionary or, failing that, from the current application,
 * and the result goes to PaymentServiceBOs.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Pipelet uses the passed repository to find all applicable payment services for
 * a certain user. If the repository is not set, the repository will be determined
 * using the current application.
 * 
 */
public class GetApplicablePaymentServicesByUser extends Pipelet
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        UserBO userBO = (UserBO)dict.getRequired("UserBO");
        PaymentServiceBORepository repository = (PaymentServiceBORepository) dict
                        .getOptional("PaymentServiceBORepository");
        // The application fallback runs only when the optional repository entry is null; a
        // repository supplied by an earlier step is used as given.
        if (repository == null)
        {
            ApplicationBO applicationBO = applicationBOProvider.get();
            repository = (PaymentServiceBORepository) applicationBO.getRepository("PaymentServiceBORepository");
        }
        // The collection is stored as the repository returns it, with no filtering, and the
        // pipelet always takes the next exit.
        Collection<PaymentServiceBO> paymentServiceBOs = repository.getApplicablePaymentServiceBOs(userBO);
        dict.put("PaymentServiceBOs", paymentServiceBOs);
        return PIPELET_NEXT;
    }
}
