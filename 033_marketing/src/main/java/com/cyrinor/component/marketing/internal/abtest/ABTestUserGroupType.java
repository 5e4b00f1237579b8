package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.user.UserGroupType;

/**
 * User group for A/B Tests.
 *
 **/
public enum ABTestUserGroupType implements UserGroupType
{

	/**
	 * Single instance used as the A/B test user group type.
	 */
	INSTANCE;

	/**
	 *
	 * @see UserGroupType#getName()
	 */
	@Override
	public String getName()
	{
		// The type name other code matches against; changing it breaks lookups by name.
		return "ABTEST";
	}
}
