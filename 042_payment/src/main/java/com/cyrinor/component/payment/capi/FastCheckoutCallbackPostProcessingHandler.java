package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;

/**
 * Handles the received {@link FastCheckoutCallbackResult} during processing of a {@link PaymentBO} object. The
 * handler can change data, persist data or can fire further jobs.
 * <p>
 * The extensionPointId is "CallbackPostProcessing".
 * </p>
 */
public interface FastCheckoutCallbackPostProcessingHandler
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
        // The default is the runtime class's fully qualified name. The extension point id
        // "CallbackPostProcessing" is shared with both redirect callback handler interfaces.
        return this.getClass().getName();
    }

    /**
     * Process the callback result.
     * 
     * @param status status of the callback
     * @param paymentBO paymentBO object
     * @param result the result
     */
    void processCallbackResult(EnumRedirectResultStatus status, PaymentBO paymentBO, Result<? extends FastCheckoutCallbackResult> result);

}
