package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The primary key for attribute value of price scale tier.
 */
public class PriceScaleEntryPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * The no-arg constructor below is required, presumably by the framework that instantiates keys
     * reflectively; keep it public.
     */
    private static final long serialVersionUID = 1L;

        /** Note: Must have a public no-arg constructor */
    public PriceScaleEntryPOAttributeValuePOKey() {}
    
	/**
	 * PriceScaleEntryPOAttributeValuePOKey constructor
	 * @param ownerID UUID of the price scale entry
	 * @param name Name of the attribute value
	 * @param localeID Id of the locale
	 */
	public PriceScaleEntryPOAttributeValuePOKey(
				String ownerID,
				String name, 
				String localeID)
	{
		// Argument order matters: owner ID, then name, then locale ID.
		super(ownerID, name, localeID);
	}

}
