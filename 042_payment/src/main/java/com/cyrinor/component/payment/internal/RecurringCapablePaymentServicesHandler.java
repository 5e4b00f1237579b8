/*
 * Filters payment services for recurring baskets. A service stays applicable if the basket is not
 * recurring or has no recurring extension, or if no white list preference is configured. Otherwise
 * it stays applicable only when its configuration ID appears in the comma-separated white list
 * read from the current application's configuration.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOApplicabilityHandler;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link PaymentServiceBOApplicabilityHandler} that retains only the payment services listed in the configured
 * white list if the basket is marked as recurring.
 */
public class RecurringCapablePaymentServicesHandler implements PaymentServiceBOApplicabilityHandler
{
    /**
     * Key of the application configuration string that holds the comma-separated configuration
     * IDs.
     */
    public static final String PREFERENCE_PAYMENT_SERVICES_WHITE_LIST = "PaymentServicesWhiteList";

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Override
    public String getName()
    {
        return this.getClass().getName();
    }

    @Override
    public boolean isApplicable(BasketBO basketBO, PaymentServiceBO paymentServiceBO)
    {
        // The extension is looked up by the ID "RecurringBasket"; a basket without it is treated
        // like a non-recurring one.
        BasketBORecurringExtension recurringExtension = (BasketBORecurringExtension)basketBO.getExtension("RecurringBasket");
        if (recurringExtension == null || !recurringExtension.isRecurring())
        {
            return true; // is not recurring
        }
        String configuredWhitelist = ((Application)currentApplicationProvider.get()).getConfiguration().getString(PREFERENCE_PAYMENT_SERVICES_WHITE_LIST);
        if (configuredWhitelist == null)
        {
            return true; // no preference set as white list
        }
        // Outer whitespace and spaces around commas are dropped, so " A , B,C " gives [A, B, C];
        // matching is exact and case-sensitive.
        List<String> whitelist = Arrays.asList(configuredWhitelist.trim().split("\\s*,\\s*"));
        return whitelist.contains(paymentServiceBO.getPaymentServiceConfigurationID());
    }
}
