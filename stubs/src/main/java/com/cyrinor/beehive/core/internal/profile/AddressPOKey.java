/* Stand-in of the host server's primary key of addresses: the UUID. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class AddressPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public AddressPOKey(String uuid)
    {
        super(uuid);
    }
}
