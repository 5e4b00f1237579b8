/* Stand-in of the host server's domain key. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class DomainPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public DomainPOKey(String UUID)
    {
        super(UUID);
    }
}
