/* Stand-in of the host's legacy payment interface: the costs of paying with a payment configuration in one
   currency (persistent: PaymentCostPO). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;

public interface PaymentCost extends ExtensibleObject
{
    Money getMinOrderAmount();

    Money getMaxOrderAmount();

    Money getPaymentCost();

    Money getThreshold();

    String getTaxClassID();
}
