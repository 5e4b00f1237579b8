package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key of the persistent object 'CustomerPO'.
 */
public class CustomerPOKey extends ExtensibleObjectPOKey
{
    /**
     * The <code>serialVersionUID</code> should be incremented after every change that requires the data to be
     * migrated.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public CustomerPOKey()
    {
        super();
    }

    /**
     * Constructor with all attributes.
     */
    public CustomerPOKey(java.lang.String UUID)
    {
        // The UUID is the only primary-key field; all other customer data lives in attributes.
        super(UUID);
    }
}
