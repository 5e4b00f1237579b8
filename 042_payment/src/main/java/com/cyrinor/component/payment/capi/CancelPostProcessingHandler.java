package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.CancelResult;

/**
 * A {@code CancelPostProcessingHandler} can be called to handle the result of an {@code cancel} call to an
 * {@link PaymentServiceBO}. Notifications of the payment provider can be handled as well.
 * <p>
 * The extensionPointId is "CancelPostProcessing".
 * </p>
 */
public interface CancelPostProcessingHandler
{
    /**
     * The extensionPointId.
     */
    String EXTENSION_POINT_ID = "CancelPostProcessing";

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
    void processResult(PaymentBO paymentBO, Result<CancelResult> result);

    /**
     * Process the notification.
     * 
     * @param paymentBO paymentBO object
     * @param result the result
     */
    default void processNotification(PaymentBO paymentBO, Result<CancelResult> result)
    {
        // implementation is optional
    }

}
