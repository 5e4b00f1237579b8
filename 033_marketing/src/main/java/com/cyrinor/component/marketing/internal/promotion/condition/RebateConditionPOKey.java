package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key of a RebateConditionPO, made up of the UUID alone.
 */
public class RebateConditionPOKey extends ExtensibleObjectPOKey
{

	/**
	 * Fixed serial version so serialized keys stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* Constructor for the RebateConditionPOKey object.
	*/
	public RebateConditionPOKey()
	{
	}

	/**
	* Constructor for the RebateConditionPOKey object.
	*/
	public RebateConditionPOKey( String UUID )
	{
		super( UUID );
	}

}
