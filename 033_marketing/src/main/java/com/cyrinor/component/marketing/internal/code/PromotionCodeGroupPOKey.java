/*
 * Primary key for promotion code group objects, carrying only the UUID through the
 * ExtensibleObjectPOKey base.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PromotionCodeGroupPOKey extends ExtensibleObjectPOKey
{
	private static final long serialVersionUID = 1L;

	public PromotionCodeGroupPOKey()
	{
	}

	public PromotionCodeGroupPOKey(String UUID) 
	{
		super(UUID);
	}

}
