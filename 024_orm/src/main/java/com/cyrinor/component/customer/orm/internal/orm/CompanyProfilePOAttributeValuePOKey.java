package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Key class used to identify CompanyProfilePOAttributeValuePO table entries.
 */
public class CompanyProfilePOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * Only the constructors are added here, and the fields come from AttributeValuePOKey.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Constructor for CompanyProfilePOAttributeValuePOKey.
     */
    public CompanyProfilePOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Constructor for CompanyProfilePOAttributeValuePOKey.
     */
    public CompanyProfilePOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // Key order: owner UUID, attribute name, locale ID.
        super(ownerID, name, localeID);
    }
}
