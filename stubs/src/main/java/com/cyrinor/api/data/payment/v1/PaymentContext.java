/* Stand-in of the host's payment API: the context of a call of a payment service, the payment (its ID, its
   transaction's ID at the service, its amount) or none. */
package com.cyrinor.api.data.payment.v1;

import com.cyrinor.api.data.common.v1.Money;

public interface PaymentContext
{
    String getPaymentID();

    String getServiceTransactionID();

    Money getPaymentAmount();
}
