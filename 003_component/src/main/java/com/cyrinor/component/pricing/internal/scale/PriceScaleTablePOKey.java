package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.component.pricing.internal.definition.PriceDefinitionPOKey;

/**
 * Primary key for a price scale table; it is only the UUID, as handled by PriceDefinitionPOKey.
 */
public class PriceScaleTablePOKey extends PriceDefinitionPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an empty key.
     */
    public PriceScaleTablePOKey()
    {
    }

    /**
     * Constructs a key from the given key attribute.
     */
    public PriceScaleTablePOKey(String UUID)
    {
        super(UUID);
    }

}
