package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The primary key for PriceScaleEntryPO.
 */
public class PriceScaleEntryPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

        /** Note: Must have a public no-arg constructor */
    public PriceScaleEntryPOKey() {}
    
	/**
	 * PriceScaleEntryPOKey constructor
	 * @param uuid UUID of the price scale entry
	 */
	public PriceScaleEntryPOKey(String uuid)
	{
		// The UUID is the only key component.
		super(uuid);
	}

}
