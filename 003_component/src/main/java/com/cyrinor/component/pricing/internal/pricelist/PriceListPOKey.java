package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * PriceListPOKey
 */

public class PriceListPOKey extends ExtensibleObjectPOKey

{
    /**
     * Fixed serial version so serialized keys stay compatible.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Constructs an empty key.
     */
    public PriceListPOKey()
    {
        super();
    }

    /**
     * Constructs the key for PriceListPO with the mandatory parameters
     */
    public PriceListPOKey(String UUID)
    {

        // The key holds only the UUID.
        super(UUID);
    }

}
