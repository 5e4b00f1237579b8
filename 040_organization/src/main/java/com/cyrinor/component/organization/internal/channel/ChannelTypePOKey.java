package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The ID class of persistent objects of {@link ChannelTypePO ChannelTypePO}.
 */
public class ChannelTypePOKey extends ExtensibleObjectPOKey
{
    /**
     * For serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the initializing constructor of this class.
     *
     * @param UUID a unique identifier for the object
     */
    public ChannelTypePOKey(String UUID)
    {
        // The UUID alone identifies a ChannelTypePO, as the key adds no further fields.
        super(UUID);
    }

    /**
     * This is the default constructor for this class.
     */
    public ChannelTypePOKey()
    {
        // The no-argument constructor leaves the key empty, for frameworks that fill it in
        // afterwards.
        super();
    }
}
