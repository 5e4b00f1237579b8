/*
 * Creates and deletes persistent assignments that place a pagelet on an entry point. The
 * constructor looks up the persistent factory and records the pagelet and target entry point.
 * create checks that page and component kinds match, puts the new assignment after the highest
 * existing position for that entry point in the domain, then copies any non-null active and
 * validity defaults onto it.
 */
package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractAssignmentFactory;

import java.util.Iterator;

/**
 * Factory for assignments that assigns a Pagelet to an entry point.
 *
 *
 */
public class PageletPageletEntryPointAssignmentFactory
		extends AbstractAssignmentFactory<PageletEntryPoint, PageletPageletEntryPointAssignmentPO>
{
	private PageletPageletEntryPointAssignmentPOFactory factory;

	/**
	 * To object.
	 */
	private PageletEntryPoint to;

	/**
	 * @param from {@link PageletPO}
	 */
	public PageletPageletEntryPointAssignmentFactory(Pagelet from, PageletEntryPoint to)
	{
		super();
		factory = (PageletPageletEntryPointAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(
				PageletPageletEntryPointAssignmentPO.class);

		setFrom(from);
		this.to = to;
	}

	@Override
	public PageletPageletEntryPointAssignmentPO create(Domain domain)
	{
		PageletPageletEntryPointAssignmentPO newAssignment = null;

		// The target must be a PageletEntryPointPO at this point, and the pagelet a PageletPO, or
		// the casts throw ClassCastException.
		newAssignment = createAssignmentToPO(domain, (PageletEntryPointPO) to);

		// set the assignment defaults
		if (isActive() != null)
		{
			newAssignment.setActive(isActive());
		}
		if (getValidTo() != null)
		{
			newAssignment.setValidTo(getValidTo());
		}
		if (getValidFrom() != null)
		{
			newAssignment.setValidFrom(getValidFrom());
		}

		return newAssignment;
	}

	private PageletPageletEntryPointAssignmentPO createAssignmentToPO(Domain domain, PageletEntryPointPO to)
	{
		// A page pagelet may only go on a page entry point and a component only on a component
		// entry point; a mismatch throws before anything is created.
		if (to.isPage() != from.isPage())
		{
			final String msg = to.isPage()
					? "You can only assign a page to a page entry point"
					: "You can only assign a component to a component entry point";
			throw new IllegalArgumentException(msg);
		}

		// Positions are grouped by the entry point ID column, so the maximum is taken only among
		// assignments on this entry point.
		final String columnName = PageletPageletEntryPointAssignmentPO.entryPointIDAttribute.getColumnName();
		PositionableHelper<PageletEntryPoint, PageletPageletEntryPointAssignmentPO> posHelper = null;
		posHelper = PositionableHelper.newInstance(PageletEntryPoint.class,
				PageletPageletEntryPointAssignmentPO.class, columnName);
		final double max = posHelper.getMaxPosition(to, domain);

		// One past the maximum puts the new assignment last; for example, existing positions 1.0
		// and 3.0 give 4.0.
		final PageletPageletEntryPointAssignmentPO newAssignment = factory.create(domain, max + 1.0, to,
				(PageletPO) from);

		return newAssignment;
	}

	@Override
	public void delete(PageletPageletEntryPointAssignmentPO assignment, Domain domain)
	{
		// Both UUID and domain must match, so an assignment stored in a different domain than the
		// one given is not removed.
		final String condition = "uuid=? and domainid=?";
		final Object[] params =
		{ assignment.getUUID(), domain.getUUID() };

		final Iterator<?> pageletAssignmentPOs = factory.getObjectsBySQLWhere(condition, params).iterator();
		if (pageletAssignmentPOs.hasNext())
		{
			final PageletPageletEntryPointAssignmentPO poAss = (PageletPageletEntryPointAssignmentPO) pageletAssignmentPOs
					.next();
			poAss.remove();
		}
	}

	@Override
	public void delete(PageletPageletEntryPointAssignmentPO assignment)
	{
		delete(assignment, assignment.getDomain());
	}

	public PageletEntryPoint getTo()
	{
		return to;
	}

	public void setTo(PageletEntryPoint to)
	{
		this.to = to;
	}
}
