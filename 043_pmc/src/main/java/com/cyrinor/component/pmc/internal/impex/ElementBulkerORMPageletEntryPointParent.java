/*
 * Imports parent-child links between two pagelet entry points, each element in its own
 * transaction. prepare must run first to set the import domain and the current application, which
 * select the assignment strategy and the domain new links go into. In mode 16, bulk first moves
 * the requested position to the end of the parent's list if another link already holds it.
 * bulkAssignment then either updates the position of the existing child-parent link, or replaces
 * the child's current parent link with a new one.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.EntryPointParentAssignmentLookup;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPOFactory;

/**
 * bulks a parent pagelet entry point assignment (see
 * {@link PageletEntryPointParentAssignment}).
 * 
 */
public class ElementBulkerORMPageletEntryPointParent
		extends ElementBulkerORM
{
	/**
	 * New parent links are created in this domain, and position checks search only within it.
	 */
	private Domain importDomain;
	/**
	 * Taken from the current app context and used to get the strategy for links from entry point
	 * to entry point.
	 */
	private Application application;


	public boolean finish()
	{
		return true;
	}


	@Override
	public boolean prepare(Controller controller)
			throws NullPointerException
	{
		if (!super.prepare(controller))
		{
			return false;
		}

		importDomain = ((DomainMgr) NamingMgr.getManager(DomainMgr.class)).getDomainByName(controller
				.getDomainName());
		application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
		return true;
	}


	public boolean bulk(Element element)
	{
		ElementPageletEntryPointParent assignmentElement = (ElementPageletEntryPointParent) element;

		if (!assignmentElement.getBulkFlag() || assignmentElement.getImportMode() == 1)
		{
			logger.logMessage(8, "bc_pmc.impex.Debug",
					new Object[] {"Omitting parent assignment for " + assignmentElement});
			return true;
		}

		// Returns success before any transaction is opened, so the element counter is not
		// incremented and nothing is removed.
		if (assignmentElement.getImportMode() == 8)
		{
			// deletion of parent assignments is not handled
			return true;
		}

		try
		{
			beginTransaction();
			incElementCounter();

			if (assignmentElement.getImportMode() == 16)
			{
				PageletEntryPoint parent = getParent(assignmentElement);
				// Position lookup, creation and commit all run under the parent's lock. Another
				// thread locking the same parent instance therefore cannot claim the same free
				// position before this one commits; threads holding a different instance are not
				// excluded.
				synchronized (parent) // we need to synchronize for finding the next
										// unused position
				{
					determinePosition(parent, assignmentElement);
					bulkAssignment(assignmentElement);
					commitTransaction();
				}
			}
			else
			{
				// Other modes keep the element's position as given, even if another link already
				// uses it.
				bulkAssignment(assignmentElement);
				commitTransaction();
			}

			return true;
		}
		catch (Exception ex)
		{
			logger.logMessage(1, "bc_pmc.impex.ElementBulkerException",
					new Object[] {assignmentElement, logger.getStackTrace(ex)});
			rollbackTransaction();

			return false;
		}
	}


	private PageletEntryPointParentAssignment bulkAssignment(ElementPageletEntryPointParent assignmentElement)
	{
		// find persistent objects and assignment
		PageletEntryPointMgr entryPointMgr = (PageletEntryPointMgr) NamingMgr
				.getManager(PageletEntryPointMgr.class);
		PageletEntryPoint child = entryPointMgr.getPageletEntryPoint(assignmentElement
				.getChildPageletEntryPointUUID());
		PageletEntryPoint parent = entryPointMgr.getPageletEntryPoint(assignmentElement
				.getParentPageletEntryPointUUID());

		AssignmentStrategyProvider asp = (AssignmentStrategyProvider) NamingMgr
				.getProvider(AssignmentStrategyProvider.class);
		AssignmentStrategy as = asp.getAssignmentStrategy(application, PageletEntryPoint.class,
				PageletEntryPoint.class);

		AssignmentLookupStrategy<PageletEntryPoint, PageletEntryPoint> als = as.getAssignmentLookupStrategy(child,
				parent);
		// The search runs in the child's domain, not the import domain, so an existing link made
		// there is found and reused.
		als.setSearchParameterDomain(child.getDomain());
		PageletEntryPointParentAssignment assignment = (PageletEntryPointParentAssignment) als.getAssignment();

		if (assignment == null)
		{
			// no assignment to this parent, look up any parent assignment of the child and remove it
			als.setSearchParameterTo(null);
			// With the parent search parameter cleared, this returns a parent link of the child
			// from any parent. It is deleted so the child is moved, not given a second parent
			// link.
			assignment = (PageletEntryPointParentAssignment) als.getAssignment();
			if (assignment != null)
			{
				AssignmentFactory<Assignment<PageletEntryPoint, PageletEntryPoint>> af =
						as.getAssignmentFactory(assignment.getFrom(), assignment.getTo());

				af.delete(assignment);
			}

			// create it as a new assignment in the import domain
			PageletEntryPointParentAssignmentPOFactory f =
					(PageletEntryPointParentAssignmentPOFactory) NamingMgr.getInstance()
							.lookupFactory(PageletEntryPointParentAssignmentPO.class);
			// Parent and child must be the persistent implementations, or these casts throw and
			// the element is rolled back.
			assignment = f.create(importDomain, assignmentElement.getPosition(), (PageletEntryPointPO) parent,
				(PageletEntryPointPO) child);
		}
		else
		{
			// An existing link keeps its domain and only takes the element's position.
			assignment.setPosition(assignmentElement.getPosition());
		}

		return assignment;
	}


	private PageletEntryPoint getParent(ElementPageletEntryPointParent assignmentElement)
	{
		PageletEntryPointMgr entryPointMgr = (PageletEntryPointMgr) NamingMgr
				.getManager(PageletEntryPointMgr.class);
		DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
		// The parent is found by domain name and entry point ID, while bulkAssignment finds both
		// ends by UUID.
		return entryPointMgr.getPageletEntryPointByID(
			domainMgr.getDomainByName(assignmentElement.getParentPageletEntryPointDomainID()), assignmentElement
					.getParentPageletEntryPointID());
	}


	private void determinePosition(PageletEntryPoint parent, ElementPageletEntryPointParent assignmentElement)
	{
		// look up an assignment of the parent at the requested position
		AssignmentStrategyProvider asp = (AssignmentStrategyProvider) NamingMgr
				.getProvider(AssignmentStrategyProvider.class);
		AssignmentStrategy as = asp.getAssignmentStrategy(application, PageletEntryPoint.class,
				PageletEntryPoint.class);

		EntryPointParentAssignmentLookup als = (EntryPointParentAssignmentLookup) as
				.getAssignmentLookupStrategy((PageletEntryPoint) null, parent);
		// Only links in the import domain count as holding the requested position.
		als.setSearchParameterDomain(importDomain);
		als.setSearchParameterPosition(assignmentElement.getPosition());
		PageletEntryPointParentAssignment assignment = (PageletEntryPointParentAssignment) als.getAssignment();

		if (assignment == null)
		{
			return; // position is unused, we do not need to determine the position
		}

		// position is already used by another assignment, move to the end
		if ((assignmentElement.getUUID() != null) && !assignmentElement.getUUID().equals(assignment.getUUID()))
		{
			// Reached only when another link with a different UUID holds the position; a null
			// element UUID keeps the taken position. The new position is one past the highest
			// used, so with positions 1.0, 2.0 and 5.0 the element gets 6.0.
			PositionableHelper<PageletEntryPoint, ? extends Positionable> ph = as
					.getPositionableHelper(parent, importDomain);
			double max = ph.getMaxPosition();
			assignmentElement.setPosition(max + 1);
		}
	}

}
