/* Stand-in of the host's payment API capability: the buyer is sent to the provider for the authorization after
   the order is made; the provider answers by a callback or a notification. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;

import java.net.URI;
import java.util.Map;

public interface RedirectAfterCheckout
{
    URI calculateRedirectURL(PaymentContext context, Payable payable, URI successURL, URI cancelURL, URI failureURL);

    Result<RedirectURLCreationResult> createRedirectURL(PaymentContext context, Payable payable, URI successURL, URI cancelURL,
                    URI failureURL);

    Result<? extends CallbackResult> onCallback(PaymentContext context, Payable payable, EnumRedirectResultStatus status,
                    Map<String, Object> parameters);

    boolean isCapturingAuthorization();

    boolean isCapturingAuthorization(PaymentContext context, Payable payable);

    Result<AuthorizationResult> onRedirectAfterCheckoutNotification(PaymentContext context, Payable payable,
                    Map<String, Object> parameters);
}
