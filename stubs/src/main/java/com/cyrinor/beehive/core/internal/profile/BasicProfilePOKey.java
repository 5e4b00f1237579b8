/* Stand-in of the host server's primary key of profiles: the UUID, which is the user's ID. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class BasicProfilePOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public BasicProfilePOKey()
    {
        super();
    }

    public BasicProfilePOKey(String uuid)
    {
        super(uuid);
    }
}
