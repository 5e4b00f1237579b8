/* Stand-in of the host's payment API capability: a payment instrument that pays up to its balance (a gift card). */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;

public interface LimitedTender
{
    Money determineTenderBalance(PaymentInstrument instrument);
}
