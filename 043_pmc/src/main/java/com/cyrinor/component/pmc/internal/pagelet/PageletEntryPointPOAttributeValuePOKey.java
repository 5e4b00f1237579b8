package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The key class collecting all information which has to be provided for creation
 * of a persistency handling client object.
 */
public class PageletEntryPointPOAttributeValuePOKey extends AttributeValuePOKey
{

    /**
     * Keys are serializable; keep this value unless the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Empty/default constructor.
     */
    public PageletEntryPointPOAttributeValuePOKey()
    {
    }


    /**
     * The free-form name of an object.
     * 
     * @param ownerID
     * @param name
     * @param localeID
     */
    public PageletEntryPointPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // The argument order matters: owner ID, then name, then locale ID, as the superclass key
        // expects.
        super(ownerID, name, localeID);
    }

}
