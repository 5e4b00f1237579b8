/*
 * Returns the current application's default payment service from its payment service repository,
 * or null when that repository is absent. The class is marked deprecated.
 */
package com.cyrinor.component.basket.internal.remote;

import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.remote.FallbackPaymentServiceBOProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;

import javax.inject.Inject;

@Deprecated
public class FallbackPaymentServiceBOProviderImpl implements FallbackPaymentServiceBOProvider
{
    @Inject
    CurrentApplicationBOProvider applicationBOProvicer;

    @Override
    public PaymentServiceBO getFallbackPaymentServiceBO()
    {
        // The repository is looked up by its name string on the current application, the same name
        // RecurringOrderPaymentFallbackProviderImpl uses.
        PaymentServiceBORepository paymentServiceRepository = applicationBOProvicer
                        .get().getRepository("PaymentServiceBORepository");

        // A missing repository gives null instead of an exception.
        if (paymentServiceRepository != null)
        {
            return paymentServiceRepository.getDefaultPaymentServiceBO();
        }
        return null;
    }
}
