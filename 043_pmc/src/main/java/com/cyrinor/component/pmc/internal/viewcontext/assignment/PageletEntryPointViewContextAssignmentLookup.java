/*
 * Finds assignments between pagelet entry points and view contexts from the search parameters set
 * on the inherited lookup strategy. getAssignments tries those parameters in a fixed order: a UUID
 * gives a primary-key fetch, a from object walks its relation to assignments, a to object walks
 * the view context's relation, and otherwise a column map from the remaining parameters drives a
 * condition query. The two overridden builders add a view-context match to the superclass
 * predicates and columns.
 */
package com.cyrinor.component.pmc.internal.viewcontext.assignment;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletEntryPointAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * An implementation of the {@link AbstractPageletEntryPointAssignmentLookupStrategy} for the assignment of
 * a model PageletEntryPoint to a ViewContext.
 */
public class PageletEntryPointViewContextAssignmentLookup
                extends AbstractPageletEntryPointAssignmentLookupStrategy<ViewContext, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>, PageletEntryPointViewContextAssignment>
{
    /**
     * The order settles conflicts: a UUID overrides every other parameter, and from beats to, so
     * with both set the from relation is walked and the to constraint travels only in the
     * predicate list.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Collection<PageletEntryPointViewContextAssignment> getAssignments()
    {
        // Lookup by uuid
        if (getSearchParameterUUID() != null)
        {
            // The factory is fetched through NamingMgr on each UUID lookup rather than held in a
            // field.
            PageletEntryPointViewContextAssignmentPOFactory factory =
                            (PageletEntryPointViewContextAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletEntryPointViewContextAssignmentPO.class);
            PageletEntryPointViewContextAssignment assignment =
                            factory.getObjectByPrimaryKey(new PageletEntryPointViewContextAssignmentPOKey(getSearchParameterUUID()));
            if (assignment != null)
            {
                // A primary-key match yields at most one assignment, so a singleton suffices.
                return Collections.singleton(assignment);
            }
            return Collections.emptyList();
        }
        
        // Built once before both relation branches so each receives the same predicate list,
        // including the view-context predicate when to is set.
        Collection<Predicate<PageletEntryPointViewContextAssignment>> predicates = buildPredicateCollection();
        
        // Lookup by relation PageletEntryPointPO
        if (getSearchParameterFrom() != null)
        {
            return lookupByRelation((PageletEntryPointPO)getSearchParameterFrom(),
                                    PageletEntryPointPO.pageletEntryPointViewContextAssignmentPOsRelation, predicates);
        }
        
        // Lookup by relation ViewContextPO
        if (getSearchParameterTo() != null)
        {
            return lookupByRelation((ViewContextPO)getSearchParameterTo(),
                                    ViewContextPO.fallbackPageletEntryPointAssignmentPOsRelation, predicates);
        }
        
        // Lookup by condition
        Map<String, Object> columnMap = buildColumnMap();
        // Here to is unset, so the map holds only superclass entries; if it is empty the method
        // returns an empty list instead of querying without conditions.
        if (columnMap.size() > 0)
        {
            return lookupByCondition(PageletEntryPointViewContextAssignmentPO.class, columnMap);
        }

        return Collections.emptyList();
    }

    @Override
    protected Collection<Predicate<PageletEntryPointViewContextAssignment>> buildPredicateCollection()
    {
        Collection<Predicate<PageletEntryPointViewContextAssignment>> predicates =
                        super.buildPredicateCollection();
        
        // read by viewcontext
        if (getSearchParameterTo() != null)
        {
            final ViewContext viewContext = getSearchParameterTo();
            // Calling equals on the non-null search view context means an assignment whose getTo()
            // is null yields false rather than throwing.
            predicates.add(new Predicate<PageletEntryPointViewContextAssignment>()
            {
                @Override
                public boolean apply(PageletEntryPointViewContextAssignment object)
                {
                    return viewContext.equals(object.getTo());
                }
            });
        }
        
        return predicates;
    }
    
    @Override
    protected Map<String, Object> buildColumnMap()
    {
        Map<String, Object> columnMap = super.buildColumnMap();
        
        // read by viewcontext
        if (getSearchParameterTo() != null)
        {
            // The match is by the view context's UUID in the to column, not by object identity.
            columnMap.put(getColumn(getToColumn()), getSearchParameterTo().getUUID());
        }
        
        return columnMap;
    }
    
}
