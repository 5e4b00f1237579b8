package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key for organization attribute values: owner ID, attribute name and locale ID.
 */
public class OrganizationPOAttributeValuePOKey extends AttributeValuePOKey
{

    /** serial version uid needed by serializable */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new OrganizationPOAttributeValuePOKey object.
     */
    public OrganizationPOAttributeValuePOKey()
    {
        // A no-argument constructor kept for serialization and the ORM layer.
        super();
    }

    /**
     * Creates a new OrganizationPOAttributeValuePOKey object.
     *
     * @param ownerID the owner identifier for this key
     * @param name the name of the resource
     * @param localeID the locale identifier for this key
     */
    public OrganizationPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID,name,localeID);
    }

}
