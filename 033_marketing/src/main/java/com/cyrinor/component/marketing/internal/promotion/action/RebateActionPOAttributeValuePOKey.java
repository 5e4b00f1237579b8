package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key of an action attribute value, made of owner UUID, name and locale.
 */
public class RebateActionPOAttributeValuePOKey extends AttributeValuePOKey
{

	/**
	 * Fixed serial version so serialized keys stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* Constructor for the RebateActionPOAttributeValuePOKey object.
	*/
	public RebateActionPOAttributeValuePOKey()
	{
	}

	/**
	* Constructor for the RebateActionPOAttributeValuePOKey object.
	*/
	public RebateActionPOAttributeValuePOKey( String ownerID, String name, String localeID )
	{
		// All three parts form the key, so values of one owner and name are kept apart by locale.
		super( ownerID, name, localeID );
	}

}
