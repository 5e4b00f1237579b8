/*
 * Updates a payment's transaction status after a redirect-after-checkout callback or a
 * notification. SUCCESS redirects and notifications go through updatePaymentTransaction. It maps a
 * Success or Pending result to CAPTURED or AUTHORIZED, depending on whether the service's
 * extension captures on authorization, and any other state to VOIDEDAUTHORIZATION. CANCEL and
 * FAILURE redirects void the authorization, except that a Pending result is rejected as illegal:
 * the result is turned into a Failure with an error.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.capi.RedirectAfterCheckoutCallbackPostProcessingHandler;

/**
 * {@link RedirectAfterCheckoutCallbackPostProcessingHandler} implementation. The implementation adapts the payment status
 * according to the infomation provided from the {@link RedirectAfterCheckout} callback processing.
 */
public class RedirectAfterCheckoutPaymentStatusHandler implements RedirectAfterCheckoutCallbackPostProcessingHandler
{
    /**
     * Error code added to the result when a cancel or failure redirect comes back with a Pending
     * state.
     */
    public static final String ERROR_ILLEGAL_STATE_PENDING = "PendingResponseNotAllowed";

    @Override
    public void processCallbackResult(EnumRedirectResultStatus redirectResultStatus, PaymentBO paymentBO, Result<? extends CallbackResult> result)
    {
        switch (redirectResultStatus)
        {
            // On SUCCESS the new status follows the callback result's state, so a failed result
            // still ends as VOIDEDAUTHORIZATION.
            case SUCCESS:
                updatePaymentTransaction(paymentBO, result);
                break;
            case CANCEL:
            case FAILURE:
                // handle exception cases that could happen on a manipulation of the redirect calls.
                if (result.getState().equals("Pending"))
                {
                    // A Pending result contradicts a cancel or failure redirect, so the
                    // transaction is left unchanged and only the result is marked failed.
                    handleIllegalPending(redirectResultStatus, paymentBO.getPaymentServiceBO(), result);
                    break;
                }
                // Every other result on cancel or failure voids the authorization as not pending,
                // whatever its state says.
                paymentBO.getPaymentTransactionBO().setStatus("VOIDEDAUTHORIZATION", false,
                                                              RedirectAfterCheckout.class.getSimpleName(), result);
                break;
            // Any other redirect status changes no transaction and only marks the result as
            // Failure.
            default:
                result.setState("Failure");
                break;
        }
    }

    @Override
    public void processNotification(PaymentBO paymentBO, Result<AuthorizationResult> result)
    {
        // Notifications share the SUCCESS path, so an asynchronous result is mapped to a status
        // the same way as a successful redirect.
        updatePaymentTransaction(paymentBO, result);
    }

    private void updatePaymentTransaction(PaymentBO paymentBO, Result<?> result)
    {
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // Success and Pending take the same branch; they differ only in the pending flag passed to
        // setStatus.
        if ("Success".equals(result.getState()) || "Pending".equals(result.getState()))
        {
            PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
            PaymentServiceBORedirectAfterCheckoutExtension<?> extension = paymentServiceBO
                                            .getExtension(PaymentServiceBORedirectAfterCheckoutExtension.class);
            boolean isPending = "Pending".equals(result.getState());
            // The extension decides per payment whether its authorization also captures the funds;
            // if so the status is CAPTURED instead of AUTHORIZED.
            if (extension.isCapturingAuthorization(paymentBO))
            {
                paymentTransactionBO.setStatus("CAPTURED", isPending, RedirectAfterCheckout.class.getSimpleName(), result);
            }
            else
            {
                paymentTransactionBO.setStatus("AUTHORIZED", isPending, RedirectAfterCheckout.class.getSimpleName(), result);
            }
        }
        else
        {
            paymentTransactionBO.setStatus("VOIDEDAUTHORIZATION", false,
                                          RedirectAfterCheckout.class.getSimpleName(), result);
        }
    }

    private void handleIllegalPending(EnumRedirectResultStatus redirectResultStatus, PaymentServiceBO paymentServiceBO,
                                      Result<? extends CallbackResult> result)
    {
        Logger.error(this, "{} : Illegal combination of PENDING result with redirect result {}.",
                     paymentServiceBO.getPaymentServiceID(), redirectResultStatus.name());
        // The caller's result is changed in place, so later processing sees a Failure carrying the
        // PendingResponseNotAllowed code and its message key.
        result.setState("Failure");
        result.addError(ERROR_ILLEGAL_STATE_PENDING, "{payment.error.PendingResponseNotAllowed}");
    }
}
