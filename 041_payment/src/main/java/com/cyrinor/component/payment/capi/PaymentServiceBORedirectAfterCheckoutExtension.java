package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;

import java.util.Map;

/**
 * Extension interface for the payment service which supports redirects after the checkout process.
 *
 * @param <T> works on payment service BO subtypes
 */
public interface PaymentServiceBORedirectAfterCheckoutExtension<T extends PaymentServiceBO> extends PaymentServiceBORedirectExtension<T>
{
    /**
     * String constant for the RedirectAfterCheckout extension ID
     */
    String EXTENSION_ID = "RedirectAfterCheckout";

    /**
     * Checks if the payment service is responsible for capturing authorizations.
     *
     * @return true if it takes care of authorization capturing, otherwise false
     */
    public boolean isCapturingAuthorization();

    /**
     * Checks if the payment service is responsible for capturing authorizations.
     *
     * @param paymentBO payment to be authorized
     * @return true if it takes care of authorization capturing, otherwise false
     */
    public default boolean isCapturingAuthorization(PaymentBO paymentBO)
    {
        // The per-payment variant falls back to the service-wide flag, matching the authorize
        // extension. Override it when the behaviour differs per payment.
        return isCapturingAuthorization();
    }

    /**
     * Called for event for notification authorize payment which was initiated by the payment service provider.
     *
     * @param paymentBO payment for authorization.
     * @param rawResponse a map containing the response parameter sent from the payment provider.
     * @return the result of the authorization.
     */
    public Result<AuthorizationResult> onRedirectAfterCheckoutNotification(PaymentBO paymentBO, Map<String,Object> rawResponse);

}
