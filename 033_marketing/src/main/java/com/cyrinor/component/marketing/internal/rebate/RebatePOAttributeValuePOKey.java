package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * {@link RebatePO} is extendable by attributes. Here are defined
 * the keys of the object which extends the functionality.
 */
public class RebatePOAttributeValuePOKey extends AttributeValuePOKey
{
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * The serial version unique id.
     * </odoc>
     */
    private static final long serialVersionUID = 1L;

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Creates a new primary key instance.
     * </odoc>
     */
    public RebatePOAttributeValuePOKey()
    {
        // No-argument constructor used by the persistence layer; the key fields stay unset until
        // the inherited key fills them.
        super();
    }
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Creates a new primary key instance with given ownerID,
     * name, and localeID.
     * </odoc>
     */
    public RebatePOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // Argument order matters: owner UUID, then attribute name, then locale ID, just as the
        // factory passes them.
        super (ownerID, name, localeID);
    }
}
