package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilter;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterReply;

import java.util.Collection;

/**
 * The compound pagelet visibility filter combines a collection of other visibility filters to provide the functionality of all of them as one.
 * The first delegate answering ACCEPT or DENY decides; otherwise the reply is NEUTRAL.
 */
public class CompoundPageletVisibilityFilter implements PageletVisibilityFilter
{
	/**
	 * The collection is kept by reference, not copied, so later changes to it alter the filter's
	 * behaviour and its iteration order decides precedence.
	 */
	private final Collection<? extends PageletVisibilityFilter> delegates;
	
	/**
	 * Creates a compound filter.
	 * 
	 * @param delegates the collection of the delegate filters
	 */
	public CompoundPageletVisibilityFilter(Collection<? extends PageletVisibilityFilter> delegates)
	{
		this.delegates = delegates;
	}
	
	@Override
	public PageletVisibilityFilterReply decide(final Pagelet pagelet)
	{
		// An empty delegate collection, or delegates that all stay neutral, yields NEUTRAL.
		PageletVisibilityFilterReply result = PageletVisibilityFilterReply.NEUTRAL;
		
		for(PageletVisibilityFilter filter : delegates)
		{
			final PageletVisibilityFilterReply reply = filter.decide(pagelet);
			if((reply == PageletVisibilityFilterReply.ACCEPT) || (reply == PageletVisibilityFilterReply.DENY))
			{
				result = reply;
				// Stopping here means later delegates are never asked, so a DENY after an earlier
				// ACCEPT has no effect.
				break;
			}
		}
		
		return result;
	}
	
}
