/* Stand-in of the host's primary key of payment transactions: the UUID. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PaymentTransactionPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PaymentTransactionPOKey(String uuid)
    {
        super(uuid);
    }
}
