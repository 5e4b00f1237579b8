/*
 * Builds the redirect to a payment service provider for one payment and records the outcome on a
 * handler result, for subclasses that run in the order creation chain. handleRedirect first takes
 * the three callback URIs from the context parameters. Where a URI is absent, the redirect
 * extension calculates it from the pipelines of an optional injected entry point provider, which
 * subclasses may replace through the getter. It then asks the extension for the redirect URL and
 * turns the outcome into a STOPPED result that carries a redirect stop action, or into a FAILURE
 * result with a failure code. extractFailureInformation and addPSPFailureInformation shape the PSP
 * incidents for the log and for result parameters.
 */
package com.cyrinor.component.payment.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.api.service.common.v1.Incident;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.StopActionRedirect;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.annotation.Parameter;
import com.cyrinor.component.handlerchain.capi.annotation.StopAction;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.handlerchain.capi.impl.StopActionRedirectImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentRedirectEntryPointProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectExtension;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.HashSet;

/**
 * Abstract handler for processing the redirects to the PSP backends for the payments assigned to the order.
 */
@StopAction(type = StopActionRedirect.class, description = "Redirects to payment service provider.")
public abstract class AbstractPaymentRedirectOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * Context parameter key. When the context holds a value under it, that value is cast to URI
     * and replaces the cancel URL the redirect extension would calculate.
     */
    @Parameter("URL which is called when payment is cancelled")
    public static final String PARAM_CALLBACK_CANCEL_URI = "CallbackCancelURI";

    /**
     * Overrides the calculated success URL in the same way; the value must be a URI.
     */
    @Parameter("URL which is called when payment succeeds")
    public static final String PARAM_CALLBACK_SUCCESS_URI = "CallbackSuccessURI";

    /**
     * Overrides the calculated failure URL in the same way; the value must be a URI.
     */
    @Parameter("URL which is called when payment fails")
    public static final String PARAM_CALLBACK_FAILURE_URI = "CallbackFailureURI";

    /**
     * Set when the extension reports success but its redirect URI cannot be converted to a URL.
     */
    @Failure("If the redirect URL is malformed.")
    public static final String ERROR_MALFORMED_REDIRECT_URL = "MalformedRedirectURL";

    /**
     * Set when the extension returns no result object at all.
     */
    @Failure("If the redirect URL is missing.")
    public static final String ERROR_MISSING_REDIRECT_URL = "MissingRedirectURL";

    /**
     * Set for any result state other than "Success"; the collected PSP incidents are also stored
     * under this same key as a result parameter.
     */
    @Failure("If the redirect URL creation on PSP side failed.")
    public static final String ERROR_REDIRECT_URL_CREATION = "RedirectURLCreationFailed";

    /**
     * The provider from which the callback urls are created. If this provider is not bound, the parameters for the redirect urls must be set explicitly.
     */
    @Inject(optional = true)
    private PaymentRedirectEntryPointProvider redirectEntryPointProvider;

    /**
     * Handles the common behavior for redirects to the payment service provider.
     *
     * @param context
     *            the order creation context
     * @param handlerResult
     *            the result object
     * @param redirectExtension
     *            the redirect extension which creates the redirect URL
     * @param payment
     *            the payment for the relevant redirect
     */
    protected void handleRedirect(OrderCreationContext context, HandlerResultImpl handlerResult,
                                  PaymentServiceBORedirectExtension<?> redirectExtension,
                                  PaymentBO payment)
    {
        // Both pipeline names stay null when no provider is bound, and they are then passed as
        // null to the extension's calculate methods.
        String callbackPipeline = null;
        String jumpTargetPipeline = null;
        // Read through the getter rather than the field, so an overriding subclass decides which
        // provider is used.
        PaymentRedirectEntryPointProvider redirectEntryPointProvider = getPaymentRedirectEntryPointProvider();
        if (redirectEntryPointProvider != null)
        {
            callbackPipeline = redirectEntryPointProvider.getCallbackPipeline(payment);
            jumpTargetPipeline = redirectEntryPointProvider.getJumpTargetPipeline(payment);
        }

        // A URI already in the context wins, and only a missing one is calculated; a non-URI value
        // under the key makes the cast throw ClassCastException.
        URI callbackCancelUrl = (URI)context.getParameter(PARAM_CALLBACK_CANCEL_URI);
        if (callbackCancelUrl == null)
        {
            // This check only logs; the calculation below still runs, with null pipeline names.
            checkPresenceOfRedirectEntryPointProvider(redirectEntryPointProvider, "Cancel");
            callbackCancelUrl = redirectExtension.calculateCallbackCancelURL(payment, callbackPipeline, jumpTargetPipeline);
        }

        URI callbackSuccessUrl = (URI)context.getParameter(PARAM_CALLBACK_SUCCESS_URI);
        if (callbackSuccessUrl == null)
        {
            checkPresenceOfRedirectEntryPointProvider(redirectEntryPointProvider, "Success");
            callbackSuccessUrl = redirectExtension.calculateCallbackSuccessURL(payment, callbackPipeline, jumpTargetPipeline);
        }

        URI callbackFailureUrl = (URI)context.getParameter(PARAM_CALLBACK_FAILURE_URI);
        if (callbackFailureUrl == null)
        {
            checkPresenceOfRedirectEntryPointProvider(redirectEntryPointProvider, "Failure");
            callbackFailureUrl = redirectExtension.calculateCallbackFailureURL(payment, callbackPipeline, jumpTargetPipeline);
        }

        Logger.debug(this, "{}: Calculating redirect for authorization URL of payment '{}'", payment.getPaymentServiceBO()
                        .getDisplayName(), payment.getID());
        // The URLs are passed in success, cancel, failure order, which differs from the cancel,
        // success, failure order in which they were resolved above.
        Result<RedirectURLCreationResult> result = redirectExtension.createRedirectURL(payment,
                        callbackSuccessUrl,
                        callbackCancelUrl,
                        callbackFailureUrl);

        // Each branch below sets a result type, so this method always leaves the handler result
        // either STOPPED or FAILURE.
        if (result != null)
        {
            RedirectURLCreationResult urlCreationResult = result.getOutput();
            // Only the exact state "Success" counts; every other state, pending included, is
            // handled as a creation failure.
            if ("Success".equals(result.getState()))
            {
                StopActionRedirectImpl redirect = new StopActionRedirectImpl();
                try
                {
                    // URI.toURL throws MalformedURLException when no URL protocol handler exists
                    // for the scheme; in that case the stop action and STOPPED are never set.
                    redirect.setRedirectUrl(urlCreationResult.getRedirectURL().toURL());
                    handlerResult.setStopAction(redirect);
                    handlerResult.setResultType(HandlerResultType.STOPPED);
                }
                catch (MalformedURLException e)
                {
                    Logger.error(this, "The redirect url ({}) generated by the payment service connector with service configuration id '{}' is invalid.",
                                    urlCreationResult.getRedirectURL().toString(),
                                    payment.getPaymentServiceBO().getPaymentServiceConfigurationID());
                    handlerResult.setResultType(HandlerResultType.FAILURE);
                    handlerResult.addFailure(ERROR_MALFORMED_REDIRECT_URL);
                }
            }
            else
            {
                StringBuilder details = new StringBuilder();
                // Example: two incidents with reason codes "A" and "B" and no messages give "Error
                // description provided by provider: \n  A\nB\n", in HashSet iteration order. With
                // no incidents, details stays empty.
                HashSet<Incident> pspErrors = addPSPFailureInformation(result);
                if (!pspErrors.isEmpty())
                {
                    details.append("Error description provided by provider: \n  ");
                    pspErrors.stream().forEach(i -> { details.append(extractFailureInformation(i)); });
                }

                Logger.error(this, "The redirect url generation by the payment service connector with service configuration id '{}' failed. {}",
                                payment.getPaymentServiceBO().getPaymentServiceConfigurationID(),
                                details.toString());
                handlerResult.setResultType(HandlerResultType.FAILURE);
                handlerResult.addFailure(ERROR_REDIRECT_URL_CREATION);
                // The set that was logged is stored under the failure key, so callers can read the
                // incidents.
                handlerResult.addParameter(ERROR_REDIRECT_URL_CREATION, pspErrors);
            }
        }
        else
        {
            // A null result gets its own failure code, and no incident parameter is added.
            Logger.error(this, "The redirect url returned by the payment service connector with service configuration id '{}' was null.",
                            payment.getPaymentServiceBO().getPaymentServiceConfigurationID());
            handlerResult.setResultType(HandlerResultType.FAILURE);
            handlerResult.addFailure(ERROR_MISSING_REDIRECT_URL);
        }
    }

    /**
     * Get detailed failure information for logging.
     *
     * @param incident
     *          the incident with the failure information
     * @return
     *          detailed failure information as string
     */
    protected String extractFailureInformation(Incident incident)
    {
        StringBuilder details = new StringBuilder();
        if (incident != null)
        {
            String reasonCode = incident.getReasonCode();
            String message = incident.getMessage();
            // Examples: reason "E1" with message "Declined" gives "E1: Declined\n"; reason and
            // message both "E1" give "E1\n" only once; a message alone gives "Declined\n".
            if (reasonCode != null)
            {
                details.append(reasonCode);
                // The separator is added only when a different message follows.
                if (message != null && !reasonCode.equals(message))
                {
                    details.append(": ");
                }
            }
            if (message != null && !message.equals(reasonCode))
            {
                details.append(message);
            }
            // A null incident, or one with neither field set, yields an empty string and so adds
            // nothing to the logged details.
            if (reasonCode != null || message != null)
            {
                details.append("\n");
            }
        }

        return details.toString();
    }

    /**
     * Only logs when no provider is bound; it neither throws nor changes the handler result.
     */
    private void checkPresenceOfRedirectEntryPointProvider(PaymentRedirectEntryPointProvider redirectEntryPointProvider, String urlInfo)
    {
        if (redirectEntryPointProvider == null)
        {
            Logger.error(this,
                            "'Callback-{}-URL' is not given and cannot be calculated, since no implementation of 'PaymentRedirectEntryPointProvider' is bound.",
                            urlInfo);
        }
    }

    /**
     * This can be overridden if a different instance of PaymentRedirectEntryPointProvider should be used.
     *
     * @return
     *          the payment redirect entry point to use
     */
    protected PaymentRedirectEntryPointProvider getPaymentRedirectEntryPointProvider()
    {
        return redirectEntryPointProvider;
    }

    /**
     * Collects the error incidents reported by the PSP in the given result.
     *
     * @param result
     *            the result object containing the failure information
     * @return
     *            the set of error incidents
     */
    protected HashSet<Incident> addPSPFailureInformation(Result<?> result)
    {
        // A HashSet merges incidents that are equal and does not keep their order; result and its
        // error collection must be non-null.
        HashSet<Incident> set = new HashSet<Incident>();

        if (!result.getErrors().isEmpty())
        {
            result.getErrors().stream().forEach(i -> {
                set.add(i);
            });
        }

        return set;
    }
}
