package com.cyrinor.component.basket.capi.payment;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * Provider to get the fallback payment service when creating recurring orders.
 */
public interface RecurringOrderPaymentFallbackProvider
{
    /**
     * Return whether the default payment service is configured.
     *
     * @return whether default payment service should be used.
     */
    boolean isDefaultPaymentServiceConfigured();

    /**
     * Returns the default payment service object, only if a value should be treated as configured.
     *
     * @param basketBO the basket BO to determine a domain object.
     * @return the payment service object, which is an instance of the configured fallback payment service class
     *         or <code>null</code>
     */
    PaymentServiceBO getDefaultPaymentServiceBO(BasketBO basketBO);
}
