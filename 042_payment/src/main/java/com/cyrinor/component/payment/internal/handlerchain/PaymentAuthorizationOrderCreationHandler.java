/*
 * Authorizes each payment that the injected strategy selects for an order, in the strategy's
 * sequence, during order creation. Payments whose service has a redirect-after-checkout extension
 * go through a redirect. If no redirect has been started yet, handleRedirect stops the chain with
 * a redirect. On a later invocation, the callback result stored in the context under the payment
 * ID and the transaction status decide whether to fail or to move on. Other payments are
 * authorized directly through the authorize extension, and their results are collected in the list
 * published under the authorization results parameter. The first payment that fails or stops ends
 * the loop, and the payments after it are not touched.
 */
package com.cyrinor.component.payment.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.annotation.Parameter;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.payment.capi.PaymentAuthorizationStrategy;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Handler for processing the direct authorization calls and redirects for authorization to the PSP backends of
 * all payments assigned to the order which support the payment "Authorize" or "RedirectAfterCheckout" capability. <p/>
 * In the case of a chain rollback, already authorized payments needs to be cancelled.
 * This task is done by the {@link PaymentReverseAuthorizationOrderCreationHandler}.
 */
@Description("Handler for processing the direct authorization calls and redirects for authorization to the PSP backends of "
                + "all payments assigned to the order which support the payment \"Authorize\" or \"RedirectAfterCheckout\" "
                + "capability. <p/>In the case of a chain rollback, already authorized payments needs to be cancelled."
                + "This task is done by the PaymentReverseAuthorizationOrderCreationHandler.")
public class PaymentAuthorizationOrderCreationHandler extends AbstractPaymentRedirectOrderCreationHandler
{
    /**
     * Key of the list of direct authorization results, with one entry per directly authorized
     * payment, null entries included.
     */
    @Parameter("Collection of payment authorization results")
    public static final String PARAM_AUTHORIZATION_RESULTS = "AuthorizationResults";

    @Parameter("Collection of payment reverse authorization results")
    public static final String PARAM_REVERSE_AUTHORIZATION_RESULTS = "ReverseAuthorizationResults";

    /**
     * Added when a direct authorization fails, when a redirect callback reports FAILURE, or when a
     * redirect payment ends with a FAILURE result type; in the first two cases the PSP incidents
     * are stored under this key.
     */
    @Failure("If authorization failed")
    public static final String ERROR_AUTHORIZATION_FAILED = "AuthorizationFailed";

    /**
     * Set only when the stored callback result reports CANCEL; in that case AuthorizationFailed is
     * not added.
     */
    @Failure("If payment was cancelled by the user (on the pages he was redirected to)")
    public static final String ERROR_AUTHORIZATION_CANCELLED = "AuthorizationCancelled";

    /**
     * Set when a redirect already happened for the payment and its transaction status is
     * "VOIDEDAUTHORIZATION"; AuthorizationFailed is then added as well.
     */
    @Failure("If the payment was cancelled by user or there was an error in the communication with the payment service provicer.")
    public static final String ERROR_PAYMENT_CANCELLED_OR_FAILED = "PaymentTransactionCancelledOrFailed";

    /**
     * The strategy which determines all the payments which are relevant for authorization and the order in which they
     * have to be authorized.
     */
    @Inject
    private PaymentAuthorizationStrategy authorizationStrategy;

