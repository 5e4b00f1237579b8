/*
 * Holds string key constants. The class is abstract, so it cannot be instantiated directly.
 */
package com.cyrinor.component.organization.capi.rest;

public abstract class RestConstants {

	/**
	 * @deprecated replaced by "KEY_CURRENT_ORGANIZATIONNAME"
	 */
	@Deprecated
	public static final String KEY_CURRENT_ORGANIZATION = "CurrentOrganization";
	
	public static final String KEY_CURRENT_ORGANIZATIONNAME = "CurrentOrganizationName";
}
