/* Stand-in of the host's API data delegate: an order business object as the payable of a payment service call. */
package com.cyrinor.api.data.internal.order;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.internal.common.MoneyDelegate;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.component.order.capi.OrderBO;

public class OrderDelegate implements Payable
{
    private final OrderBO orderBO;

    public OrderDelegate(OrderBO orderBO)
    {
        this.orderBO = orderBO;
    }

    @Override
    public String getID()
    {
        return orderBO.getID();
    }

    @Override
    public Money getTotalAmount()
    {
        com.cyrinor.beehive.foundation.quantity.Money total = orderBO.getGrandTotalGross();
        return total == null || !total.isAvailable() ? null : new MoneyDelegate(total);
    }
}
