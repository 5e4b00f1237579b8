/*
 * Keeps pagelet constraints inside containers, where a container can constrain single pagelets or
 * whole pagelet definitions, and keeps these entries from overlapping. Adding a pagelet is skipped
 * when an entry for it exists or isParentAssigned finds a covering ancestor or root definition,
 * and entries for its child templates are then dropped. Adding a definition drops pagelet entries
 * whose pagelet uses that definition. Containers are found from placeholder definitions or pagelet
 * entry points through the assignment strategy of the domain's site, and removing a container
 * deletes those assignments first.
 */
package com.cyrinor.component.pmc.internal.constraint;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of PageletConstraintMgr.
 */
public class PageletConstraintMgrImpl implements PageletConstraintMgr
{

    /**
     * The three factories are resolved when the manager is instantiated, so NamingMgr must already
     * have them registered at that point.
     */
    private PageletConstraintCtnrPOFactory pageletConstraintCtnrPOFactory = (PageletConstraintCtnrPOFactory)NamingMgr
                    .getInstance().lookupFactory(PageletConstraintCtnrPO.class);

    private PageletConstraintPOFactory pageletConstraintPOFactory = (PageletConstraintPOFactory)NamingMgr.getInstance()
                    .lookupFactory(PageletConstraintPO.class);

    private PageletDefinitionConstraintPOFactory pageletDefinitionConstraintPOFactory = (PageletDefinitionConstraintPOFactory)NamingMgr
                    .getInstance().lookupFactory(PageletDefinitionConstraintPO.class);

    /**
     * The existence check uses the composite key of container UUID and pagelet UUID, so adding the
     * same pair twice creates one entry. The child cleanup runs even when no entry is created, for
     * example when an ancestor is already constrained, so the pagelet's descendants lose their own
     * entries in both cases.
     */
    @Override
    public void addPageletConstraint(PageletConstraintCtnr ctnr, Pagelet pagelet)
    {
        // if the constraint not exists then create it
        if (pageletConstraintPOFactory.getObjectByPrimaryKey(new PageletConstraintPOKey(ctnr.getUUID(), pagelet
                        .getUUID())) == null && !isParentAssigned(ctnr, pagelet))
        {
            // The casts require the container and pagelet to be this module's PO implementations.
            pageletConstraintPOFactory.create((PageletConstraintCtnrPO)ctnr, (PageletPO)pagelet);
        }
        // remove the constraints of all child templates
        removeChilds(ctnr, pagelet.getChildTemplates().iterator());

    }

    /**
     * Definition entries are keyed by container UUID and definition qualified name, and an
     * existing entry is left untouched. The pagelet cleanup runs either way, so re-adding a
     * definition still removes pagelet entries that were added for it afterwards.
     */
    @Override
    public void addPageletDefinitionConstraint(PageletConstraintCtnr ctnr, PageletDefinition definition)
    {
        boolean nonExistingDefinitionConstraint = pageletDefinitionConstraintPOFactory
                        .getObjectByPrimaryKey(new PageletDefinitionConstraintPOKey(ctnr.getUUID(), definition
                                        .getQualifiedName())) == null;
        if (nonExistingDefinitionConstraint)
        {
            // The resource set ID is derived from the qualified name by
            // ResourceSetIdentifiableHelper and stored with the new entry.
            pageletDefinitionConstraintPOFactory.create(definition.getQualifiedName(),
                            ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(definition.getQualifiedName()),
                            (PageletConstraintCtnrPO)ctnr);
        }
        // remove all related pagelet constraints
        removePageletConstraintByDefinition(ctnr, definition);
    }

    /**
     * The factory assigns a fresh UUID and records the domain's UUID as the container's domain ID.
     */
    @Override
    public PageletConstraintCtnr create(Domain domain)
    {
        return pageletConstraintCtnrPOFactory.create(domain);
    }

