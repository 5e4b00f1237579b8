/* Stand-in of the host's payment API capability: the refund of a captured amount. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.RefundResult;

import java.util.Map;

public interface Refund
{
    boolean canBeRefunded(PaymentContext context);

    boolean hasBeenRefunded(PaymentContext context);

    Result<RefundResult> refund(PaymentContext context, Payable payable, Money amount, String reason);

    Result<RefundResult> onRefundNotification(PaymentContext context, Payable payable, Map<String, Object> parameters);
}
