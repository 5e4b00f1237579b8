package com.cyrinor.component.payment.capi;

import com.cyrinor.component.order.capi.OrderBO;

import java.util.List;

/**
 * Callers must authorize the returned payments strictly in list order. An empty list means there
 * is nothing to authorize.
 */
public interface PaymentAuthorizationStrategy
{
    /**
     * Provides the list of {@link PaymentBO}s that are to be activated <b>one after the other</b> for the
     * authorization.
     * 
     * @param orderBO the order
     * @return a list of instances of the {@link PaymentBO} that should be authorized in this very sequence,
     *         could be empty, but never <code>null</code>
     * @throws IllegalArgumentException if the strategy doesn't know how to handle the order
     */
    List<PaymentBO> determineAuthorizationSequence(OrderBO orderBO);
}
