/*
 * Finds pagelet-to-placeholder assignments from whichever search parameters are set. It checks
 * them in a fixed order: target placeholder, then pagelet, then UUID, and with none set it returns
 * all assignments. Predicates from the inherited buildPredicateCollection filter the placeholder
 * and pagelet searches. getAssignment reduces the result of getAssignments to its first element.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.assignment;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to do a dynamic build of a lookup strategy.
 */
public class PageletPlaceholderAssignmentLookup
                extends AbstractPageletAssignmentLookupStrategy<Placeholder, PageletAssignment<Placeholder>>
{
    /**
     * Set through setSearchParameterTo; when non-null it takes precedence over the pagelet and
     * UUID parameters.
     */
    private AbstractPlaceholderPO to;

    /**
     * Perform the lookup based on the configured search parameters.
     * 
     * @return the first assignment that matches the search parameters
     */
    @Override
    public PageletAssignment<Placeholder> getAssignment()
    {
        Collection<? extends PageletAssignment<Placeholder>> assignments = getAssignments();

        PageletAssignment<Placeholder> ret = null;

        // The UUID branch of getAssignments can return null, hence the null check; no match gives
        // a null result.
        if (assignments != null && assignments.size() > 0)
        {
            ret = assignments.iterator().next();
        }

        // With more than one match, the collection is passed to ORMHelper.closeCollection after
        // its first element is taken.
        if (ret != null && assignments.size() > 1)
        {
            ORMHelper.closeCollection(assignments);
        }

        return ret;
    }

    /**
     * Perform the lookup based on the configured search parameters.
     * 
     * @return all assignments that match the search parameters
     */
    @Override
    public Collection<? extends PageletAssignment<Placeholder>> getAssignments()
    {
        Collection<Predicate<PageletAssignment<Placeholder>>> p = buildPredicateCollection();

        // The pagelet predicate is needed only on the placeholder path; the pagelet-only path
        // filters by the pageletID column instead.
        if ((pagelet != null) && (to != null))
        {
            p.add(new PageletPredicate<>(pagelet));
        }

        if (to != null)
        {
            // Walks the placeholder's assignment relation and keeps the entries that satisfy every
            // predicate in p.
            return lookupByRelation(to, AbstractPlaceholderPO.placeholderAssignmentPOsRelation, p);
        }
        else
        {
            if (pagelet != null)
            {
                Map<String, Object> columnMap = new HashMap<String, Object>();
                // getColumn maps the attribute name to its column for the condition map.
                columnMap.put(getColumn("pageletID"), pagelet.getUUID());

                // Collections2.filter returns a live view, so the predicates are evaluated as it
                // is iterated.
                return Collections2
                                .filter(lookupByCondition(PageletPlaceholderAssignmentPO.class, columnMap),
                                                Predicates.<PageletAssignment<Placeholder>> and(p));
            }
            else
            {
                if (uuid != null)
                {
                    PageletPlaceholderAssignmentPOFactory factory = null;
                    factory = (PageletPlaceholderAssignmentPOFactory) NamingMgr.getInstance()
                                    .lookupFactory(PageletPlaceholderAssignmentPO.class);

                    PageletAssignment<Placeholder> assignment = factory
                                    .getObjectByPrimaryKey(new PageletPlaceholderAssignmentPOKey(uuid));
                    // Yields null, not an empty collection, when the key is unknown; p is not
                    // applied on this path.
                    return assignment != null ? Collections.singleton(assignment) : null;

                }

                // With no parameter set, the query over all assignment POs is returned without
                // applying p.
                return lookupByCondition(PageletPlaceholderAssignmentPO.class);
            }

        }
    }

    /**
     * Sets the placeholder whose assignments are looked up.
     */
    @Override
    public void setSearchParameterTo(Placeholder t)
    {
        // The cast requires an AbstractPlaceholderPO; other Placeholder implementations throw
        // ClassCastException.
        this.to = (AbstractPlaceholderPO) t;
    }

}
