/* Stand-in of the host server's primary key of dynamic PGIDs: the UUID. */
package com.cyrinor.beehive.core.internal.pgid;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class DynamicPGID_POKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public DynamicPGID_POKey(String uuid)
    {
        super(uuid);
    }
}
