/* Stand-in of the host's API data delegate: a basket business object as the payable of a payment service call. */
package com.cyrinor.api.data.internal.basket;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.internal.common.MoneyDelegate;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.component.basket.capi.BasketBO;

public class BasketDelegate implements Payable
{
    private final BasketBO basketBO;

    public BasketDelegate(BasketBO basketBO)
    {
        this.basketBO = basketBO;
    }

    @Override
    public String getID()
    {
        return basketBO.getID();
    }

    @Override
    public Money getTotalAmount()
    {
        com.cyrinor.beehive.foundation.quantity.Money total = basketBO.getGrandTotalGross();
        return total == null || !total.isAvailable() ? null : new MoneyDelegate(total);
    }
}
