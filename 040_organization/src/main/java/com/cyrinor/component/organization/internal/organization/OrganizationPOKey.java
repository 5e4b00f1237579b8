package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The primary key of the persistent class OrganizationPO.<BR>
 * @see          OrganizationPO
 */

public class OrganizationPOKey
        extends ExtensibleObjectPOKey
{
    /**
     * Fixed serial version so serialized keys stay readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new <tt>OrganizationPOKey</tt> instance.<BR>
     */

    public OrganizationPOKey()
    {
    }

    /**
     * Creates a new OrganizationPOKey instance.
     *
     * @param UUID  the value for the attribute UUID<BR>
     */
    public OrganizationPOKey(String UUID)
    {
        // The UUID is the only key value; equality and hashing come from ExtensibleObjectPOKey.
        super(UUID);
    }

}
