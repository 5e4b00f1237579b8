/*
 * Supplies a new RecurringOrderSO, built with its no-argument constructor, on each create call.
 */
package com.cyrinor.component.order.internal.remote.client.factories;

import com.cyrinor.component.order.capi.remote.client.entities.RecurringOrderSO;

public class RecurringOrderSOFactory
{
    /**
     * Create RecurringOrderSO
     * @return recurring order
     */
    public RecurringOrderSO create()
    {
        return new RecurringOrderSO();
    }
}
