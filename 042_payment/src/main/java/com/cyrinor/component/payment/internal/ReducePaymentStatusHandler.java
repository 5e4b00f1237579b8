/*
 * Sets a payment transaction's status from a Reduce result; the direct result and later
 * notifications go through the same update. A Success or Pending state keeps the transaction
 * AUTHORIZED, flagged as pending only for Pending. Any other state records
 * VOIDEDAUTHORIZATION_FAILED.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.capi.ReducePostProcessingHandler;

/**
 * {@link ReducePostProcessingHandler} implementation. The implementation adapts the payment status according to the
 * infomation provided from the {@link Reduce} operation.
 */
public class ReducePaymentStatusHandler implements ReducePostProcessingHandler
{
    @Override
    public void processResult(PaymentBO paymentBO, Result<ReduceResult> result)
    {
        updateTransactionStatus(paymentBO, result);
    }

    @Override
    public void processNotification(PaymentBO paymentBO, Result<ReduceResult> result)
    {
        updateTransactionStatus(paymentBO, result);
    }

    private void updateTransactionStatus(PaymentBO paymentBO, Result<ReduceResult> result)
    {
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // Any other state, including null, falls through to the failure branch, because the string
        // literals are on the left of equals.
        if ("Success".equals(result.getState()) || "Pending".equals(result.getState()))
        {
            paymentTransactionBO.setStatus("AUTHORIZED", "Pending".equals(result.getState()),
                                          Reduce.class.getSimpleName(), result);
        }
        else
        {
            // The failure status is always recorded as not pending, with Reduce named as the
            // operation that set it.
            paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION_FAILED", false,
                                          Reduce.class.getSimpleName(), result);
        }
    }
}
