package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;

/**
 * Handles the received {@link AuthorizationResult} during processing of a {@link PaymentBO} object. The handler can
 * change data, persist data or can fire further jobs.
 * <p>
 * The extensionPointId is "AuthorizePostProcessing".
 * </p>
 */
public interface AuthorizePostProcessingHandler
{
    /**
     * The extensionPointId.
     */
    String EXTENSION_POINT_ID = "AuthorizePostProcessing";

    /**
     * Gets the name of the handler, by default the class name.
     * 
     * @return name of handler
     */
    default String getName()
    {
        // The default is the runtime class's fully qualified name, so two instances of the same
        // class report the same name.
        return this.getClass().getName();
    }

    /**
     * Process the result.
     * 
     * @param paymentBO paymentBO object
     * @param result the result
     */
    void processResult(PaymentBO paymentBO, Result<AuthorizationResult> result);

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
