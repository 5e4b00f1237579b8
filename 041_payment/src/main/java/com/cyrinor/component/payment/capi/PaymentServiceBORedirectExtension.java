package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import java.net.URI;
import java.util.Map;

/**
 * A redirect enabled payment service BO must implement this extension.
 */
public interface PaymentServiceBORedirectExtension<T extends PaymentServiceBO> extends BusinessObjectExtension<T>
{

    /**
     * This method calculates the success callback URL for the given payment information
     * in order to proceed with the authorization after redirect processing. The URL may differ
     * from other redirect URLs due to other context information. In order to proceed, the redirect
     * process needs some pipelet interaction, thus one pipeline for the normal callback and one
     * pipeline for processing the authorization has to be defined.
     * 
     * @param paymentBO the payment information to process with authorization after redirection.
     * @param callbackTargetPipelineName the pipeline handling the callback.
     * @param afterAuthorizationTargetPipeline the pipeline processing the authorization.
     * @return the callback URL. Null in case of failure.
     */
    URI calculateCallbackSuccessURL(PaymentBO paymentBO, String callbackTargetPipelineName,
                                    String afterAuthorizationTargetPipeline);

    /**
     * This method calculates the cancel callback URL for the given payment information
     * in order to proceed with the authorization after redirect processing. The URL may differ
     * from other redirect URLs due to other context information. In order to proceed, the redirect
     * process needs some pipelet interaction, thus one pipeline for the normal callback and one
     * pipeline for processing the authorization has to be defined.
     * 
     * @param paymentBO the payment information to process with authorization after redirection.
     * @param callbackTargetPipelineName the pipeline handling the callback.
     * @param afterAuthorizationTargetPipeline the pipeline processing the authorization.
     * @return the callback URL. Null in case of failure.
     */
    URI calculateCallbackCancelURL(PaymentBO paymentBO, String callbackTargetPipelineName,
                                   String afterAuthorizationTargetPipeline);

    /**
     * This method calculates the failure callback URL for the given payment information
     * in order to proceed with the authorization after redirect processing. The URL may differ
     * from other redirect URLs due to other context information. In order to proceed, the redirect
     * process needs some pipelet interaction, thus one pipeline for the normal callback and one
     * pipeline for processing the authorization has to be defined.
     * 
     * @param paymentBO the payment information to process with authorization after redirection.
     * @param callbackTargetPipelineName the pipeline handling the callback.
     * @param afterAuthorizationTargetPipeline the pipeline processing the authorization.
     * @return the callback URL. Null in case of failure.
     */
    URI calculateCallbackFailureURL(PaymentBO paymentBO, String callbackTargetPipelineName,
                                    String afterAuthorizationTargetPipeline);

    /**
     * This method calculates the redirect URL to execute the authorization for the given payment
     * instrument information after redirection. The URL may differ from other redirect URLs
     * due to other context information, thus the instrument information is needed.
     * 
     * @param paymentBO the payment information for redirection.
     * @param callbackSuccessURL the success callback after issue redirection.
     * @param callbackCancelURL the cancel callback after cancel redirection.
     * @param callbackFailureURL the failure callback after failed redirection.
     * @return the URL for redirection. Null in case of failure.
     */
    URI calculateRedirectURL(PaymentBO paymentBO, URI callbackSuccessURL, URI callbackCancelURL,
                             URI callbackFailureURL);

    /**
     * This method calculates the redirect URL to execute the authorization for the given payment
     * instrument information after redirection. The URL may differ from other redirect URLs
     * due to other context information, thus the instrument information is needed.
     * 
     * @param paymentBO the payment information for redirection.
     * @param callbackSuccessURL the success callback after issue redirection.
     * @param callbackCancelURL the cancel callback after cancel redirection.
     * @param callbackFailureURL the failure callback after failed redirection.
     * @return the URL for redirection. Result with failure in case of failedURL generation.
     * The URL to use can be retrieved from the result object.
     */
    default Result<RedirectURLCreationResult> createRedirectURL(PaymentBO paymentBO, URI callbackSuccessURL,
                                                                URI callbackCancelURL, URI callbackFailureURL)
    {
        // The result object is created before the URL is known so the caller always gets a
        // non-null Result, even when calculation fails.
        RedirectURLCreationResult creationResult = new RedirectURLCreationResult();
        Result<RedirectURLCreationResult> result = new Result<>(creationResult);
        // State starts as "Success" and is only downgraded below; a null URL is the sole failure
        // signal this default checks.
        result.setState("Success");

        // Delegates to the abstract calculator, so implementers that only provide
        // calculateRedirectURL get this Result-based variant for free.
        URI uri = calculateRedirectURL(paymentBO, callbackSuccessURL, callbackCancelURL, callbackFailureURL);

        // A null URI means calculation failed; in that case the creation result keeps no redirect
        // URL, so callers must check the state before reading it.
        if (uri != null)
        {
            creationResult.setRedirectURL(uri);
        }
        else
        {
            // The failure state is the only error information here; no message or cause is
            // attached to the result.
            result.setState("Failure");
        }
        return result;
    }

    /**
     * Executes processing the redirection callback from calling the payment provider.
     * 
     * @param status the status of the redirection process
     * @param paymentBO the paymentBO to process (null in case of declination or failure)
     * @param callbackParameters callback map
     * @return the result of the redirection processing process
     */
    Result<? extends CallbackResult> onCallback(EnumRedirectResultStatus status, PaymentBO paymentBO,
                                                Map<String, Object> callbackParameters);
}
