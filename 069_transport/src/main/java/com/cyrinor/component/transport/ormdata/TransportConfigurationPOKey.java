/*
 * Primary key of a transport configuration, holding only its UUID; the factory's create(Domain)
 * makes a fresh UUID before building this key.
 */
package com.cyrinor.component.transport.ormdata;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class TransportConfigurationPOKey extends ExtensibleObjectPOKey
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOKey()
	{
		/* expected for instantiation using factory */
	}
	
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOKey(String UUID)
	{
		super(UUID);
	}
}
