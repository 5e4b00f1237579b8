/* Stand-in of the host's API data delegate: the context of a payment service call, a payment business object
   (its ID, its transaction's ID at the service and its total) or, for a call of a payment service alone or of
   none, no payment. */
package com.cyrinor.api.data.internal.payment;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.internal.common.MoneyDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

public class PaymentContextDelegate implements PaymentContext
{
    private final PaymentBO paymentBO;

    public PaymentContextDelegate()
    {
        this.paymentBO = null;
    }

    public PaymentContextDelegate(PaymentBO paymentBO)
    {
        this.paymentBO = paymentBO;
    }

    public PaymentContextDelegate(PaymentServiceBO paymentServiceBO)
    {
        this.paymentBO = null;
    }

    @Override
    public String getPaymentID()
    {
        return paymentBO == null ? null : paymentBO.getID();
    }

    @Override
    public String getServiceTransactionID()
    {
        return paymentBO == null || paymentBO.getPaymentTransactionBO() == null ? null
                        : paymentBO.getPaymentTransactionBO().getServiceTransactionID();
    }

    @Override
    public Money getPaymentAmount()
    {
        com.cyrinor.beehive.foundation.quantity.Money total = paymentBO == null ? null : paymentBO.getPaymentTotalAmount();
        return total == null || !total.isAvailable() ? null : new MoneyDelegate(total);
    }
}
