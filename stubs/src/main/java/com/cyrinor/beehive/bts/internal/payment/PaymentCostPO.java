/* Stand-in of the host's persistent payment cost: the costs of a payment configuration (attribute
   paymentConfigurationUUID) in one currency; the amounts are custom attributes of that name. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentCost;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class PaymentCostPO extends ExtensibleObjectPO implements PaymentCost
{
    public PaymentCostPO(ORMObjectFactory factory, PaymentCostPOKey key)
    {
        super(factory, key);
    }

    @Override
    public Money getMinOrderAmount()
    {
        return getMoney("minOrderAmount");
    }

    @Override
    public Money getMaxOrderAmount()
    {
        return getMoney("maxOrderAmount");
    }

    @Override
    public Money getPaymentCost()
    {
        return getMoney("paymentCost");
    }

    @Override
    public Money getThreshold()
    {
        return getMoney("threshold");
    }

    @Override
    public String getTaxClassID()
    {
        return getString("taxClassID");
    }

    @Override
    public String toString()
    {
        return "PaymentCost(" + getPaymentCost() + ")";
    }
}
