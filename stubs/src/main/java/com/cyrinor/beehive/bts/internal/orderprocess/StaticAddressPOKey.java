/* Stand-in of the host's primary key of static addresses: the UUID. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.core.internal.profile.AddressPOKey;

public class StaticAddressPOKey extends AddressPOKey
{
    private static final long serialVersionUID = 1L;

    public StaticAddressPOKey(String uuid)
    {
        super(uuid);
    }
}
