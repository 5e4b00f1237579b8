package com.cyrinor.component.dashboard.capi;

/**
 * A grouping used to filter widget types; the registry matches categories by display name, not ID.
 */
public interface WidgetTypeCategory
{
	/**
	 * A unique ID
	 * @return The ID
	 */
	String getID();
	
	/**
	 * The displayName. Usually determined from getText(getClass().getCanonicalName() + ".displayname." + getID())
	 * @return The displayName
	 */
	String getDisplayName();
}
