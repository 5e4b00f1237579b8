package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Map;

/**
 * The payment service extension Reduce.
 * <p>
 * It is possible to reduce an authorized amount. This is done <b>without calling the service with the initial
 * workflow</b>, but with service-specific workflows.
 * <p>
 * An amount which was already captured can no longer be reduced.
 * 
 */
public interface PaymentServiceBOReduceExtension<T extends PaymentServiceBO> extends BusinessObjectExtension<T>
{
    /**
     * Identifier under which this extension is registered and looked up; changing it breaks
     * lookups by this ID.
     */
    String EXTENSION_ID = "Reduce";

    /**
     * Executes the extension
     * 
     * @param paymentBO the payment BO to reduce
     * @param reducedAmount (The new desired payment amount)
     * @param reduceReason (The reason to reduce the payment amount)
     * @return a result
     */
    Result<ReduceResult> reduceToAmount(PaymentBO paymentBO, Money reducedAmount, String reduceReason);

    /**
     * Executes the extension
     * 
     * @param paymentBO the payment BO to reduce
     * @param amountToReduce (The amount that should be reduced from total payment amount)
     * @param reduceReason (The reason to reduce the payment amount)
     * @return a result
     */
    Result<ReduceResult> reduceByAmount(PaymentBO paymentBO, Money amountToReduce, String reduceReason);

    /**
     * Helper method that returns <tt>true</tt> if the payment transaction (and the underlying payment service)
     * supports the reduce function.
     */
    boolean canBeReduced(PaymentBO paymentBO);

    /**
     * The payment service provider can send an notification about reduced amount of an payment. This data will
     * be get from the notification parameters and actions like create orderJournalItem are performed.
     */
    Result<ReduceResult> onReduceNotification(PaymentBO paymentBO, Map<String, Object> notificationParameters);
}
