package com.cyrinor.component.organization.internal.costcenter;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The ID class of persistent objects of
 * {@link com.cyrinor.component.organization.internal.costcenter.CostCenterPOAttributeValuePO CostCenterPOAttributeValuePO}.
 */
public class CostCenterPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * For serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the initializing constructor of this class.
     *
     * @param ID   a unique identifier for the object
     * @param name the name of the extension property
     */
    public CostCenterPOAttributeValuePOKey(String ID, String name, String localeID)
    {
        // Owner ID, name and locale together form the identity of one attribute value.
        super(ID, name, localeID);
    }

    /**
     * This is the default constructor for this class.
     */
    public CostCenterPOAttributeValuePOKey()
    {
        // The no-argument constructor leaves the key empty, for frameworks that fill it in
        // afterwards.
        super();
    }

}
