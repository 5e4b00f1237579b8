/*
 * Goes through the basket's payments and deals only with those whose payment service has the
 * redirect-before-checkout extension. If the context already holds a redirect result under the
 * payment's ID, a cancel or failure status fails the chain, and any other status moves on to the
 * next payment. If there is no result, the extension decides whether a redirect is needed, and
 * handleRedirect from the superclass performs it. The loop ends at the first payment that stops or
 * fails the chain.
 */
package com.cyrinor.component.payment.internal.handlerchain;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectBeforeCheckoutExtension;

/**
 * Handler for checking if another redirect is required for a redirect before checkout payment service. If so,
 * the handler will stop the chain processing and redirect to the payment service provider. Otherwise the order
 * creation will be continued.
 */
@Description("Handler for checking if another redirect is required for a redirect before checkout payment service. If so, "
                                + "the handler will stop the chain processing and redirect to the payment service provider. Otherwise the order creation will be continued.")
public class PaymentRedirectBeforeCheckoutOrderCreationHandler extends AbstractPaymentRedirectOrderCreationHandler
{

    /**
     * Error code in case payment redirect failed
     */
    @Failure("If payment redirect failed")
    public final static String ERROR_REDIRECT_FAILED = "RedirectFailed";

    /** Error type in case payment redirect was cancelled by the user */
    @Failure("If payment redirect was cancelled by the user (on the pages he was redirected to)")
    public final static String ERROR_REDIRECT_CANCELLED = "RedirectCancelled";

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {

        final HandlerResultImpl handlerResult = OrderCreationHelper.prepareHandlerResult(this, context, false);
        // Stop at this point if the prepared result is already a failure

        if (HandlerResultType.FAILURE.equals(handlerResult.getResultType()))
        {
            return handlerResult;
        }

        BasketBO basketBO = context.getBasket();
        BasketBOPaymentExtension<?> paymentExtension = basketBO.getExtension(BasketBOPaymentExtension.class);

        // A basket without the payment extension raises MissingExtensionException instead of
        // returning a failure result.
        if (paymentExtension == null)
        {
            throw new MissingExtensionException("Extension '" + BasketBOPaymentExtension.class.getName()
                            + "' is missing for basket '" + basketBO.getID() + "'.");
        }

        for (PaymentBO paymentBO : paymentExtension.getPaymentBOs())
        {
            PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
            PaymentServiceBORedirectBeforeCheckoutExtension<?> redirectExtension = paymentServiceBO
                            .getExtension(PaymentServiceBORedirectBeforeCheckoutExtension.class);

            // Payments whose service lacks the redirect-before-checkout extension are skipped.
            if (redirectExtension == null)
            {
                continue;
            }

            // The context parameter keyed by the payment ID holds the result of a redirect that
            // has come back. Its output is cast to CallbackResult, so any other output type throws
            // ClassCastException.
            Result<?> redirectResult = (Result<?>)(context.getParameter(paymentBO.getID()));
            if (redirectResult != null)
            {
                CallbackResult callbackResult = (CallbackResult)redirectResult.getOutput();

                Logger.debug(this, "{}: redirect for payment '{}' returned with {}",
                                paymentBO.getPaymentServiceBO().getDisplayName(), paymentBO.getID(),
                                callbackResult.getRedirectStatus());

                // A cancelled redirect adds ERROR_REDIRECT_CANCELLED and leaves the loop, so later
                // payments are not checked.
                if (EnumRedirectResultStatus.CANCEL.equals(callbackResult.getRedirectStatus()))
                {
                    handlerResult.addFailure(ERROR_REDIRECT_CANCELLED);
                    handlerResult.setResultType(HandlerResultType.FAILURE);
                    break;
                }

                if (EnumRedirectResultStatus.FAILURE.equals(callbackResult.getRedirectStatus()))
                {
                    handlerResult.addFailure(ERROR_REDIRECT_FAILED);
                    handlerResult.setResultType(HandlerResultType.FAILURE);
                    break;
                }

                // Any status other than CANCEL or FAILURE counts as done: the payment is not asked
                // again whether a redirect is required.
                continue;
            }

            if (!redirectExtension.isRedirectRequired(paymentBO))
            {
                continue;
            }

            // Redirect to payment service provider
            handleRedirect(context, handlerResult, redirectExtension, paymentBO);

            // After handleRedirect, STOPPED marks the payment transaction as pending and FAILURE
            // adds ERROR_REDIRECT_FAILED. Both then reach the break after the switch and end the
            // loop. Any other result type continues with the next payment.
            switch (handlerResult.getResultType())
            {

                case STOPPED:
                    paymentBO.getPaymentTransactionBO().setStatusPending(true);
                    Logger.debug(this, "{}: Stopping handler chain for authorization redirect of payment '{}'",
                                    paymentBO.getPaymentServiceBO().getDisplayName(), paymentBO.getID());
                    break;
                case FAILURE:
                    Logger.debug(this, "{}: Payment redirect for authorization for payment '{}' failed",
                                    paymentBO.getPaymentServiceBO().getDisplayName(), paymentBO.getID());
                    handlerResult.setResultType(HandlerResultType.FAILURE);
                    handlerResult.addFailure(ERROR_REDIRECT_FAILED);
                    break;
                default:
                    continue;
            }
            break;
        }
        return handlerResult;
    }

    @Override
    public boolean isTransactional()
    {
        return true;
    }
}
