/* Stand-in of the host server's primary key of user groups: the UUID. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class UserGroupPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public UserGroupPOKey(String uuid)
    {
        super(uuid);
    }
}
