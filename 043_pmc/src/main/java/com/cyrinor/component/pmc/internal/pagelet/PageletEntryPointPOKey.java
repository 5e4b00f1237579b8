package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.component.pmc.capi.pagelet.AbstractPageletEntryPointPOKey;

/**
 * The key class collecting all information which has to be provided for creation
 * of a persistency handling client object.
 */
public class PageletEntryPointPOKey extends AbstractPageletEntryPointPOKey
{

    /**
     * Keys are serializable; keep this value unless the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Empty/default constructor.
     */
    public PageletEntryPointPOKey()
    {
    }


    /**
     * @param UUID The persistent object's immutable universally unique
     *            identifier.
     */
    public PageletEntryPointPOKey(java.lang.String UUID)
    {
        // The key holds only the UUID. Uniqueness by domain and ID is a matter for the alternate
        // key.
        super(UUID);
    }

}
