package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Map;

/**
 * BusinessObjectExtension that must be implemented for all OMS businessobjects that can capture a Payment.
 *
 * @param <T> generic
 */
public interface PaymentServiceBOCaptureExtension<T extends PaymentServiceBO> extends BusinessObjectExtension<T>
{
    /**
     * String constant for the Capture extension ID
     */
    String EXTENSION_ID = "Capture";

    /**
     * Checks if the given payment can be captured.
     *
     * @param paymentBO payment object
     *
     * @return {@code true} if the payment can be captured or {@code false}
     */
    public boolean canBeCaptured(PaymentBO paymentBO);

    /**
     * Checks if the given payment has already been captured.
     *
     * @param paymentBO payment object
     *
     * @return  {@code true} if the payment has already been captured or {@code false}
     */
    public boolean hasBeenCaptured(PaymentBO paymentBO);

    /**
     * Captures the PaymentBO.
     *
     * @param paymentBO the payment to capture
     * @param amount the amount to capture
     * @return the result for the capture
     */
    public Result<CaptureResult> capture(PaymentBO paymentBO, Money amount);

    /**
     * Called for event for notification capture payment which was initiated by the payment service provider.
     *
     * @param paymentBO payment to capture.
     * @param rawResponse a map containing the response parameter sent from the payment provider.
     * @return the result of the capture.
     */
    public Result<CaptureResult> onCaptureNotification(PaymentBO paymentBO, Map<String,Object> rawResponse);

}
