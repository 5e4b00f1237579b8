package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectExtension;

import java.net.URI;

/**
 * The pipelet calls the method createRedirectURL of PaymentServiceBORedirectExtension to retrieve the redirect URL.
 * If an extension is found, the capability result is stored in <code>Result</code>. The following pipelet-dictionary
 * entries are required: <br>
 * PaymentBO = the PaymentBO for which the redirect should be done. <br>
 * Optional the following arguments are part of the request to calculate the callback urls. <br>
 * CallbackSuccessURL = the callback URL that should be called after a redirect on success. <br>
 * CallbackCancelURL = the callback URL that should be called after a redirect on cancel. <br>
 * CallbackFailureURL = the callback URL that should be called after a redirect on feailure. <br>
 * CallbackPipeline = the callback pipeline starts usually with Payment- and ends with any pipeline, <br>
 * JumpTargetPipeline = the jump target or transaction pipeline starts usually with Payment- and ends with any pipeline,
 * Example: PaymentProviderTransaction. <br>
 * Results:<br>
 * RedirectURL = If the payment service wants to redirect the response contains the redirect URL<br>
 * Result = The <code>Result</code> containing status and the full capability result. Note that the result can only be
 * safely cast to the correct result type if the return code is NODE_OK. <br>
 * 
 */
public class CalculatePaymentRedirectURL extends Pipelet
{
    
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // get params
        final PaymentBO paymentBO = (PaymentBO)dict.getRequired("PaymentBO");
        URI callbackSuccessURL = (URI)dict.getOptional("CallbackSuccessURL");
        URI callbackCancelURL = (URI)dict.getOptional("CallbackCancelURL");
        URI callbackFailureURL = (URI)dict.getOptional("CallbackFailureURL");
        final String callbackPipeline = (String)dict.getOptional("CallbackPipeline");
        final String jumpTargetPipeline = (String)dict.getOptional("JumpTargetPipeline");

        final PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
        final PaymentServiceBORedirectExtension<?> extension = (PaymentServiceBORedirectExtension<?>)paymentServiceBO
                        .getExtension(PaymentServiceBORedirectExtension.class);
        final String paymentServiceID = paymentServiceBO.getPaymentServiceID();

        if (extension != null)
        {
            // Callback URLs are only worked out when at least one is missing. Those that were
            // passed in are kept, and only the null ones are calculated.
            if (isOneNullOrEmpty(callbackSuccessURL, callbackCancelURL, callbackFailureURL)) // the callback URLs are
                                                                                             // not set
            {
                // Calculating the URLs needs both pipeline names, and an empty string counts as
                // missing.
                if (isOneNullOrEmpty(callbackPipeline, jumpTargetPipeline))
                {
                    Logger.error(this, "Redirect URL for payment service '{}' is empty.", paymentServiceID);
                    return PIPELET_ERROR;
                }
                if (callbackSuccessURL == null)
                {
                    callbackSuccessURL = extension.calculateCallbackSuccessURL(paymentBO, callbackPipeline,
                                    jumpTargetPipeline);
                }

                if (callbackCancelURL == null)
                {
                    callbackCancelURL = extension.calculateCallbackCancelURL(paymentBO, callbackPipeline,
                                    jumpTargetPipeline);
                }

                if (callbackFailureURL == null)
                {
                    callbackFailureURL = extension.calculateCallbackFailureURL(paymentBO, callbackPipeline,
                                    jumpTargetPipeline);
                }
            }

            final Result<RedirectURLCreationResult> result = extension.createRedirectURL(paymentBO, callbackSuccessURL,
                            callbackCancelURL, callbackFailureURL);

            // The result is stored before the state is checked, so callers also see it on the
            // error path.
            dict.put("Result", result);

            if ("Success".equals(result.getState()))
            {
                final URI redirectURL = result.getOutput().getRedirectURL();
                // Even a Success state needs a non-null URL; otherwise the pipelet returns an
                // error.
                if (redirectURL != null)
                {
                    dict.put("RedirectURL", redirectURL);
                    return PIPELET_NEXT;
                }
                else
                {
                    Logger.error(this, "Redirect URL for payment service '{}' is empty.", paymentServiceID);
                }
            }
            else
            {
                Logger.error(this, "The calculation of the redirect URL for payment service '{}' failed.",
                                paymentServiceID);
            }

            return PIPELET_ERROR;
        }

        Logger.error(this, "No redirect extension found for payment service '{}'", paymentServiceID);
        return PIPELET_ERROR;

    }
    
    /*
     * package
     */
    static boolean isOneNullOrEmpty(final Object... params)
    {
        for (final Object obj : params)
        {
            if (obj == null)
            {
                return true;
            }
            if ((obj instanceof String) && ((String)obj).isEmpty())
            {
                return true;
            }
        }
        return false;
    }
}
