package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.RefundResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Map;

/**
 * The payment service extension Refund.
 * <p>
 * It is possible to refund an already captured amount with service-specific workflows.
 * 
 */
public interface PaymentServiceBORefundExtension<T extends PaymentServiceBO> extends BusinessObjectExtension<T>
{

    /**
     * Identifier under which this extension is registered and looked up; changing it breaks
     * lookups by this ID.
     */
    String EXTENSION_ID = "Refund";

    /**
     * Helper method that returns <tt>true</tt> if the payment transaction (and the underlying payment service)
     * supports the refund function.
     */
    boolean canBeRefunded(PaymentBO paymentBO);

    /**
     * Checks whether the paymentBO has been refunded.
     * 
     * @param paymentBO
     * @return true if the paymentBO has been refunded, otherwise false
     */
    boolean hasBeenRefunded(PaymentBO paymentBO);

    /**
     * Execute refund function of payment service setting status of refund and store all refunds.
     * 
     * @param paymentBO the payment instance
     * @param refundAmount How much to refund
     * @param refundReason Why this amount should be refunded
     * @return the result of the refund
     */
    Result<RefundResult> refund(PaymentBO paymentBO, Money refundAmount, String refundReason);

    /**
     * The payment service provider can send an notification about refund/chargeback of an payment. This data
     * will be get from the notification parameters and actions like create orderJournalItem are performed.
     */
    Result<RefundResult> onRefundNotification(PaymentBO paymentBO, Map<String, Object> notificationParameters);
}
