/*
 * Key type that RebatePOFactory builds from a UUID string, which it hands to
 * ExtensibleObjectPOKey.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class RebatePOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;
    public RebatePOKey()
    {}

    public RebatePOKey(String UUID)
    {
        super(UUID);
    }
}
