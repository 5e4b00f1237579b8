package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * ORM key information for the corresponding persistent type.
 */
public class ShippingRulePOAttributeValuePOKey
	extends AttributeValuePOKey
{
	/** Version identifier. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public ShippingRulePOAttributeValuePOKey()
	{
		// The no-argument form leaves the key parts for the superclass to fill in later.
		super();
	}

	/**
	 * Constructor.
	 */
	public ShippingRulePOAttributeValuePOKey(String ownerID, String name,
		String localeID)
	{
		// The order is owner ID, name, locale ID; swapping two arguments gives a different key.
		super(  ownerID , name , localeID );
	}
}
