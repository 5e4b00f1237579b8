/*
 * Resolves a pagelet assignment by UUID by first looking it up as a slot pagelet assignment and,
 * only if none is found, as a generic pagelet assignment. Both factories are injected and must be
 * set before create is called. If neither lookup finds an object, create returns null.
 */
package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPOFactory;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPOKey;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOKey;

import javax.inject.Inject;

public class PageletAssignmentProvider implements Provider
{
	@Inject
	private SlotPageletAssignmentPOFactory spaFactory;
	
	@Inject
	private 	AbstractPageletAssignmentPOFactory apaFactory;
	
	@SuppressWarnings("unchecked")
	public Assignment<Pagelet, ?> create(final String uuid)
	{
		Assignment<Pagelet, ?> assignment = null;
		
		// The same UUID serves as the primary key for both lookups, so a slot assignment with that
		// UUID takes precedence over a generic one.
		final SlotPageletAssignmentPOKey spaPOKey = new SlotPageletAssignmentPOKey(uuid);
		assignment = spaFactory.getObjectByPrimaryKey(spaPOKey);
		
		// fall back to the generic pagelet assignment if no slot assignment exists
		if (assignment == null)
		{
			final AbstractPageletAssignmentPOKey apaPOKey = new AbstractPageletAssignmentPOKey(uuid);
			final AbstractPageletAssignmentPO apaPO =  apaFactory.getObjectByPrimaryKey(apaPOKey);
			
			if (apaPO != null)
			{
				// In the generic case the persistent object is not returned itself; its
				// getAssignment result is.
				assignment = apaPO.getAssignment();
			}
		}
		
		
		return assignment;
	}
	
}
