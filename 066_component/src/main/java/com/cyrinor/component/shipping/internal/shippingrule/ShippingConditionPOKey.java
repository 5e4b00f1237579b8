package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * ORM key information for the corresponding persistent type.
 */
public class ShippingConditionPOKey
	extends ExtensibleObjectPOKey
{
	/** Version identifier. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public ShippingConditionPOKey()
	{
		// The no-argument form leaves the UUID for the superclass to set later.
		super();
	}

	/**
	 * Constructor.
	 */
	public ShippingConditionPOKey(String UUID)
	{
		// The UUID is the whole primary key for a condition.
		super(UUID);
	}
}
