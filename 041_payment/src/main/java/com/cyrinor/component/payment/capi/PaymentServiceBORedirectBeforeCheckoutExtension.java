package com.cyrinor.component.payment.capi;

/**
 * Extension interface for the payment service which supports before checkout payment flows.
 *
 * @param <T> works on payment service BO subtypes
 */
public interface PaymentServiceBORedirectBeforeCheckoutExtension<T extends PaymentServiceBO> extends PaymentServiceBORedirectExtension<T>
{
    /**
     * String constant for the RedirectBeforeCheckout extension ID
     */
    String EXTENSION_ID = "RedirectBeforeCheckout";

    /**
     * This redirect supports webpage redirection
     *
     * @param paymentBO The payment to be authorized
     *
     * @return true if a redirect for payment provider is required to perform authorization.
     */
    public boolean isRedirectRequired(PaymentBO paymentBO);

}
