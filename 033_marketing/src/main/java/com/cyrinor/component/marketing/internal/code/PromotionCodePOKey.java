/*
 * Primary key for PromotionCodePO, holding a single UUID. PromotionCodePOFactory.create builds one
 * from either the caller's UUID or a generated UUID.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Persistence Object key for persistence object PromotionCodePO
 */

public class PromotionCodePOKey extends ExtensibleObjectPOKey
{
    /**
     * Constructor
     */
    public PromotionCodePOKey()
    {
        super();
    }

    /**
     * Constructor
     */
    public PromotionCodePOKey(String UUID)
    {
        super(UUID);
    }

    private static final long serialVersionUID = 1L;
}
