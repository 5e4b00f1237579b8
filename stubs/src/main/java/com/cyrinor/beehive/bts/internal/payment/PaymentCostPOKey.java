/* Stand-in of the host's primary key of payment costs: the UUID. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PaymentCostPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PaymentCostPOKey(String uuid)
    {
        super(uuid);
    }
}
