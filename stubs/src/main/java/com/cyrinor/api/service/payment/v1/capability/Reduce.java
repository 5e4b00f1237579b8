/* Stand-in of the host's payment API capability: the reduction of an authorized amount, to or by an amount. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;

import java.util.Map;

public interface Reduce
{
    boolean canBeReduced(PaymentContext context);

    Result<ReduceResult> reduceToAmount(PaymentContext context, Payable payable, Money amount, String reason);

    Result<ReduceResult> reduceByAmount(PaymentContext context, Payable payable, Money amount, String reason);

    Result<ReduceResult> onReduceNotification(PaymentContext context, Payable payable, Map<String, Object> parameters);
}
