package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.component.pmc.internal.pagelet.ContentEntryPointPOKey;

/**
 * Primary key class for AbstractPageletEntryPointPO.
 */
public class AbstractPageletEntryPointPOKey extends ContentEntryPointPOKey
{
    /**
     * Fixed serial version; changing the key's fields without raising it breaks deserialization of
     * stored keys.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default Constructor
     */
    public AbstractPageletEntryPointPOKey()
    {
        // Needed by the persistence layer, which creates keys before filling them.
        super();
    }

    /**
     * Constructor that takes the UUID as a parameter.
     * 
     * @param UUID The UUID.
     */
    public AbstractPageletEntryPointPOKey(final String UUID)
    {
        // The UUID is the only key component.
        super(UUID);
    }

}
