/*
 * Primary key for a transport configuration's attribute values, which the attribute value factory
 * builds from the owner's UUID, name and locale ID.
 */
package com.cyrinor.component.transport.ormdata;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class TransportConfigurationPOAttributeValuePOKey extends AttributeValuePOKey
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOAttributeValuePOKey()
	{
		/* expected for instantiation using factory */
	}
	
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		// The owner's UUID goes first, as the factory's create passes it.
		super(ownerID, name, localeID);
	}
}
