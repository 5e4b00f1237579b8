/*
 * Sets a payment transaction's status from a Refund result; the direct result and later
 * notifications go through the same update. A Success or Pending state records REFUNDED, flagged
 * as pending only for Pending. Any other state records REFUND_FAILED.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.result.RefundResult;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.capi.RefundPostProcessingHandler;

/**
 * {@link RefundPostProcessingHandler} implementation. The implementation adapts the payment status according to the
 * infomation provided from the {@link Refund} operation.
 */
public class RefundPaymentStatusHandler implements RefundPostProcessingHandler
{
    @Override
    public void processResult(PaymentBO paymentBO, Result<RefundResult> result)
    {
        updateTransactionStatus(paymentBO, result);
    }

    @Override
    public void processNotification(PaymentBO paymentBO, Result<RefundResult> result)
    {
        updateTransactionStatus(paymentBO, result);
    }

    private void updateTransactionStatus(PaymentBO paymentBO, Result<RefundResult> result)
    {
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // Any other state, including null, falls through to the failure branch, because the string
        // literals are on the left of equals.
        if ("Success".equals(result.getState()) || "Pending".equals(result.getState()))
        {
            paymentTransactionBO.setStatus("REFUNDED", "Pending".equals(result.getState()),
                                          Refund.class.getSimpleName(), result);
        }
        else
        {
            // The failure status is always recorded as not pending, with Refund named as the
            // operation that set it.
            paymentTransactionBO.setStatus("REFUND_FAILED", false,
                                          Refund.class.getSimpleName(), result);
        }
    }
}
