/*
 * Chooses a fallback payment service for recurring orders from a string preference stored on the
 * current application's domain. Both public methods read that preference through getPreference.
 * isDefaultPaymentServiceConfigured checks only that a value exists, while
 * getDefaultPaymentServiceBO also resolves it to a payment service through the application's
 * repository and checks that it applies to the given basket. Each failed step ends in null rather
 * than an exception.
 */
package com.cyrinor.component.basket.internal.payment;

import com.google.inject.Inject;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.payment.RecurringOrderPaymentFallbackProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;

/**
 * Implementation of the interface {@link RecurringOrderPaymentFallbackProvider}.
 *
 */
public class RecurringOrderPaymentFallbackProviderImpl implements RecurringOrderPaymentFallbackProvider
{
    /**
     * Name of the domain preference that holds the payment service configuration ID used for
     * recurring orders.
     */
    protected static final String DEFAULT_PAYMENT_METHOD_RECURRING_ORDERS = "DefaultPaymentMethodRecurringOrders";

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;

    @Override
    public boolean isDefaultPaymentServiceConfigured()
    {
        // An empty string counts as configured here, but getDefaultPaymentServiceBO rejects it, so
        // true does not guarantee a non-null service.
        return getDefaultPaymentService() != null;
    }

    @Override
    public PaymentServiceBO getDefaultPaymentServiceBO(BasketBO basketBO)
    {
        String defaultPaymentService = getDefaultPaymentService();

        // A null or empty preference skips the lookup and returns null.
        if (defaultPaymentService != null && !defaultPaymentService.isEmpty())
        {
            PaymentServiceBORepository paymentServiceRepository = currentApplicationBOProvider.get()
                            .getRepository("PaymentServiceBORepository");
            PaymentServiceBO defaultPaymentServiceBO = paymentServiceRepository
                            .getPaymentServiceBOByPaymentServiceConfigurationID(defaultPaymentService);

            if (null != defaultPaymentServiceBO)
            {
                Result<ApplicabilityResult> eligibility = defaultPaymentServiceBO.getApplicability(basketBO);
                // Only the exact state "Applicable" returns the service; any other state, or an ID
                // with no matching service, yields null.
                if ("Applicable".equals(eligibility.getState()))
                {
                    return defaultPaymentServiceBO;
                }
            }
        }

        return null;
    }

    private String getDefaultPaymentService()
    {
        return getPreference(DEFAULT_PAYMENT_METHOD_RECURRING_ORDERS);
    }

    private String getPreference(String preferenceName)
    {
        // With no current application there is no domain to read the preference from, so null is
        // returned.
        Application application = (Application) currentApplicationProvider.get();

        if (application == null)
        {
            Logger.debug(this, "No application was found for.", new Object[0]);
            return null;
        }

        Domain channelDomain = application.getDomain();
        String preference = null;

        try
        {
            // Any exception from the lookup is swallowed and logged at debug level, leaving
            // preference null so callers treat it as not configured.
            preference = domainPreferenceMgr.getStringPreference(preferenceName, channelDomain);
        }
        catch (Exception e)
        {
            Logger.debug(this, "No channel preference found for " + preferenceName, new Object[0]);
        }

        return preference;
    }
}
