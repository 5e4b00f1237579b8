/* Stand-in of the host's primary key of orders: the UUID. */
package com.cyrinor.beehive.bts.internal.orderprocess.fulfillment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class OrderPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public OrderPOKey(String uuid)
    {
        super(uuid);
    }
}
