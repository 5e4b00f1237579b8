package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * ORM key information for the corresponding persistent type.
 */
public class ShippingConditionPOAttributeValuePOKey
	extends AttributeValuePOKey
{
	/** Version identifier. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public ShippingConditionPOAttributeValuePOKey()
	{
		// The no-argument form leaves the owner ID, name and locale ID for the superclass to fill
		// in later.
		super();
	}

	/**
	 * Constructor.
	 */
	public ShippingConditionPOAttributeValuePOKey(String ownerID, String name,
		String localeID)
	{
		// The order is owner ID, name, locale ID; swapping two arguments gives a different key.
		super(  ownerID , name , localeID );
	}
}
