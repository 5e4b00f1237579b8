/*
 * Finds parent-child assignments between pagelet entry points from optional search parameters,
 * which callers set before calling getAssignments or getAssignment. A UUID takes precedence, then
 * a child (the from side), then a parent (the to side); with none set, every assignment is
 * returned. Child and parent searches walk the matching ORM relation and filter it with Guava
 * predicates built from the remaining parameters. For a non-dynamic parent with content sharing
 * enabled, the parent's sub-assignments are merged with those of the same entry point in each
 * shared, non-leaf domain.
 */
package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPersistentAssignmentLookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Lookup strategy class that resolves all EntryPointParentAssignment special cases.
 */
public class EntryPointParentAssignmentLookup
                extends AbstractPersistentAssignmentLookup<PageletEntryPoint, PageletEntryPoint, PageletEntryPointParentAssignment>
                implements PageletEntryPointParentAssignmentLookupStrategy
{
    /**
     * The from side of the searched assignments, that is, the sub entry point.
     */
    private PageletEntryPointPO child;
    /**
     * The to side, the parent entry point; when a child is also set it only narrows that child's
     * assignments.
     */
    private PageletEntryPointPO parent;
    private String uuid;
    private PageletModelRepository pageletModel;
    private PageletEntryPointParentAssignmentPOFactory factory = (PageletEntryPointParentAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PageletEntryPointParentAssignmentPO.class);
    /**
     * Position filter, applied only by the parent search. Because the setter takes a primitive, it
     * cannot be reset to null once set.
     */
    private Double position;

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy#getAssignment()
     */
    @Override
    public Assignment<PageletEntryPoint, PageletEntryPoint> getAssignment()
    {
        Collection<? extends Assignment<PageletEntryPoint, PageletEntryPoint>> assignments = getAssignments();

        Assignment<PageletEntryPoint, PageletEntryPoint> ret = null;

        // Only the first element is used. An empty collection yields null, and a single result is
        // returned without closing the collection.
        ret = assignments.size() > 0 ? assignments.iterator().next() : null;

        if (assignments.size() > 1)
        {
            // free potential resources
            ORMHelper.closeCollection(assignments);
        }

        return ret;
    }

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy#getAssignments()
     */
    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends PageletEntryPointParentAssignment> getAssignments()
    {
        if (uuid != null)
        {
            // A primary-key lookup ignores every other search parameter; a missing record gives an
            // empty list.
            PageletEntryPointParentAssignmentPO assignment = factory.getObjectByPrimaryKey(new PageletEntryPointParentAssignmentPOKey(uuid));
            if (assignment != null)
            {
                return Collections.singleton(assignment);
            }
            else
            {
                return Collections.emptyList();
            }
        }
        else if (child != null)
        {
            Collection<Predicate<PageletEntryPointParentAssignment>> predicates = new ArrayList<>();
            
            if (pageletModel != null) 
            {
                // This predicate is added only when a repository is set, because the predicate
                // itself fails on a null repository.
                predicates.add(assignmentsWithValidPEPDefinitionsOnly());
            }
            
            if (parent != null) 
            {
                // Keeps only the child's assignments whose parent UUID equals the searched
                // parent's UUID. Position and sharing filters are not applied in this branch.
                predicates.add(new EntryPointParentAssignmentStrategy.ParentPredicate<PageletEntryPointParentAssignment>(parent));
            }
            
            return (Collection<? extends PageletEntryPointParentAssignment>) lookupByRelation(child, PageletEntryPointPO.parentPageletEntryPointAssignmentPOsRelation,
                            predicates);
            
        }
        else if (parent != null)
        {
            Collection<Predicate<PageletEntryPointParentAssignment>> predicates = new ArrayList<>();
            
            if (pageletModel != null) 
            {
                predicates.add(assignmentsWithValidPEPDefinitionsOnly());
            }
            
            ContentSharingHelper sharingHelper = getContentSharingHelper();
            
            if (sharingHelper != null) 
            {
                // Only the first domain of the sharing helper's set drives this filter.
                // Assignments whose child is static must belong to that domain, while dynamic
                // children always pass.
                predicates.add(systemManagedPEPInThisDomainOnly(sharingHelper.getDomainsAsSet().first()));
            }
            
            if (position != null) 
            {
                predicates.add(new Predicate<PageletEntryPointParentAssignment>()
                {
                    @Override
                    public boolean apply(PageletEntryPointParentAssignment assignment)
                    {
                        // Exact double comparison after unboxing: a stored 2.0 matches a searched
                        // 2.0 but not 2.0000001.
                        return assignment.getPosition() == position;
                    }
                });
            }
            
            // Results from shared domains are appended only for a non-dynamic parent with sharing
            // enabled; every other parent search uses the single relation lookup below.
            if (!parent.isDynamic() && sharingHelper != null && sharingHelper.isSharingEnabled()) 
            {
                ImmutableList.Builder<PageletEntryPointParentAssignment> builder = new ImmutableList.Builder<>();
                
                // The parent's own sub-assignments come first in the list, followed by those of
                // each shared domain in set order.
                builder.addAll(lookupByRelation(parent, PageletEntryPointPO.subPageletEntryPointAssignmentPOsRelation, predicates));
                
                for (Domain domain : sharingHelper.getDomainsAsSet()) 
                {
                    if (sharingHelper.isLeafDomain(domain)) 
                    {
                        // skip leaf domains
                        continue;
                    }
                    
                    // The same entry point in another domain is found by the parent's resource set
                    // id, the parent's id and that domain's UUID.
                    PageletEntryPointPOAlternateKey key = new PageletEntryPointPOAlternateKey(parent.getResourceSetId(), 
                                                                                              parent.getId(), domain.getUUID());
                    
                    // This local factory is the parent's ORM factory, not the assignment PO
                    // factory held in the field of the same name.
                    ORMObjectFactory factory = parent.getFactory();
                    ORMObject obj = factory.getObjectByAlternateKeyObject(key);
                    
                    // When a shared domain has no copy of the entry point the loop stops, so later
                    // domains in the set are never searched even if they hold one.
                    if (obj != null) 
                    {
                        builder.addAll(lookupByRelation(obj, PageletEntryPointPO.subPageletEntryPointAssignmentPOsRelation, predicates));
                    }
                    
                    else 
                    {
                        // no entry point available in domain, do not look up further
                        break;
                    }
                }
                
                return builder.build();
            }
            
            else 
            {
                return (Collection<? extends PageletEntryPointParentAssignment>) lookupByRelation(parent, PageletEntryPointPO.subPageletEntryPointAssignmentPOsRelation,
                                predicates);
            }
        }
        // return all assignments
        return lookupByCondition(PageletEntryPointParentAssignmentPO.class);
    }
    
    /**
     * Builds a filter that accepts an assignment when its child (from side) is dynamic or belongs
     * to the given domain.
     */
    private Predicate<PageletEntryPointParentAssignment> systemManagedPEPInThisDomainOnly(final Domain domain) 
    {
        return new Predicate<PageletEntryPointParentAssignment>()
        {
            public boolean apply(PageletEntryPointParentAssignment relation) 
            {
                if (!relation.getFrom().isDynamic()) 
                {
                    return relation.getFrom().getDomain().equals(domain);
                } 
                else 
                {
                    return true;
                }
            }
        };
    }
    
    /**
     * Builds a filter that accepts an assignment only when the resource set ids of both its child
     * and its parent appear in the pagelet model's resource set ids.
     */
    private Predicate<PageletEntryPointParentAssignment> assignmentsWithValidPEPDefinitionsOnly() 
    {
        return new Predicate<PageletEntryPointParentAssignment>() 
        {
            public boolean apply(PageletEntryPointParentAssignment assignment) 
            {
                // The repository is read from the field each time the predicate runs, so it must
                // still be set at that point.
                Preconditions.checkNotNull(pageletModel, "The assignmentsWithValidPEPDefinitionsOnly predicate should not be used if no pagelet model repository was set.");
                
                boolean isValidFromDefinition = pageletModel.getResourceSetIds().contains(assignment.getFrom().getResourceSetId());
                boolean isValidToDefinition = pageletModel.getResourceSetIds().contains(assignment.getTo().getResourceSetId());
                return isValidFromDefinition && isValidToDefinition;

            }
        };
    }
    
    /*
     * @see com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignmentLookupStrategy#setSearchParameterFrom(java.lang.Object)
     */
    @Override
    public void setSearchParameterFrom(PageletEntryPoint s)
    {
        // The cast requires the persistent implementation; any other PageletEntryPoint throws
        // ClassCastException.
        this.child = (PageletEntryPointPO) s;
    }

    /*
     * @see com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignmentLookupStrategy#setSearchParameterTo(java.lang.Object)
     */
    @Override
    public void setSearchParameterTo(PageletEntryPoint t)
    {
        this.parent = (PageletEntryPointPO) t;
    }
    
    /**
     * Sets the UUID (search by DB Key id).
     * 
     * @param uuid    The UUID of the record.
     */
    @Override
    public void setSearchParameterUUID(String uuid)
    {
        this.uuid = uuid;
    }
    
    /**
     * Boxing the value into the field is what turns on the position filter for parent searches.
     */
    public void setSearchParameterPosition(double position) 
    {
        this.position = position;
    }

    @Override
    protected String getOrderByClause(
                    Class<? extends PageletEntryPointParentAssignment> retType,
                    Map<String, Object> columns, Map<String, String> operators)
    {
        // Condition lookups get no ordering clause from this class.
        return null;
    }

    /*
     * @see com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignmentLookupStrategy#setSearchParameterPageletModel(com.cyrinor.component.pmc.capi.model.PageletModelRepository)
     */
    @Override
    public void setSearchParameterPageletModel(PageletModelRepository pageletModel)
    {
        this.pageletModel = pageletModel;
    }

}
