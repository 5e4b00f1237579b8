package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOKey;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches for pagelet entry point assignments by the specified from / to components.
 * 
 *
 */
public class PageletPageletEntryPointAssignmentLookup extends
		AbstractPageletAssignmentLookupStrategy<PageletEntryPoint, PageletAssignment<PageletEntryPoint>>
{
	/**
	 * The {@link PageletEntryPointPO} that will be used to search for matching assignments.
	 */
	private PageletEntryPointPO entryPoint;

	@Override
	public PageletAssignment<PageletEntryPoint> getAssignment()
	{
		final Collection<? extends PageletAssignment<PageletEntryPoint>> assignments = getAssignments();
		// Only the first assignment is returned. An empty or null result gives null.
		PageletAssignment<PageletEntryPoint> ret = assignments != null && assignments.size() > 0 ? assignments
				.iterator().next() : null;
		if (ret != null && assignments.size() > 1)
		{
			// The collection is closed only when more than one assignment was found and the first
			// was taken, which releases the rest of the result.
			ORMHelper.closeCollection(assignments);
		}
		return ret;
	}

	@Override
	public Collection<? extends PageletAssignment<PageletEntryPoint>> getAssignments()
	{
		final Collection<Predicate<PageletAssignment<PageletEntryPoint>>> p = buildPredicateCollection();
		// The pagelet filter is added only when an entry point is also set. With only a pagelet
		// set, the pagelet ID column condition further down restricts the result instead.
		if (entryPoint != null && pagelet != null)
		{
			p.add(new PageletPredicate<>(pagelet));
		}

		if (entryPoint != null)
		{
			final ContentSharingHelper sharingHelper = getContentSharingHelper();
			PageletEntryPointViewContextAssignmentPO pepVcAssignment = null;
			// Only the first view context assignment of the entry point is checked when deciding
			// whether sharing applies.
			if (entryPoint.getPageletEntryPointViewContextAssignmentPOsCount() > 0)
			{
				pepVcAssignment = entryPoint
						.getPageletEntryPointViewContextAssignmentPOs().iterator().next();
			}
			// In case of a dynamic EP that is not system managed or if sharing is disabled, we don't support sharing.
			if (entryPoint.isDynamic()
					&& (pepVcAssignment == null || !pepVcAssignment.getViewContextPO().isSystemManaged())
					|| sharingHelper == null // no sharing helper in test
					|| !sharingHelper.isSharingEnabled())
			{
				return lookupByRelation(entryPoint, PageletEntryPointPO.pageletAssignmentPOsRelation, p);
			}

			// In all other cases we support sharing
			final ImmutableList.Builder<PageletAssignment<PageletEntryPoint>> builder = new ImmutableList.Builder<PageletAssignment<PageletEntryPoint>>();

			// Get all assignments from local entrypoint
			builder.addAll(lookupByRelation(entryPoint, PageletEntryPointPO.pageletAssignmentPOsRelation, p));

			// Iterate all domains up to the shared site and get the assignments for the respective matching
			// entrypoint
			for (Domain domain : sharingHelper.getDomainsAsSet())
			{
				// Leaf domains are skipped because the local entry point's assignments have
				// already been added before this loop.
				if (sharingHelper.isLeafDomain(domain))
				{
					continue;
				}
				// The matching entry point in the parent domain is found by the same resource set
				// and ID, combined with that domain's UUID.
				PageletEntryPointPOAlternateKey key = new PageletEntryPointPOAlternateKey(entryPoint.getResourceSetId(),
						entryPoint.getId(), domain.getUUID());
				ORMObjectFactory factory = entryPoint.getFactory();
				ORMObject obj = factory.getObjectByAlternateKeyObject(key);
				if (obj == null)
				{
					// Since the related entrypoints can be assumed to be generated in the hierarchy, a missing
					// entrypoint in a domain implies that none of the parent domains have an entrypoint
					break;
				}
				// Assignments from the parent domains are appended after the local ones, in the
				// order getDomainsAsSet() returns the domains.
				builder.addAll(lookupByRelation(obj, PageletEntryPointPO.pageletAssignmentPOsRelation, p));
			}
			return builder.build();
		}
		// if we have the from side set
		if (pagelet != null)
		{
			final Map<String, Object> columnMap = new HashMap<String, Object>();
			// All supplied predicates are combined with AND. Collections2.filter returns a live
			// filtered view, not a copy.
			columnMap.put(getColumn("pageletID"), pagelet.getUUID());
			return Collections2.filter(lookupByCondition(PageletPageletEntryPointAssignmentPO.class, columnMap),
					Predicates.and(p));
		}
		// if we look for a single assignment
		else if (uuid != null)
		{
			PageletPageletEntryPointAssignmentPOFactory factory = null;
			factory = (PageletPageletEntryPointAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(
					PageletPageletEntryPointAssignmentPO.class);
			final PageletAssignment<PageletEntryPoint> assignment = factory
					.getObjectByPrimaryKey(new PageletPageletEntryPointAssignmentPOKey(uuid));
			// A UUID that matches no assignment yields null here rather than an empty collection.
			return assignment != null ? Collections.singleton(assignment) : null;
		}
		else
		{
			// With no search criteria set, the lookup runs without a column condition.
			return lookupByCondition(PageletPageletEntryPointAssignmentPO.class);
		}
	}

	@Override
	public void setSearchParameterTo(PageletEntryPoint to)
	{
		// handle null case
		if (to == null)
		{
			entryPoint = null;
		}
		// convert to persistent object if needed
		else if (to instanceof PageletEntryPointPO)
		{
			entryPoint = (PageletEntryPointPO) to;
		}
		else
		{
			PageletEntryPointPOKey key = new PageletEntryPointPOKey(to.getUUID());
			PageletEntryPointPOFactory factory = null;
			factory = (PageletEntryPointPOFactory) NamingMgr.getInstance().lookupFactory(PageletEntryPointPO.class);
			entryPoint = factory.getObjectByPrimaryKey(key);
		}
	}
}
