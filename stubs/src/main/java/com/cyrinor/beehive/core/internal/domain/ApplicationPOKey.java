/* Stand-in of the host server's application key. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class ApplicationPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ApplicationPOKey(String UUID)
    {
        super(UUID);
    }
}
