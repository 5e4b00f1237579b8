package com.cyrinor.component.payment.capi;

/**
 * An interface that returns an entry point types relate to a PaymentBO.
 */
public interface PaymentRedirectEntryPointProvider
{
    /**
     * Gets the callback pipeline for given payment.
     *
     * @param paymentBO payment to get callback pipeline for
     * @return a callback pipeline
     * @throws IllegalArgumentException if there is no PaymentServiceBO or extension service for paymentBO
     */
    abstract String getCallbackPipeline(PaymentBO paymentBO);

    /**
     * Gets the jump target pipeline for given payment. Must be {@code null} if the payment service do not have
     * necessary redirect capability.
     *
     * @param paymentBO payment to get jump target pipeline for
     * @return a jump target pipeline or null
     * @throws IllegalArgumentException if there is no PaymentServiceBO or extension service for paymentBO
     */
    abstract String getJumpTargetPipeline(PaymentBO paymentBO);
}
