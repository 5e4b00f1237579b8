package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.user.UserGroupType;

/**
 * A UserGroup type for price list assignments.
 */
public enum PriceListUserGroupType implements UserGroupType
{
	/**
	 * This is a single constant that stands for the PRICELIST user group type.
	 */
	INSTANCE;

	public String getName()
	{
		// This name identifies the type and must stay stable for existing groups.
		return "PRICELIST";
	}
}
