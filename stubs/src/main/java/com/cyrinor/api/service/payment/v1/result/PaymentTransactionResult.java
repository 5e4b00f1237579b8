/* Stand-in of the host's payment API result: the output of an operation on a payment transaction at the provider,
   its transaction ID there and the amount it processed. */
package com.cyrinor.api.service.payment.v1.result;

import com.cyrinor.api.data.common.v1.Money;

public interface PaymentTransactionResult
{
    String getTransactionID();

    Money getTransactionAmount();
}
