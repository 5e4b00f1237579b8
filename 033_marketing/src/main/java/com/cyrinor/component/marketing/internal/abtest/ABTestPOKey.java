package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key class for persistent ABTestPO objects.
 * 
 * @see com.cyrinor.component.marketing.internal.abtest.ABTestPO
 */
public class ABTestPOKey extends ExtensibleObjectPOKey
{
    /**
     * Serial version UID for serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public ABTestPOKey()
    {
        // The no-argument form leaves the UUID unset and is needed for serialization and
        // reflective creation.
        super();
    }

    /**
     * Constructor.
     * 
     * @param aUUID
     *            the uuid attribute value of the base object.
     */
    public ABTestPOKey(String aUUID)
    {
        // The key carries only the UUID of the base object; the domain is not part of the primary
        // key.
        super(aUUID);
    }
}
