/* Stand-in of the host's payment API capability: the buyer is sent to the provider before the order is made and
   comes back through a callback. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;

import java.net.URI;
import java.util.Map;

public interface RedirectBeforeCheckout
{
    boolean isRedirectRequired(PaymentContext context, Payable payable);

    URI calculateRedirectURL(PaymentContext context, Payable payable, URI successURL, URI cancelURL, URI failureURL);

    Result<RedirectURLCreationResult> createRedirectURL(PaymentContext context, Payable payable, URI successURL, URI cancelURL,
                    URI failureURL);

    Result<? extends CallbackResult> onCallback(PaymentContext context, Payable payable, EnumRedirectResultStatus status,
                    Map<String, Object> parameters);
}