    /**
     * @param domain
     * @param assignee you can findout the pagelet constraint container by this assignee for example a
     *            {@link PlaceholderDefinition} or a {@link PageletEntryPoint}.
     * @return pagelet constraint container
     */
    private <T> PageletConstraintCtnr getPageletConstrainCtnrByAssignee(Domain domain, T assignee)
    {
        // retrieve the assignment strategy provider
        AssignmentStrategyProvider provider = (AssignmentStrategyProvider)NamingMgr
                        .getProvider(AssignmentStrategyProvider.class);
        // mapping the search object to the defined assignment strategy
        AssignmentStrategy as = provider.getAssignmentStrategy(domain.getSite(), PageletConstraintCtnr.class, assignee
                        .getClass());
        // The strategy is chosen by the site, the container type and the assignee's runtime class.
        // The lookup is created with a null container, then narrowed by domain and assignee; when
        // it finds no assignment the method returns null.
        AssignmentLookupStrategy<PageletConstraintCtnr, T> als = null;
        // get the corresponding assignment lookup strategy
        als = as.getAssignmentLookupStrategy((PageletConstraintCtnr)null, assignee);
        // set the domain for retrieval to replicate the domain context behavior
        als.setSearchParameterDomain(domain);
        // just to make sure that the parameter is set
        als.setSearchParameterTo(assignee);
        // execute search and retrieve assignment
        Assignment<PageletConstraintCtnr, T> ret = als.getAssignment();
        // return the mapped pagelet constraint container
        return ret != null ? ret.getFrom() : null;
    }

    /**
     * Returns null when no container is assigned to the placeholder definition in this domain.
     */
    @Override
    public PageletConstraintCtnr getPageletConstrainCtnrByPlaceholderDefinition(Domain domain,
                    PlaceholderDefinition definition)
    {
        return getPageletConstrainCtnrByAssignee(domain, definition);
    }

    /**
     * Returns null when no container is assigned to the entry point in this domain.
     */
    @Override
    public PageletConstraintCtnr getPageletConstrainCtnrByPageletEntryPoint(Domain domain,
                    PageletEntryPoint pageletEntryPoint)
    {
        return getPageletConstrainCtnrByAssignee(domain, pageletEntryPoint);
    }

    /**
     * remove all assignments with the specified assignee.
     * 
     * @param ctnr
     * @param assigneeClass
     */
    private <T> void removeAssignments(PageletConstraintCtnr ctnr, Class<T> assigneeClass)
    {
        // The strategy is chosen by the container's site and the given assignee class, and the
        // lookup is bound to the container with no assignee set, then limited to the container's
        // domain.
        AssignmentStrategyProvider provider = (AssignmentStrategyProvider)NamingMgr
                        .getProvider(AssignmentStrategyProvider.class);
        AssignmentStrategy as = provider.getAssignmentStrategy(ctnr.getDomain().getSite(),
                        PageletConstraintCtnr.class, assigneeClass);

        AssignmentFactory<Assignment<PageletConstraintCtnr, T>> asf = as.getAssignmentFactory(ctnr, null);
        AssignmentLookupStrategy<PageletConstraintCtnr, T> als = as.getAssignmentLookupStrategy(ctnr, null);
        als.setSearchParameterDomain(ctnr.getDomain());
        for (Assignment<PageletConstraintCtnr, T> assignment : als.getAssignments())
        {
            // Each assignment is deleted through the same strategy's factory, in the container's
            // domain.
            asf.delete(assignment, ctnr.getDomain());
        }

    }

    /**
     * Assignments to placeholder definitions and entry points are deleted before the container
     * itself, so none of them is left referring to a removed container.
     */
    @Override
    public void removePageletConstrainCtnr(PageletConstraintCtnr ctnr)
    {
        // delete all assignments with placeholder definitions
        removeAssignments(ctnr, PlaceholderDefinition.class);
        // delete all assignments with pagelet entry points
        removeAssignments(ctnr, PageletEntryPoint.class);
        // remove the container itself
        ((PageletConstraintCtnrPO)ctnr).remove();

    }

