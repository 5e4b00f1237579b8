package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Converts a transaction amount for a given payment service; the rule, such as currency or
 * rounding, is up to each implementation.
 */
public interface TransactionAmountConverter
{
    /**
     * Convert the given {@link Money} based on the given payment service.
     * 
     * @param money
     * @param paymentService
     * @return the converted money
     */
    Money convertMoney(Money money, PaymentServiceBO paymentService);
}
