/* Stand-in of the host's primary key of baskets under the host's name: the UUID. */
package com.cyrinor.beehive.bts.internal.orderprocess.basket;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class BasketPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public BasketPOKey(String uuid)
    {
        super(uuid);
    }
}
