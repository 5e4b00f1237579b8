package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Key class for {@link ABTestStatisticsPOAttributeValuePO}.
 *
 */
public class ABTestStatisticsPOAttributeValuePOKey extends AttributeValuePOKey
{

	/**
	 * Required implementation on Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default empty constructor for Serializable.
	 */
	public ABTestStatisticsPOAttributeValuePOKey()
	{
	}

	/**
	 * Creates a full {@link ABTestStatisticsPOAttributeValuePO} key of the passed arguments.
	 * 
	 * @param ownerID
	 *            the {@link ABTestStatisticsPO} ID to which the key belongs (owner)
	 * @param name
	 *            the name of the attribute
	 * @param localeID
	 *            the optional locale ID
	 */
	public ABTestStatisticsPOAttributeValuePOKey(String ownerID, String name, String localeID)
	{
		// The locale ID may be null for values that are not localized.
		super(ownerID, name, localeID);
	}

}
