package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Key of an account, holding only its UUID.
 */
public class AccountPOKey extends ExtensibleObjectPOKey
{
	/**
	 * ID for serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor, does nothing.
	 */
	public AccountPOKey()
	{
		super();
	}

	/**
	 * Constructor taking UUID.
	 */
	public AccountPOKey(String UUID)
	{
		super(UUID);
	}
}
