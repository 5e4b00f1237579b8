/* Stand-in of the host's primary key of payment instrument infos: the UUID. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PaymentInstrumentInfoPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PaymentInstrumentInfoPOKey(String uuid)
    {
        super(uuid);
    }
}
