package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * An instance of this class is called by the pmc framework to decide if a
 * pagelet should be visible or not. This decision depends only on the pagelet
 * itself, not on the pagelet holder it is used at.
 *
 */
public interface PageletVisibilityFilter {

	/**
	 * This method decides whether the given Pagelet should be shown or not in
	 * the current context.
	 *
	 * @param pagelet
	 *            the pagelet to be accepted / denied
	 * @return decision (ACCEPT, DENY, NEUTRAL)
	 */
    public PageletVisibilityFilterReply decide(Pagelet pagelet);

}
