/*
 * Maps the state string of an authorization result onto the status of the payment's transaction.
 * The direct result and a later provider notification both go through updatePaymentTransaction, so
 * either one sets the same status for the same state. The module registers this handler in the set
 * named by the authorize post-processing extension point.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.component.payment.capi.AuthorizePostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

/**
 * The internal AuthorizePostProcessingHandler can only handle {@link PaymentServiceBO} instances that implement the
 * {@link PaymentServiceBOAuthorizeExtension}. The handler writes the status to the transaction-object; the status is
 * CAPTURED instead of AUTHORIZED if {@code PaymentServiceBOAuthorizeExtension#isCapturingAuthorization(PaymentBO)}
 * returns {@code true}.
 */
public class AuthorizePaymentStatusHandler implements AuthorizePostProcessingHandler
{
    @Override
    public void processResult(PaymentBO paymentBO, Result<AuthorizationResult> result)
    {
        updatePaymentTransaction(paymentBO, result);
    }

    @Override
    public void processNotification(PaymentBO paymentBO, Result<AuthorizationResult> result)
    {
        updatePaymentTransaction(paymentBO, result);
    }

    /**
     * Only the exact strings "Success" and "Pending" are treated as non-failure. Any other state,
     * including null, goes to the void branch, because equals is called on the literal. Every
     * branch passes the simple name of Authorize as the operation and hands over the whole result.
     */
    private void updatePaymentTransaction(PaymentBO paymentBO, Result<AuthorizationResult> result)
    {
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // For example, a state of "Failure" gives VOIDEDAUTHORIZATION with pending false, so a
        // failed authorization is recorded as voided.
        if (!"Success".equals(result.getState()) && !"Pending".equals(result.getState()))
        {
            paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION",
                                           false,
                                           Authorize.class.getSimpleName(),
                                           result);
        }
        else
        {
            // authorization was successful or is pending
            final PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
            // The capture decision is left to the service's authorize extension, which is looked
            // up only on the success or pending path; a failed authorization never consults it.
            PaymentServiceBOAuthorizeExtension paymentServiceBOAuthorizeExtension = paymentServiceBO
                            .getExtension(PaymentServiceBOAuthorizeExtension.class);

            // The pending flag is the only difference between success and pending: "Pending" gives
            // true, "Success" gives false, and the status name is the same either way.
            boolean statusPending = "Pending".equals(result.getState());

            if (paymentServiceBOAuthorizeExtension.isCapturingAuthorization(paymentBO))
            {
                paymentTransactionBO.setStatus("CAPTURED",
                                               statusPending,
                                               Authorize.class.getSimpleName(),
                                               result);
            }
            else
            {
                paymentTransactionBO.setStatus("AUTHORIZED",
                                               statusPending,
                                               Authorize.class.getSimpleName(),
                                               result);

            }
        }
    }
}
