package com.cyrinor.component.pmc.capi.pagelet.assignment;

/**
 * The possible decisions of a PageletVisibilityFilter.
 *
 */
public enum PageletVisibilityFilterReply {

	/**
	 * The pagelet shall be denied
	 */
	DENY,

	/**
	 * The pagelet shall be accepted
	 */
	ACCEPT,

	/**
	 * Interpret possible visibility conditions, don't pre-decide this case
	 */
	NEUTRAL;

}
