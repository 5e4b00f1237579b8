package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key for the attribute values: owner ID, name and locale ID.
 */
public class PriceScaleTablePOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an empty key.
     */
    public PriceScaleTablePOAttributeValuePOKey()
    {
    }

    /**
     * Constructs a key from the given key attributes.
     */
    public PriceScaleTablePOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }

}
