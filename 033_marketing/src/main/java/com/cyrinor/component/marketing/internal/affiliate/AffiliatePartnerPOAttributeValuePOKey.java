package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The primary key class for {@link AffiliatePartnerPOAttributeValuePO}.
 *
 * @generated
 */
public  class AffiliatePartnerPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Empty constructor for this key.
     *
     * @generated
     */
    public AffiliatePartnerPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Constructs a key with given attributes.
     * 
     * @param ownerID the unique ID of the related object.
     * @param name the name of this key.
     * @param localeID the locale ID of this key.
     *
     * @generated
     */
    public AffiliatePartnerPOAttributeValuePOKey(String ownerID,
                                                 String name,
                                                 String localeID)
    {
        super(ownerID,
              name,
              localeID);
    }
}
