package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.CancelResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import java.util.Map;

/**
 * BusinessObjectExtension that must be implemented for all OMS businessobjects that can cancel a Payment.
 *
 * @param <T> generic
 */
public interface PaymentServiceBOCancelExtension<T extends PaymentServiceBO> extends BusinessObjectExtension<T>
{
    /**
     * String constant for the Cancel extension ID
     */
    String EXTENSION_ID = "Cancel";

    /**
     * Checks if the payment can be cancelled.
     *
     * @param paymentBO payment object
     *
     * @return {@code true} if the payment can be cancelled or {@code false}
     */
    public boolean canBeCancelled(PaymentBO paymentBO);

    /**
     * Checks if the given payment has already been cancelled.
     *
     * @param paymentBO payment object
     *
     * @return  {@code true} if the payment has already been cancelled or {@code false}
     */
    boolean hasBeenCancelled(PaymentBO paymentBO);

    /**
     * Cancel a payment at the PSP.
     *
     * @param paymentBO payment to cancel
     * @return the result of the cancel.
     */
    public Result<CancelResult> cancel(PaymentBO paymentBO);

    /**
     * Called for event for notification cancel payment which was initiated by the payment service provider.
     *
     * @param paymentBO payment to cancel.
     * @param rawResponse a map containing the response parameter sent from the payment provider.
     * @return the result of the cancel.
     */
    public Result<CancelResult> onCancelNotification(PaymentBO paymentBO, Map<String,Object> rawResponse);

}
