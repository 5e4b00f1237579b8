package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.RefundResult;

/**
 * A {@code RefundPostProcessingHandler} can be called to handle the result of an {@code refund} call to an
 * {@link PaymentServiceBO}. Notifications of the payment provider can be handled as well.
 * <p>
 * The extensionPointId is "RefundPostProcessing".
 * </p>
 */
public interface RefundPostProcessingHandler
{
    /**
     * The extensionPointId.
     */
    String EXTENSION_POINT_ID = "RefundPostProcessing";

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
    void processResult(PaymentBO paymentBO, Result<RefundResult> result);

    /**
     * Process the notification.
     * 
     * @param paymentBO paymentBO object
     * @param result the result
     */
    default void processNotification(PaymentBO paymentBO, Result<RefundResult> result)
    {
        // implementation is optional
    }

}
