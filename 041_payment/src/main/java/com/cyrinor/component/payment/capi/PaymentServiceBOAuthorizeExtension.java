package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import java.util.Map;

/**
 * BusinessObjectExtension that must be implemented for all OMS businessobjects that can authorize a Payment.
 *
 * @param <T> generic
 */
public interface PaymentServiceBOAuthorizeExtension<T extends PaymentServiceBO> extends BusinessObjectExtension<T>
{
    /**
     * String constant for the Authorize extension ID
     */
    String EXTENSION_ID = "Authorize";

    /**
     * Checks if the payment can be authorized.
     *
     * @param paymentBO payment object
     *
     * @return {@code true} if the payment can be authorized or {@code false}
     */
    public boolean canBeAuthorized(PaymentBO paymentBO);

    /**
     * Checks if the given payment has already been authorized.
     *
     * @param paymentBO payment object
     *
     * @return  {@code true} if the payment has already been authorized or {@code false}
     */
    public boolean hasBeenAuthorized(PaymentBO paymentBO);

    /**
     * Checks if the payment service is responsible for capturing authorization.
     *
     * @return {@code true} if it takes care of authorization capturing, otherwise {@code false}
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
        // The per-payment variant falls back to the service-wide flag. Override it when the
        // capture behaviour depends on the individual payment.
        return isCapturingAuthorization();
    }

    /**
     * Authorize the PaymentBO.
     *
     * @param paymentBO the payment to be authorized
     * @return the result for the authorization
     */
    public Result<AuthorizationResult> authorize(PaymentBO paymentBO);

    /**
     * Called for event for notification authorize payment which was initiated by the payment service provider.
     *
     * @param paymentBO payment for authorization.
     * @param rawResponse a map containing the response parameter sent from the payment provider.
     * @return the result of the authorization.
     */
    public Result<AuthorizationResult> onAuthorizeNotification(PaymentBO paymentBO, Map<String,Object> rawResponse);
}
