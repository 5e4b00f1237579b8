package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The persistent primary key of the affiliate session object. This key class is used to identify an
 * instance uniquely in the data store.
 * 
 */
public class AffiliateSessionPOKey extends ExtensibleObjectPOKey
{
    /**
     * Identity rests entirely on the UUID held by ExtensibleObjectPOKey.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Constructor.
     */
    public AffiliateSessionPOKey()
    {
        super();
    }
    
    /**
     * Constructor.
     */
    public AffiliateSessionPOKey(String UUID)
    {
        super(UUID);
    }
}
