package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The primary key class for {@link AffiliatePartnerPO}.
 *
 * @generated
 */
public  class AffiliatePartnerPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Empty constructor for this key.
     *
     * @generated
     */
    public AffiliatePartnerPOKey()
    {
        super();
    }

    /**
     * Constructs a key with given attributes.
     * 
     * @param UUID the unique ID of the object.
     *
     * @generated
     */
    public AffiliatePartnerPOKey(String UUID)
    {
        super(UUID);
    }
}
