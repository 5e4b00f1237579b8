package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * POKey for persistent object implementation {@link ShippingRulePO}
 */
public class ShippingRulePOKey extends ExtensibleObjectPOKey
{
	/**
	 * Fixed serial version for this serializable key.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new key
	 */
	public ShippingRulePOKey()
	{
		// Key with no UUID yet; the superclass manages the value.
		super();
	}

	/**
	 * Creates a new instance of this key
	 *
	 * @param UUID
	 *            the UUID of referenced persistent object implementation
	 */
	@SuppressWarnings("hiding")
	public ShippingRulePOKey(String UUID)
	{
		// Wraps the UUID of the shipping rule record, as used by
		// ShippingRuleRepositoryImpl.remove.
		super(UUID);
	}

}
