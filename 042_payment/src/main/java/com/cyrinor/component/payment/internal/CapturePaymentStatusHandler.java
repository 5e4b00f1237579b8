/*
 * Records a capture result or capture notification on the payment's transaction. Both entry points
 * go through updateTransactionStatus, so each writes the same status for the same state.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;
import com.cyrinor.component.payment.capi.CapturePostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

/**
 * This CapturePostProcessingHandler is responsible for setting the status of the payment transaction.
 * 
 * @see CapturePostProcessingHandler
 */
public class CapturePaymentStatusHandler implements CapturePostProcessingHandler
{
    @Override
    public void processResult(PaymentBO paymentBO, Result<CaptureResult> result)
    {
        updateTransactionStatus(paymentBO, result);
    }

    @Override
    public void processNotification(PaymentBO paymentBO, Result<CaptureResult> result)
    {
        updateTransactionStatus(paymentBO, result);
    }

    private void updateTransactionStatus(PaymentBO paymentBO, Result<CaptureResult> result)
    {
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // Only Success and Pending change the transaction: both set CAPTURED, with pending true
        // only for "Pending". Any other state, such as "Failure", returns without calling
        // setStatus, so the transaction keeps its previous status.
        if ("Success".equals(result.getState()) || "Pending".equals(result.getState()))
        {
            paymentTransactionBO.setStatus("CAPTURED",
                                           "Pending".equals(result.getState()),
                                           Capture.class.getSimpleName(),
                                           result);
        }
    }

}