    /**
     * Returns early at the first payment that stops or fails; otherwise the result type stays as
     * the preparation step left it.
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        HandlerResultImpl handlerResult = OrderCreationHelper.prepareHandlerResult(this, context, true);

        // A failure from the shared preparation step is returned unchanged, before any order or
        // payment state is touched.
        if (HandlerResultType.FAILURE.equals(handlerResult.getResultType()))
        {
            return handlerResult;
        }

        OrderBO order = context.getOrder().get();

        List<PaymentBO> authorizationSequence = authorizationStrategy.determineAuthorizationSequence(order);

        // The list is registered as a parameter before it is filled, and entries are added later
        // through this local reference; payments on the redirect path add none.
        Collection<Result<?>> authorizationResults = new ArrayList<Result<?>>(authorizationSequence.size());
        handlerResult.addParameter(PARAM_AUTHORIZATION_RESULTS, authorizationResults);

        // The order is set to "PENDING" only when at least one payment needs authorization.
        if (!authorizationSequence.isEmpty())
        {
            order.setStatus("PENDING");

            for_payments:
            for (PaymentBO payment : authorizationSequence)
            {
                PaymentServiceBO paymentServiceBO = payment.getPaymentServiceBO();
                // redirect after Checkout handling
                PaymentServiceBORedirectAfterCheckoutExtension<?> redirectExtension = paymentServiceBO.getExtension(PaymentServiceBORedirectAfterCheckoutExtension.class);
                // A redirect-after-checkout extension takes precedence; the authorize extension is
                // only consulted for payments without one.
                if (redirectExtension != null)
                {
                    // A result stored under the payment's ID is treated as the provider's
                    // callback; its output must be a CallbackResult, or the cast fails.
                    Result<?> redirectResult = (Result<?>)context.getParameter(payment.getID());

                    if (redirectResult != null)
                    {
                        CallbackResult callbackResult = (CallbackResult)redirectResult.getOutput();

                        Logger.debug(this, "{}: redirect for payment '{}' returned with {}", payment.getPaymentServiceBO()
                                        .getDisplayName(), payment.getID(), callbackResult.getRedirectStatus());

                        // Only CANCEL and FAILURE end the handler here; any other status falls
                        // through to the history check below.
                        if (EnumRedirectResultStatus.CANCEL.equals(callbackResult.getRedirectStatus())
                                        || EnumRedirectResultStatus.FAILURE.equals(callbackResult.getRedirectStatus()))
                        {
                            if (EnumRedirectResultStatus.CANCEL.equals(callbackResult.getRedirectStatus()))
                            {
                                handlerResult.addFailure(ERROR_AUTHORIZATION_CANCELLED);
                            }
                            else
                            {
                                handlerResult.addFailure(ERROR_AUTHORIZATION_FAILED);
                                handlerResult.addParameter(ERROR_AUTHORIZATION_FAILED, addPSPFailureInformation(redirectResult));
                            }

                            handlerResult.setResultType(HandlerResultType.FAILURE);

                            return handlerResult;
                        }
                    }

                    PaymentTransactionBO paymentTransactionBO = payment.getPaymentTransactionBO();
                    // A missing RedirectAfterCheckout history entry means no redirect has been
                    // started for this payment yet.
                    PaymentHistoryEntryBO historyEntry = paymentTransactionBO
                                    .getLatestPaymentHistoryEntryBO(RedirectAfterCheckout.class.getSimpleName());

                    if (historyEntry == null)
                    {
                        Logger.debug(this, "{}: Preparing payment authorization via redirect for payment '{}'", payment.getPaymentServiceBO()
                                        .getDisplayName(), payment.getID());
                        // handleRedirect always leaves the result STOPPED or FAILURE, so the
                        // switch below returns for every payment redirected here.
                        handleRedirect(context, handlerResult, redirectExtension, payment);
                    }
                    else if ("VOIDEDAUTHORIZATION".equals(paymentTransactionBO.getStatus()))
                    {
                        // The switch below adds AuthorizationFailed on top of this code.
                        handlerResult.setResultType(HandlerResultType.FAILURE);
                        handlerResult.addFailure(ERROR_PAYMENT_CANCELLED_OR_FAILED);
                    }

                    // Example: a payment with a history entry and a status other than
                    // "VOIDEDAUTHORIZATION" leaves the type unchanged, so the default branch moves
                    // on to the next payment.
                    switch (handlerResult.getResultType())
                    {
                        case STOPPED:
                            // The transaction is flagged as pending before the chain stops for the
                            // redirect.
                            payment.getPaymentTransactionBO().setStatusPending(true);
                            Logger.debug(this, "{}: Stopping handler chain for authorization redirect of payment '{}'", payment.getPaymentServiceBO()
                                            .getDisplayName(), payment.getID());
                            return handlerResult;

                        case FAILURE:
                            Logger.debug(this, "{}: Payment redirect for authorization for payment '{}' failed", payment.getPaymentServiceBO()
                                            .getDisplayName(), payment.getID());
                            handlerResult.setResultType(HandlerResultType.FAILURE);
                            // Added on top of any code set earlier, e.g. MalformedRedirectURL
                            // followed by AuthorizationFailed.
                            handlerResult.addFailure(ERROR_AUTHORIZATION_FAILED);
                            return handlerResult;

                        default:
                            continue for_payments;
                    }
                }
                else
                {
                    Logger.debug(this, "{}: Trying payment authorization for payment '{}'", payment.getPaymentServiceBO().getDisplayName(),
                                    payment.getID());
                    // A null result, meaning the payment cannot be authorized, is still added to
                    // the list and does not fail the handler.
                    Result<AuthorizationResult> authorizationResult = authorize(payment);
                    authorizationResults.add(authorizationResult);
                    // "Success" and "Pending" both let the loop continue; any other state returns
                    // FAILURE with the provider's incidents stored under AuthorizationFailed.
                    if (!(authorizationResult == null) && !("Success".equals(authorizationResult.getState()))
                                    && !("Pending".equals(authorizationResult.getState())))
                    {
                        Logger.debug(this, "{}: Payment authorization for payment '{}' failed - trying to roll back previously authorized payments",
                                        payment.getPaymentServiceBO().getDisplayName(), payment.getID());
                        handlerResult.setResultType(HandlerResultType.FAILURE);
                        handlerResult.addFailure(ERROR_AUTHORIZATION_FAILED);
                        handlerResult.addParameter(ERROR_AUTHORIZATION_FAILED, addPSPFailureInformation(authorizationResult));
                        return handlerResult;
                    }
                }
            }
        }
        // Reached when the sequence was empty or when every payment was authorized directly,
        // skipped with a null result, or had a redirect that already completed.
        return handlerResult;
    }

    public boolean isTransactional()
    {
        return true;
    }

    /**
     * Executes an authorization for the payment. <p/>
     * Returns null if the payment cannot be authorized.
     */
    protected Result<AuthorizationResult> authorize(PaymentBO payment)
    {
        PaymentServiceBO paymentServiceBO = payment.getPaymentServiceBO();
        PaymentServiceBOAuthorizeExtension<?> authorizeExtension = paymentServiceBO.getExtension(PaymentServiceBOAuthorizeExtension.class);
        // Null is returned when the service has no authorize extension or the extension refuses
        // the payment; canBeAuthorized is only asked when an extension exists.
        if (!(authorizeExtension == null) && authorizeExtension.canBeAuthorized(payment))
        {
            Logger.debug(this, "{}: payment can be authorized -> starting authorization for payment '{}'", payment.getPaymentServiceBO()
                            .getDisplayName(), payment.getID());
            return authorizeExtension.authorize(payment);
        }
        Logger.debug(this, "{}: payment '{}' cannot be authorized (not supported or allowed)", payment.getPaymentServiceBO()
                        .getDisplayName(), payment.getID());
        return null;
    }
}
