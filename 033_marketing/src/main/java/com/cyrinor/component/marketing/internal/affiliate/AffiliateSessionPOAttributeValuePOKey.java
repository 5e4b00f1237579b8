package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The persistent primary key of the affiliate session's attribute value object. This key class is used to
 * identify an instance uniquely in the data store.
 */
public class AffiliateSessionPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * Adds no fields; identity comes from the owner ID, name and locale held by
     * AttributeValuePOKey.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Constructor for non-localized attribute values.
     */
    public AffiliateSessionPOAttributeValuePOKey()
    {
        super();
    }
    
    /**
     * Constructor for localized attribute values.
     */
    public AffiliateSessionPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