    /**
     * Returns null when the container holds no entry for that pagelet UUID.
     */
    @Override
    public PageletConstraintPO getPageletConstraint(String pageletConstraintCtnrUUID, String pageletUUID)
    {
        return pageletConstraintPOFactory.getObjectByPrimaryKey(new PageletConstraintPOKey(pageletConstraintCtnrUUID,
                        pageletUUID));
    }

    @Override
    public PageletDefinitionConstraintPO getPageletDefinitionConstraint(String pageletConstraintCtnrUUID,
                    String definitionQualifiedName)
    {
        return pageletDefinitionConstraintPOFactory.getObjectByPrimaryKey(new PageletDefinitionConstraintPOKey(
                        pageletConstraintCtnrUUID, definitionQualifiedName));
    }

    /**
     * Walks up the parent chain. For a root pagelet it only asks whether the container constrains
     * the root's definition; for a child it checks the direct parent's pagelet entry, then
     * recurses while that parent has a parent. Example: for C under B under root A it checks
     * (ctnr, B), recurses on B and checks (ctnr, A), and stops with false because A has no parent,
     * so A's definition is consulted only when the pagelet passed in is itself a root.
     */
    private boolean isParentAssigned(PageletConstraintCtnr ctnr, Pagelet pagelet)
    {
        if (pagelet.getParent() == null)
        {
            // check definition constraints
            if (pageletDefinitionConstraintPOFactory.getObjectByPrimaryKey(new PageletDefinitionConstraintPOKey(ctnr
                            .getUUID(), pagelet.getPageletDefinition().getQualifiedName())) != null)
                return true;
            else
                return false;

        }
        if (pageletConstraintPOFactory.getObjectByPrimaryKey(new PageletConstraintPOKey(ctnr.getUUID(), pagelet
                        .getParent().getUUID())) != null)
            return true;

        if (pagelet.getParent().getParent() != null)
            return isParentAssigned(ctnr, pagelet.getParent());
        else
            return false;

    }

    /**
     * delete constraints for all childs
     * 
     * @param ctnr
     * @param childs
     */
    private void removeChilds(PageletConstraintCtnr ctnr, Iterator<?> childs)
    {
        // Depth first: each child's entry is removed before its own child templates are visited.
        // The factory's remove ignores keys with no entry, so children that were never constrained
        // are simply passed over.
        Pagelet childTemplate = null;
        while (childs.hasNext())
        {
            childTemplate = (Pagelet)childs.next();
            pageletConstraintPOFactory.remove(new PageletConstraintPOKey(ctnr.getUUID(), childTemplate.getUUID()));
            if (childTemplate.hasChildTemplates())
            {
                removeChilds(ctnr, childTemplate.getChildTemplates().iterator());
            }

        }

    }

    /**
     * remove all pagelet constraint references for the specified pagelet definition.
     * 
     * @param ctnr constraint container
     * @param definition the references to search for.
     */
    private void removePageletConstraintByDefinition(PageletConstraintCtnr ctnr, PageletDefinition definition)
    {
        Pagelet pagelet = null;
        // getPagelets() is a live view of the relation, so it is copied before entries are removed.
        if (ctnr.getPagelets() != null)
        {
            List<Object> snapshot = new ArrayList<Object>();
            for (Iterator<?> it = ctnr.getPagelets().iterator(); it.hasNext();)
            {
                snapshot.add(it.next());
            }
            Iterator<?> pagelets = snapshot.iterator();
            while (pagelets.hasNext())
            {
                pagelet = (Pagelet)pagelets.next();
                // Matches by equals on each pagelet's definition, which therefore must be non-null
                // for every constrained pagelet.
                if (pagelet.getPageletDefinition().equals(definition))
                {
                    // Descendants' entries are removed before the matching pagelet's own entry.
                    removeChilds(ctnr, pagelet.getChildTemplates().iterator());
                    pageletConstraintPOFactory.remove(new PageletConstraintPOKey(ctnr.getUUID(), pagelet.getUUID()));
                }
            }
        }
    }

}
