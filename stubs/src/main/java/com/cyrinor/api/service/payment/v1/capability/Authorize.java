/* Stand-in of the host's payment API capability: the authorization of a payment, directly or by a notification
   of the provider. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;

import java.util.Map;

public interface Authorize
{
    boolean canBeAuthorized(PaymentContext context, Payable payable);

    boolean hasBeenAuthorized(PaymentContext context, Payable payable);

    boolean isCapturingAuthorization();

    boolean isCapturingAuthorization(PaymentContext context, Payable payable);

    Result<AuthorizationResult> authorize(PaymentContext context, Payable payable, Money amount);

    Result<AuthorizationResult> onAuthorizeNotification(PaymentContext context, Payable payable, Map<String, Object> parameters);
}
