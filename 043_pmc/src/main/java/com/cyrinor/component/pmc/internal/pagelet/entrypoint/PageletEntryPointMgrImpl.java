/*
 * Manages pagelet entry points persisted through the ORM engine: creating them with default
 * configuration values, looking them up by UUID, by id and domain (optionally narrowed by resource
 * set or widened across sharing domains), and deleting them together with their dependants.
 * Removal walks the entry point's domain and its sharing target domains to reparent children, then
 * deletes outgoing assignments, labels and the constraint container before the object itself.
 * Content entry point assignments are deleted through a SQL condition built from ORM relation
 * metadata. Root pages are found by filtering each sharing domain's entry points through a
 * conjunction of Guava predicates.
 */
package com.cyrinor.component.pmc.internal.pagelet.entrypoint;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.PersistenceManager;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.ForeignKeyDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.foundation.capi.labeling.Label;
import com.cyrinor.component.foundation.capi.labeling.LabelMgr;
import com.cyrinor.component.foundation.capi.labeling.LabelPO;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrUtil;
import com.cyrinor.component.pmc.internal.pagelet.ContentEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOKey;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class PageletEntryPointMgrImpl implements PageletEntryPointMgr
{
	/** Factory for pagelet entry point objects. */
	private PageletEntryPointPOFactory entryPointFactory;

	/** The assignment provider. */
	@Inject
	private AssignmentStrategyProvider assignmentProvider;

	/** The sharing helper provider. */
	@Inject
	private ContentSharingHelperProvider provider;

	/**
	 * Used for per-call factory lookups and for the persistence manager when deleting content
	 * entry point assignments.
	 */
	@Inject
	private ORMMgr ormMgr;

	@Inject
	private LabelMgr lMgr;

	@Inject
	private PageletConstraintMgr pcm;

	/**
	 * Supplies the application for assignment strategy lookups during removal; findRelation reads
	 * the application from the app context instead.
	 */
	@Inject
	private CurrentApplicationProvider application;

	/**
	 * Instantiates a new pagelet entry point mgr impl.
	 *
	 * @param ormMgr the ORM manager
	 */
	@Inject
	public PageletEntryPointMgrImpl(ORMMgr ormMgr)
	{
		// The factory is resolved once here from the constructor argument, so the factory calls
		// below use it while other methods go through the injected ormMgr field.
		entryPointFactory = (PageletEntryPointPOFactory)ormMgr.getORMEngine().getFactory(PageletEntryPointPO.class);
	}

	@Override
	public PageletEntryPoint createPageletEntryPoint(Domain domain, String definition, String id)
	{
		PageletEntryPoint ret = entryPointFactory.create(domain, definition, id);
		// Defaults are applied right after creation, so callers always get an entry point with its
		// configuration parameters initialised.
		ConfigurationParameterCtnrUtil.setPageletEntryPointDefaultValues(ret);

		return ret;
	}

	@Override
	public PageletEntryPoint getPageletEntryPoint(String uuid)
	{
		return entryPointFactory.getObjectByPrimaryKey(new PageletEntryPointPOKey(uuid));
	}

	@Override
	public PageletEntryPoint getPageletEntryPointByID(Domain domain, String id, String resourceSetId)
	{
		if(resourceSetId == null)
		{
			// Without a resource set the id-and-domain query is used, which throws when the id is
			// not unique in the domain.
			return getPageletEntryPointByID(domain, id);
		}
		else
		{
			// The alternate key is built in the order resource set id, id, domain UUID.
			return entryPointFactory.getObjectByAlternateKey(new PageletEntryPointPOAlternateKey(resourceSetId, id, domain.getUUID()));
		}
	}

	@Override
	public PageletEntryPoint getPageletEntryPointByID(Domain domain, String id)
	{
		ORMEngine engine = ormMgr.getORMEngine();
		ORMObjectFactory factory = engine.getFactory(PageletEntryPointPO.class);

		// Argument order must match the placeholders: id first, then the domain UUID.
		String[] args = Arrays.asList(id, domain.getUUID()).toArray(new String[2]);

		// Try-with-resources closes the ORM collection on every return and on the exception path.
		try (ORMObjectCollection<PageletEntryPointPO> collection = factory.getObjectsBySQLWhere("id=? and domainid=?", args))
		{
			if (collection.isEmpty())
			{
				return null;
			}
			else if (collection.size() > 1)
			{
				// More than one hit means the id alone does not identify an entry point in this
				// domain; the message points callers to the overload that also takes a resource
				// set id.
				String msg = String.format("Access with none unique key combination %1$s@%2$s yields more than one result. Please use getPageletEntryPointByID(Domain, String, String) instead.", args[0], domain.getDomainName());
				throw new RuntimeException(msg);
			}
			else
			{
				return collection.iterator().next();
			}
		}
	}

	@Override
	public PageletEntryPoint getPageletEntryPointByID(Domain domain, String id, boolean resolveShared)
	{
		// With sharing used, the first domain in set iteration order that holds a match wins; a
		// null helper or disabled sharing falls back to the plain domain lookup.
		ContentSharingHelper sharingHelper = provider.get(domain);
		if (resolveShared && sharingHelper != null && sharingHelper.isSharingEnabled())
		{
			for (Domain d : sharingHelper.getDomainsAsSet())
			{
				PageletEntryPoint pep = getPageletEntryPointByID(d, id);
				if (pep != null)
				{
					return pep;
				}
			}
			// No sharing domain holds the id, so null is returned without consulting the requested
			// domain separately.
			return null;
		}
		else
		{
			return getPageletEntryPointByID(domain, id);
		}
	}

	/**
	 * Removes given pagelet entry point, all of its assignments and its PageletConstraintCtnr including the relation to pep's labels.
	 */
	@Override
	public void removePageletEntryPoint(PageletEntryPoint pep)
	{
		// The domain list is the entry point's own domain followed by every sharing target domain,
		// so children are reparented in each of them.
		Collection<Domain> domains = new ArrayList<>();
		domains.add(pep.getDomain());
		domains.addAll(provider.get(pep.getDomain()).getSharingTargetDomains());
        for (Domain d : domains)
			// in the pep's domain and each sharing target domain, move the children of pep
			// to pep's parent, positioned after the parent's current children
		{
			AssignmentStrategy as = assignmentProvider.getAssignmentStrategy(application.get(), PageletEntryPoint.class, PageletEntryPoint.class);
			// Looking up with pep as "from" and no "to" yields pep's own parent assignment in
			// domain d.
			AssignmentLookupStrategy<PageletEntryPoint, PageletEntryPoint> als = as.getAssignmentLookupStrategy(pep, null);
			als.setSearchParameterDomain(d);
			Assignment<PageletEntryPoint, PageletEntryPoint> parentAssignment = als.getAssignment();
			if (parentAssignment != null)
			{
				PositionableHelper<PageletEntryPoint, ?> pHelper = as.getPositionableHelper(parentAssignment.getTo(), d);
				// Children are appended after the parent's existing children; e.g. a max position
				// of 3.0 with two orphaned children gives them 4.0 and 5.0.
				double maxPosition = pHelper.getMaxPosition();

				// Swapping the arguments (no "from", pep as "to") returns the assignments of pep's
				// children in domain d.
				als = as.getAssignmentLookupStrategy(null, pep);
				als.setSearchParameterDomain(d);
				Collection<? extends Assignment<PageletEntryPoint, PageletEntryPoint>> childAssignments = als.getAssignments();
				PageletEntryPointPO parentPep = (PageletEntryPointPO)parentAssignment.getTo();
				for (Assignment<PageletEntryPoint, PageletEntryPoint> childAssignment : childAssignments)
				{
					maxPosition++;
					((PageletEntryPointParentAssignmentPO)childAssignment).setParentEntryPoint(parentPep);
					((PageletEntryPointParentAssignmentPO)childAssignment).setPosition(maxPosition);
				}
			}
		}


		// For each assignment target class reachable from PageletEntryPoint, the single assignment
		// found for pep is deleted in pep's own domain.
		for (Class<?> c : assignmentProvider.getClassesByFrom(application.get(), PageletEntryPoint.class))
		{
			AssignmentStrategy assignStrategy = assignmentProvider.getAssignmentStrategy(application.get(), PageletEntryPoint.class, c);
			AssignmentFactory<Assignment<PageletEntryPoint, Object>> factory = null;
			factory = assignStrategy.getAssignmentFactory(pep, null);
			AssignmentLookupStrategy<PageletEntryPoint, Object> lookup = assignStrategy.getAssignmentLookupStrategy(pep, null);
			Assignment<PageletEntryPoint, Object> assignment = lookup.getAssignment();

			if(assignment != null)
			{
				factory.delete(assignment, pep.getDomain());
			}
		}

		// Every label attached to pep is unassigned before pep is removed.
		Iterator<LabelPO> itr = lMgr.getObjectLabels(pep);

		while (itr.hasNext())
		{
			lMgr.unassignLabel(pep, (Label)itr.next());
		}

		// The constraint container is looked up in pep's domain and removed if present.
		PageletConstraintCtnr constraintCtnr = pcm.getPageletConstrainCtnrByPageletEntryPoint(pep.getDomain(), pep);

		if (constraintCtnr != null)
		{
			pcm.removePageletConstrainCtnr(constraintCtnr);
		}

		// Deleted by primary key only after children, assignments, labels and constraints have
		// been handled.
		entryPointFactory.remove(new PageletEntryPointPOKey(pep.getUUID()));
	}

	@Override
	public void removeContentEntryPointAssignments(ContentEntryPoint<?> cep, Collection<Domain> domains)
	{
		// An empty domain collection leaves everything untouched.
		if(domains.size() > 0)
		{
			StringBuffer condition = new StringBuffer("domainid in(");

			ArrayList<Object> conditionArgs = new ArrayList<>();
			Iterator<Domain> domainItr = domains.iterator();

			// Builds one placeholder per domain; two domains give "domainid in(?,?) and " with
			// both UUIDs as the first arguments.
			while (domainItr.hasNext())
			{
				conditionArgs.add(domainItr.next().getUUID());
				condition.append('?');
				if (domainItr.hasNext())
				{
					condition.append(',');
				}
			}
			condition.append(") and ");

			// Without a relation from the assignment class to the content entry point's class, no
			// condition is completed and nothing is deleted.
			RelationDescription relation = findRelation((ContentEntryPointPO)cep);
			if (relation != null)
			{
				List<ForeignKeyDescription> foreignKeyDescriptons = relation.getForeignKeyDescriptions();

				int size = foreignKeyDescriptons.size();

				// Each foreign key adds "column=?" joined by " and "; its value is read from the
				// content entry point's target attribute, e.g. one key yields "domainid in(?,?)
				// and COL=?" with arguments [uuid1, uuid2, value].
				for (int i = 0; i < size; i++)
				{
					ForeignKeyDescription foreignKeyDesc = foreignKeyDescriptons.get(i);
					condition.append(foreignKeyDesc.getSourceAttributeDescription().getColumnName());
					condition.append("=?");

					AttributeDescription ad = foreignKeyDesc.getTargetAttributeDescription();
					Object value = ((ContentEntryPointPO)cep).getAttributeValue(ad);

					conditionArgs.add(value);

					if ((i + 1) < size)
					{
						condition.append(" and ");
					}
				}

				PersistenceManager pMgr = ormMgr.getORMEngine().getPersistenceManager();
				ClassDescription cd = relation.getClassDescription();

				Logger.debug(this, "Remove content entry point assignments matching {} {}", condition, conditionArgs);

				// The query runs against the relation's class description, and each matching
				// assignment object is removed one by one.
				try (ORMObjectCollection<?> objects = pMgr.getObjectsBySQLWhere(condition.toString(), conditionArgs.toArray(), cd))
				{
					for (Iterator iterator = objects.iterator(); iterator.hasNext();)
					{
						ORMObject o = (ORMObject)iterator.next();
						o.remove();
					}
				}
			}
		}
	}

	@Override
	public Collection<PageletEntryPoint> getRootPageEntryPoints(final Domain domain, PageletModelRepository pageletModelRepository)
	{
		// The repository is required up front because the root and resource-set predicates both
		// read it.
		Objects.requireNonNull(pageletModelRepository);

		return getRootPageEntryPointsInternal(domain, pageletModelRepository);
	}

	private Collection<PageletEntryPoint> getRootPageEntryPointsInternal(final Domain domain, final PageletModelRepository pageletModelRepository)
	{
		Collection<Predicate<PageletEntryPoint>> effectivePredicates = new ArrayList<>();
		ContentSharingHelper sharingHelper = provider.get(domain);

		// With sharing enabled any sharing domain is accepted; otherwise only the requested domain
		// passes.
		final Predicate<PageletEntryPoint> domainPredicate = sharingHelper.isSharingEnabled()
				? new DomainPredicate(sharingHelper.getDomainsAsSet())
				: new DomainPredicate(domain);

		final Predicate<PageletEntryPoint> isPagePredicate = new Predicate<PageletEntryPoint>()
		{

			@Override
			public boolean apply(PageletEntryPoint pep)
			{
				return pep.isPage();
			}
		};


		final Predicate<PageletEntryPoint> validPEPDefinitionsOnlyPredicate = new Predicate<PageletEntryPoint>()
		{

			@Override
			public boolean apply(PageletEntryPoint pep)
			{
				// Keeps only entry points whose resource set belongs to the given repository.
				return pageletModelRepository.getResourceSetIds().contains(pep.getResourceSetId());
			}
		};

		// Non-dynamic entry points must belong to the requested domain; dynamic ones pass
		// regardless of their domain.
		final Predicate<PageletEntryPoint> systemManagedPEPInThisDomainOnlyPredicate = new Predicate<PageletEntryPoint>()
		{

			@Override
			public boolean apply(PageletEntryPoint pep)
			{
				//if is dynamic, then is unimportant
				if (!pep.isDynamic())
				{
					//is system managed, then must be from access domain
					return pep.getDomain().equals(domain);
				}
				//is dynamic
				return true;
			}
		};

		effectivePredicates.add(domainPredicate);
		effectivePredicates.add(isPagePredicate);
		if (pageletModelRepository == null)
		{
			throw new NullPointerException("A pagelet model repository must be provided");
		}
		// Root means pep has no parent in the requested domain according to the repository.
		effectivePredicates.add(new RootPageletEntryPointPredicate(domain, pageletModelRepository));
		effectivePredicates.add(validPEPDefinitionsOnlyPredicate);
		effectivePredicates.add(systemManagedPEPInThisDomainOnlyPredicate);

		// A HashSet merges results from all sharing domains without duplicates; the domain
		// predicate still limits candidates when sharing is disabled.
		Collection<PageletEntryPoint> rootPEPs = new HashSet<>();
		for (Domain d : sharingHelper.getDomainsAsSet())
		{
			// Collections2.filter returns a view, so addAll copies the filtered entries into the
			// result set.
			rootPEPs.addAll(Collections2.filter(entryPointFactory.getObjectsByDomainID(d.getUUID()), Predicates.and(effectivePredicates)));
		}
		return rootPEPs;
	}

	@SuppressWarnings("rawtypes")
	private RelationDescription findRelation(ContentEntryPointPO<?> contentEntryPoint)
	{
		// The application comes from the current app context variable, not from the injected
		// provider.
		Application application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

		AssignmentStrategy strategy = assignmentProvider.getAssignmentStrategy(application, Pagelet.class, contentEntryPoint.getClass());

		// The strategy names the assignment class whose "to" side is this content entry point's
		// type.
		Class<? extends ORMObject> assignmentPO = strategy.getAssignmentClassByTo(contentEntryPoint);

		ORMObjectFactory f = ormMgr.getORMEngine().getFactory(assignmentPO);
		ClassDescription cd = f.getClassDescription();

		List<RelationDescription> relations = cd.getRelationDescriptions();

		RelationDescription relation = null;

		// The last relation whose target matches the entry point's class description is kept; null
		// when none match.
		for (RelationDescription r : relations)
		{
			ClassDescription target = r.getTargetDescription();
			if (contentEntryPoint.getClassDescription().equals(target))
			{
				relation = r;
			}
		}
		return relation;
	}

	private static class RootPageletEntryPointPredicate implements Predicate<PageletEntryPoint>
	{
		private Domain domain;
		private PageletModelRepository pageletModelRepository;

		public RootPageletEntryPointPredicate(Domain domain, PageletModelRepository pageletModelRepository)
		{
			this.domain = domain;
			this.pageletModelRepository = pageletModelRepository;
		}

		@Override
		public boolean apply(PageletEntryPoint pep)
		{
			// Accepts an entry point only when it has no parent in the stored domain.
			return !pep.hasParent(domain, pageletModelRepository);
		}
	}
}
