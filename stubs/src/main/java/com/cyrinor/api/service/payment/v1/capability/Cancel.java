/* Stand-in of the host's payment API capability: the cancellation of an authorization. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.CancelResult;

import java.util.Map;

public interface Cancel
{
    boolean canBeCancelled(PaymentContext context);

    boolean hasBeenCancelled(PaymentContext context);

    Result<CancelResult> cancel(PaymentContext context, Payable payable);

    Result<CancelResult> onCancelNotification(PaymentContext context, Payable payable, Map<String, Object> parameters);
}
