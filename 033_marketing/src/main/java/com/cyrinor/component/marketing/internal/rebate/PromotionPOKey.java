/*
 * Primary key for PromotionPO that holds its UUID through ExtensibleObjectPOKey; the no-argument
 * constructor passes no UUID.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * primary key
 */
public class PromotionPOKey
    extends ExtensibleObjectPOKey
{
	private static final long serialVersionUID = 1L;

	public PromotionPOKey()
	{
		super();
	}

	public PromotionPOKey(String UUID)
	{
		super(UUID);
	}
}
