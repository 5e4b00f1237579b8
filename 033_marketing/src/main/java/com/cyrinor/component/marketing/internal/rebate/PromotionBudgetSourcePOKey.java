/*
 * Primary key for PromotionBudgetSourcePO that holds its UUID through ExtensibleObjectPOKey; the
 * no-argument constructor passes no UUID.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * primary key
 */
public class PromotionBudgetSourcePOKey
    extends ExtensibleObjectPOKey
{
	private static final long serialVersionUID = 1L;

	public PromotionBudgetSourcePOKey()
	{
		super();
	}

	public PromotionBudgetSourcePOKey(String UUID)
	{
		super(UUID);
	}
}
