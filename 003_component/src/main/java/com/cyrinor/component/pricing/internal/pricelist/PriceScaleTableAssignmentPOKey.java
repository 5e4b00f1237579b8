package com.cyrinor.component.pricing.internal.pricelist;

/**
 * Primary key class for type PriceScaleTableAssignmentPO.
 * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO
 */
public class PriceScaleTableAssignmentPOKey extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey
{
	/**
	 * The identity is a single UUID, and equality comes from ExtensibleObjectPOKey.
	 */
	private static final long serialVersionUID = 1L;

	public PriceScaleTableAssignmentPOKey()
	{
		// empty
	}

	/**
	 * Constructs a new PriceScaleTableAssignmentPOKey referencing an instance of type PriceScaleTableAssignmentPO.
	 * @param UUID
	 */
	public PriceScaleTableAssignmentPOKey(String UUID)
	{
		// The UUID is stored by the base key and is not checked here.
		super(UUID);
	}
}
