/*
 * Records the outcome of a cancel call or a cancel notification on the payment's transaction. Both
 * entry points share updateTransactionStatus, so a notification and a direct result produce the
 * same status for the same state.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.result.CancelResult;
import com.cyrinor.component.payment.capi.CancelPostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

/**
 * This CancelPostProcessingHandler is responsible for setting the status of the payment transaction.
 * 
 * @see CancelPostProcessingHandler
 */
public class CancelPaymentStatusHandler implements CancelPostProcessingHandler
{
    @Override
    public void processResult(PaymentBO paymentBO, Result<CancelResult> result)
    {
        updateTransactionStatus(paymentBO, result);
    }

    @Override
    public void processNotification(PaymentBO paymentBO, Result<CancelResult> result)
    {
        updateTransactionStatus(paymentBO, result);
    }

    private void updateTransactionStatus(PaymentBO paymentBO, Result<CancelResult> result)
    {
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // Success and Pending both give VOIDEDAUTHORIZATION and differ only in the pending flag.
        // Any other state, null included, gives VOIDEDAUTHORIZATION_FAILED with pending false, so
        // a failed cancel still writes a status, unlike the capture handler.
        if ("Success".equals(result.getState()) || "Pending".equals(result.getState()))
        {
            paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION",
                                           "Pending".equals(result.getState()),
                                           Cancel.class.getSimpleName(),
                                           result);
        }
        else
        {
            paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION_FAILED",
                                           false,
                                           Cancel.class.getSimpleName(),
                                           result);
        }
    }

}
