/* Stand-in of the host's primary key of payment history entries: the UUID. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PaymentHistoryPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PaymentHistoryPOKey(String uuid)
    {
        super(uuid);
    }
}
