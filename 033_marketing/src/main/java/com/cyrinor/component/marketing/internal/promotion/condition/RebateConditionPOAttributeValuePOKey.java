/*
 * Builds the key naming one attribute value of a rebate condition by its owner's UUID, the
 * attribute name and the locale ID, as the attribute value factory does.
 */
package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class RebateConditionPOAttributeValuePOKey extends AttributeValuePOKey
{

	private static final long serialVersionUID = 1L;

	/**
	* Constructor for the RebateConditionPOAttributeValuePOKey object.
	*/
	public RebateConditionPOAttributeValuePOKey()
	{
	}

	/**
	* Constructor for the RebateConditionPOAttributeValuePOKey object.
	*/
	public RebateConditionPOAttributeValuePOKey( String ownerID, String name, String localeID )
	{
		// Passes the three parts in the order the base key takes them.
		super( ownerID, name, localeID );
	}

}
