package com.cyrinor.component.basket.capi.remote;

import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * Service for providing default payment service for the case that buyer does not select payment method at the basket.
 * Customization for providing different default payment methods for different business objects (different business units E. g.) is possible.
 *
 * @deprecated Use {@link com.cyrinor.component.basket.capi.payment.RecurringOrderPaymentFallbackProvider} instead.
 */
@Deprecated
public interface FallbackPaymentServiceBOProvider
{

    /**
     * Get default payment service.
     *
     * @return a default payment service
     */
    @Deprecated
    PaymentServiceBO getFallbackPaymentServiceBO();

}
