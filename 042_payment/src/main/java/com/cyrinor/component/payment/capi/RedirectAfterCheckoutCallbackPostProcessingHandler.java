package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;

/**
 * Handles the received callback result during processing of a {@link PaymentBO} object. The handler can change data,
 * persist data or can fire further jobs.
 * <p>
 * The extensionPointId is "CallbackPostProcessing".
 * </p>
 */
public interface RedirectAfterCheckoutCallbackPostProcessingHandler
{
    /**
     * The extensionPointId.
     */
    String EXTENSION_POINT_ID = "CallbackPostProcessing";

    /**
     * Gets the name of the handler, by default the class name.
     * 
     * @return name of handler
     */
    default String getName()
    {
        // The default is the runtime class's fully qualified name. This interface shares the id
        // "CallbackPostProcessing" with the fast checkout and redirect-before-checkout handlers,
        // and its notification hook takes an authorization result, not a callback result.
        return this.getClass().getName();
    }

    /**
     * Process the callback result.
     * 
     * @param status status of the callback
     * @param paymentBO paymentBO object
     * @param result the result
     */
    void processCallbackResult(EnumRedirectResultStatus status, PaymentBO paymentBO, Result<? extends CallbackResult> result);

    /**
     * Process the notification.
     * 
     * @param paymentBO paymentBO object
     * @param result the result
     */
    default void processNotification(PaymentBO paymentBO, Result<AuthorizationResult> result)
    {
        // implementation is optional
    }

}
