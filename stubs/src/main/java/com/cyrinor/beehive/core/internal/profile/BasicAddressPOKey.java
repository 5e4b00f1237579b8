/* Stand-in of the host server's primary key of profile addresses: the UUID. */
package com.cyrinor.beehive.core.internal.profile;

public class BasicAddressPOKey extends AddressPOKey
{
    private static final long serialVersionUID = 1L;

    public BasicAddressPOKey(String uuid)
    {
        super(uuid);
    }
}
