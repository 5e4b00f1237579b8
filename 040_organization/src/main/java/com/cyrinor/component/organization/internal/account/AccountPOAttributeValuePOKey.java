package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Key of an account attribute value: owner UUID, attribute name and locale ID.
 */
public class AccountPOAttributeValuePOKey extends AttributeValuePOKey
{
	/**
	 * ID for serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor, does nothing.
	 */
	public AccountPOAttributeValuePOKey()
	{
	}

	/**
	 * Constructor taking assigned attributes.
	 * 
	 * @param ownerUUID owner UUID.
	 * @param name localized attribute name.
	 * @param localeID locale ID.
	 */
	public AccountPOAttributeValuePOKey(String ownerUUID, String name, String localeID)
	{
		super(ownerUUID, name, localeID);
	}
}
