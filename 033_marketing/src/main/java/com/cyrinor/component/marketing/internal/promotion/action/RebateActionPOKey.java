package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key of a RebateActionPO, made up of the UUID alone.
 */
public class RebateActionPOKey extends ExtensibleObjectPOKey
{

	/**
	 * Fixed serial version so serialized keys stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* Constructor for the RebateActionPOKey object.
	*/
	public RebateActionPOKey()
	{
	}

	/**
	* Constructor for the RebateActionPOKey object.
	*/
	public RebateActionPOKey( String UUID )
	{
		// The UUID alone identifies the action, unlike the attribute value key, which also holds
		// name and locale.
		super( UUID );
	}

}
