/*
 * Extends the redirect-before-checkout extension under its own FastCheckout ID, and types its
 * redirect callback result as a fast checkout result.
 */
package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;

import java.util.Map;

public interface PaymentServiceBOFastCheckoutExtension<T extends PaymentServiceBO> extends PaymentServiceBORedirectBeforeCheckoutExtension<T>
{
    /**
     * String constant for the FastCheckout extension ID
     */
    String EXTENSION_ID = "FastCheckout";

    /**
     * The override narrows the callback's result type, so code holding this extension reads fast
     * checkout data without casting.
     */
    @Override
    public Result<? extends FastCheckoutCallbackResult> onCallback(
        EnumRedirectResultStatus status,
        PaymentBO paymentBO,
        Map<String, Object> rawResponse);

}
