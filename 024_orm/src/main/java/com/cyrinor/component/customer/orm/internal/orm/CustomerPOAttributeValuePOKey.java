package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key of CustomerPOAttributeValuePO, made of owner UUID, attribute name and locale ID, all
 * handled by the base key.
 */
public class CustomerPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * The <code>serialVersionUID</code> should be incremented after every change that requires the data to be
     * migrated.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public CustomerPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Constructor with all attributes.
     */
    public CustomerPOAttributeValuePOKey(java.lang.String ownerUUID, java.lang.String name, java.lang.String localeID)
    {
        // ownerUUID must be the UUID of the owning CustomerPO.
        super(ownerUUID, name, localeID);
    }
}
