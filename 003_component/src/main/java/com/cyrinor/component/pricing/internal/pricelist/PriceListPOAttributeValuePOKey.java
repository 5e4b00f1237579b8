package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * PriceListPOAttributeValuePOKey 
 */

public class PriceListPOAttributeValuePOKey extends AttributeValuePOKey

{
    /**
     * Fixed serial version so serialized keys stay compatible.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Constructs an empty key.
     */
    public PriceListPOAttributeValuePOKey()
    {
        super();    
    }

    /**
     * Constructs the key for PriceListPOAttributeValuePO with the mandatory parameters
     */
    public PriceListPOAttributeValuePOKey(String ownerID,String name,String localeID)
    {

        // Key order is owner ID, name, locale ID, matching the create method.
        super(ownerID,name,localeID);
    }

}
