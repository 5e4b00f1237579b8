/*
 * Imports links between a business object, under a view context, and a pagelet entry point, one
 * element per bulk call, each in its own transaction. prepare must run first because it sets the
 * managers and the import domain that bulk relies on. bulk skips, deletes or creates depending on
 * the element's bulk flag and import mode. The create path and the delete path resolve the entry
 * point, view context, business object and existing assignment from the element's UUIDs in the
 * same way before acting.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextObjectAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextObjectAssignmentFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

public class ElementBulkerORMPageletEntryPointBusinessObjectAssignment
		extends ElementBulkerORM
{

	/**
	 * Set by prepare from the naming manager and the controller's domain name; every bulk path
	 * reads all three.
	 */
	private PageletEntryPointMgr pepMgr = null;
	private ViewContextMgr vcMgr = null;
	private Domain importDomain = null;


	@Override
	public boolean prepare(Controller controller)
			throws NullPointerException
	{
		if (!super.prepare(controller)) {
			return false;
		}

		pepMgr = (PageletEntryPointMgr) NamingMgr.getManager(PageletEntryPointMgr.class);
		vcMgr = (ViewContextMgr) NamingMgr.getManager(ViewContextMgr.class);

		// Assignments are looked up, created and deleted against this domain, the one the
		// controller names, not the business object's own domain.
		importDomain = domainMgr.getDomainByName(controller.getDomainName());
		return true;
	}


	/**
	 * bulks a assignment of a business object to a pagelet entry point.
	 * (see {@link PageletEntryPointViewContextObjectAssignment})
	 */
	public boolean bulk(Element element)
	{
		ElementPageletEntryPointBusinessObjectAssignment assignment =
				(ElementPageletEntryPointBusinessObjectAssignment) element;

		// A cleared bulk flag or import mode 1 counts as success without touching the database or
		// the element counter.
		if (!assignment.getBulkFlag() || assignment.getImportMode() == 1)
		{
			logger.logMessage(8, "bc_pmc.impex.Debug",
					new Object[] {"Omitting pagelet entry point to business object assignment: " + assignment});

			return true;
		}

		try
		{
			beginTransaction();
			incElementCounter();

			if (assignment.getImportMode() == 8)
			{
				deleteAssignment(assignment);
			}
			else
			{
				bulkAssignment(assignment);
			}

			commitTransaction();
			return true;
		}
		catch (Exception ex)
		{
			// A failure from any lookup, creation or deletion rolls back this element's
			// transaction and is logged with its stack trace. It is then reported to the caller as
			// false rather than rethrown.
			logger.logMessage(1,
					"bc_pmc.impex.ElementBulkerException", new Object[] {assignment, logger.getStackTrace(ex)});

			rollbackTransaction();
			return false;
		}
	}


	public boolean finish()
	{
		return true;
	}


	@SuppressWarnings("unchecked")
	private void bulkAssignment(ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
	{
		PageletEntryPointPO pep = (PageletEntryPointPO) pepMgr.getPageletEntryPoint(assignmentElement
				.getPageletEntryPointUUID());
		ViewContext vc = vcMgr.getViewContext(assignmentElement.getViewContextUUID());
		Domain boDomain = domainMgr.getDomainByUUID(assignmentElement.getBusinessObjectDomainUUID());
		// The element's assignment reference decides how the business object is loaded from its
		// UUID within boDomain, and which assignment type is looked up and created.
		PersistentObject bo = assignmentElement.getAssignmentReference().getTo(assignmentElement
				.getBusinessObjectUUID(), boDomain);

		// lookup the assignment by searching with the definition qualified name
		PageletEntryPointViewContextObjectAssignment<PersistentObject> assignmentPO =
				assignmentElement.getAssignmentReference().getAssignment(vc, pep, bo, importDomain,
						assignmentElement.getDefinitionQualifiedName());

		// A new assignment is made when none is found, or when the one found belongs to another
		// domain; that foreign assignment stays and a second one is added in the import domain. An
		// assignment already in the import domain is left unchanged.
		if ((assignmentPO == null) || !assignmentPO.getDomain().equals(importDomain))
		{
			PageletEntryPointViewContextObjectAssignmentFactory<PersistentObject> asFactory = null;
			asFactory = assignmentElement.getAssignmentReference().getAssignmentFactory(pep, bo);
			asFactory.setDefinitionQualifiedName(assignmentElement.getDefinitionQualifiedName());
			asFactory.setViewContext(vc);

			asFactory.create(importDomain);
		}
	}


	@SuppressWarnings("unchecked")
	private void deleteAssignment(ElementPageletEntryPointBusinessObjectAssignment assignmentElement)
	{
		// An element that forbids database removal makes deletion a no-op that still counts as
		// success.
		if (!assignmentElement.removeFromDatabase())
		{
			// removal from database is not allowed by element
			return;
		}

		PageletEntryPointPO pep = (PageletEntryPointPO) pepMgr.getPageletEntryPoint(assignmentElement
				.getPageletEntryPointUUID());
		ViewContext vc = vcMgr.getViewContext(assignmentElement.getViewContextUUID());
		Domain boDomain = domainMgr.getDomainByUUID(assignmentElement.getBusinessObjectDomainUUID());
		PersistentObject bo = assignmentElement.getAssignmentReference().getTo(assignmentElement
				.getBusinessObjectUUID(), boDomain);
		PageletEntryPointViewContextObjectAssignment<PersistentObject> assignmentPO =
				assignmentElement.getAssignmentReference().getAssignment(vc, pep, bo, importDomain,
						assignmentElement.getDefinitionQualifiedName());

		// The lookup uses the same arguments as bulkAssignment, so both act on the same
		// assignment; finding none counts as success.
		if (assignmentPO != null)
		{
			assignmentElement.getAssignmentReference().getAssignmentFactory(pep, bo).delete(assignmentPO,
					importDomain);
		}
	}
}
