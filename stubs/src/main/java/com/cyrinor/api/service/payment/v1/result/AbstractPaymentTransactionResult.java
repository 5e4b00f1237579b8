/* Stand-in of the host's base of the payment API results of operations on a payment transaction at the provider,
   its transaction ID there and the amount it processed, with attributes of the provider's own. */
package com.cyrinor.api.service.payment.v1.result;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.common.v1.changeable.AttributesChangeable;

public abstract class AbstractPaymentTransactionResult extends AttributesChangeable implements PaymentTransactionResult
{
    private String transactionID;
    private Money transactionAmount;

    @Override
    public String getTransactionID()
    {
        return transactionID;
    }

    public void setTransactionID(String transactionID)
    {
        this.transactionID = transactionID;
    }

    @Override
    public Money getTransactionAmount()
    {
        return transactionAmount;
    }

    public void setTransactionAmount(Money transactionAmount)
    {
        this.transactionAmount = transactionAmount;
    }
}
