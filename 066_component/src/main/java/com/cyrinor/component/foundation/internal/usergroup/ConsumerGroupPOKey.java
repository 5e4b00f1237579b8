package com.cyrinor.component.foundation.internal.usergroup;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key of a consumer group: its UUID.
 */
public class ConsumerGroupPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ConsumerGroupPOKey(String UUID)
    {
        // Only the UUID forms the key; the ID and domain are plain attributes.
        super(UUID);
    }
}
