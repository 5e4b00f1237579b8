/* Stand-in of the host's payment API capability: a redirect before checkout whose callback also hands back the
   buyer's addresses. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;

import java.util.Map;

public interface FastCheckout extends RedirectBeforeCheckout
{
    @Override
    Result<? extends FastCheckoutCallbackResult> onCallback(PaymentContext context, Payable payable, EnumRedirectResultStatus status,
                    Map<String, Object> parameters);
}
