/*
 * Finds pagelet-to-A/B-test-group assignments from whichever search parameters are set: a group, a
 * pagelet, both, a UUID, or none. The two setters turn any given pagelet or group into its
 * persistent form. getAssignments picks a lookup path by which of these are non-null, in that
 * order of precedence, and filters with the base class's predicates plus a domain predicate.
 * getAssignment reuses getAssignments and keeps only the first result.
 */
package com.cyrinor.component.marketing.internal.abtest.assignment;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSortedSet;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.assignment.PageletABTestGroupAssignment;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPO;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPOFactory;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPOKey;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPageletAssignmentLookupStrategy;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * PageletABTestGroupAssignmentLookup implements the lookup strategy for
 * {@link AbstractPageletAssignmentLookupStrategy#getAssignment() pagelet - abTest group assignments}.
 * 
 */
@SuppressWarnings("javadoc")
public class PageletABTestGroupAssignmentLookup
                extends AbstractPageletAssignmentLookupStrategy<ABTestGroup, PageletAssignment<ABTestGroup>>
{
    /**
     * Resolved once when the class is loaded and shared by every instance.
     */
    private static final PageletABTestGroupAssignmentPOFactory FACTORY =
                    (PageletABTestGroupAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletABTestGroupAssignmentPO.class);

    /**
     * Set only through setSearchParameterTo and setSearchParameterFrom. Null means this side is
     * not part of the search.
     */
    private ABTestGroupPO abTestGroup;
    private PageletPO pagelet;

    /**
     * The private nested class PageletABTestGroupAssignmentComparator sorts a collection of assignments by the UUID of
     * the ABTest, then by the UUID of the group.
     * 
     */
    private static class PageletABTestGroupAssignmentComparator
                    implements Comparator<PageletAssignment<ABTestGroup>>
    {
        /**
         * Compares its two arguments for order. Returns a negative integer, zero, or a positive integer as the first
         * argument is less than, equal to, or greater than the second.
         */
        @Override
        public int compare(PageletAssignment<ABTestGroup> pa1, PageletAssignment<ABTestGroup> pa2)
        {

            // For example, assignments to groups of test "a" come before those of test "b". Within
            // one test, the group UUIDs decide by plain string order.
            int compareTest =
                            pa1.getTo().getTest().getUUID().compareTo(pa2.getTo().getTest().getUUID());
            if(compareTest != 0)
            {
                return compareTest;
            }

            return pa1.getTo().getUUID().compareTo(pa2.getTo().getUUID());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PageletAssignment<ABTestGroup> getAssignment()
    {
        Collection<? extends PageletAssignment<ABTestGroup>> assignments = getAssignments();
        PageletAssignment<ABTestGroup> ret = null;
        // A null result and an empty result both yield null. On the pagelet-only path the first
        // element is the lowest by test UUID and then group UUID.
        ret = assignments != null && !assignments.isEmpty() ? assignments.iterator().next() : null;
        if(ret != null && assignments.size() > 1)
        {
            // close the collection, if there are more elements (since only the
            // first element will be used)
            ORMHelper.closeCollection(assignments);
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    protected VisibilityPredicate<PageletAssignment<ABTestGroup>> getVisibilityPredicate()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<? extends PageletAssignment<ABTestGroup>> getAssignments()
    {
        Collection<Predicate<PageletAssignment<ABTestGroup>>> paPredicate = buildPredicateCollection();
        // All predicates, this domain check included, are joined with and, so an assignment must
        // pass every one of them.
        paPredicate.add(getDomainPredicate());
        // When both sides are known, the alternate key made of the pagelet and the group
        // identifies at most one assignment directly.
        if(abTestGroup != null && pagelet != null)
        {
            PageletABTestGroupAssignmentPOAlternateKey key = new PageletABTestGroupAssignmentPOAlternateKey();
            key.setPageletID(pagelet.getUUID());
            key.setAbTestGroupID(abTestGroup.getUUID());
            PageletAssignment<ABTestGroup> assignment = FACTORY.getObjectByAlternateKey(key);
            if(assignment != null)
            {
                Collection<PageletAssignment<ABTestGroup>> single = Collections.singleton(assignment);
                // If the found assignment fails a predicate, this yields an empty collection,
                // while no match at all returns null.
                return Collections2.filter(single, Predicates.and(paPredicate));
            }
            return null;
        }
        else if(abTestGroup != null)
        {
            // A search by group alone walks the group's assignment relation.
            return lookupByRelation(abTestGroup, ABTestGroupPO.pageletAssignmentPOsRelation, paPredicate);
        }
        else if(pagelet != null)
        {
            // The pagelet's assignment relation is generic, so its objects are first narrowed to
            // A/B test group assignments. This keeps the unchecked cast below valid.
            Collection<?> relatedObjects = pagelet.getRelatedObjects(PageletPO.pageletAssignmentPOsRelation);
            @SuppressWarnings({"unchecked", "rawtypes"})
            Collection<? extends PageletAssignment<ABTestGroup>> abTestGroupAssignments =
                            (Collection<? extends PageletAssignment<ABTestGroup>>)Collections2.filter(relatedObjects,
                                                                                                      instanceOfABTestGroup());
            // build AbTestGroup assignment collection
            Collection<? extends PageletAssignment<ABTestGroup>> filtered =
                            Collections2.filter(abTestGroupAssignments, Predicates.and(paPredicate));
            PageletABTestGroupAssignmentComparator comp = new PageletABTestGroupAssignmentComparator();
            // The sorted set copies the filtered view into a fixed order. Two entries with equal
            // test and group UUIDs compare as equal, so only one of them is kept.
            return ImmutableSortedSet.orderedBy(comp).addAll(filtered).build();
        }
        else if(uuid != null)
        {
            // A search by UUID ignores pagelet and group and reads the primary key. It returns
            // null when nothing has that UUID.
            PageletAssignment<ABTestGroup> assignment = FACTORY.getObjectByPrimaryKey(new PageletABTestGroupAssignmentPOKey(uuid));
            return assignment != null ? Collections.singleton(assignment) : null;
        }

        // With no parameter set, the search falls back to the base class's condition lookup for
        // this persistent class.
        return lookupByCondition(PageletABTestGroupAssignmentPO.class);
    }

    /**
     * {@inheritDoc} This implementation sets a {@link ABTestGroupPO}.
     */
    @Override
    public void setSearchParameterTo(ABTestGroup testGroup)
    {
        // Null clears the group side of the search.
        if(testGroup == null)
        {
            abTestGroup = null;
        }
        else if(testGroup instanceof ABTestGroupPO)
        {
            abTestGroup = (ABTestGroupPO)testGroup;
        }
        else
        {
        	// A group that is not a persistent object is replaced by the persistent group with the
        	// same UUID, so the relation lookup and the alternate key work on an ABTestGroupPO.
        	ABTestGroupPOKey key = new ABTestGroupPOKey(testGroup.getUUID());
        	ABTestGroupPOFactory factory = null;
            factory = (ABTestGroupPOFactory)NamingMgr.getInstance().lookupFactory(ABTestGroupPO.class);
            abTestGroup = factory.getObjectByPrimaryKey(key);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSearchParameterFrom(Pagelet usedPagelet)
    {
        if(usedPagelet == null)
        {
            this.pagelet = null;
        }
        else if(usedPagelet instanceof PageletPO)
        {
            this.pagelet = (PageletPO)usedPagelet;
        }
        else
        {
            // Resolves the pagelet the same way as the group side, through the generic factory's
            // primary-key lookup.
            PersistentObjectPOKey key = new PersistentObjectPOKey(usedPagelet.getUUID());
            Factory factory = NamingMgr.getInstance().lookupFactory(PageletPO.class);
            this.pagelet = (PageletPO)factory.getObjectByPrimaryKeyObject(key);
        }
    }

    /**
     * The predicate is raw so that it can be applied to the untyped collection of the pagelet's
     * related objects.
     */
    private static Predicate instanceOfABTestGroup()
    {
        return new Predicate()
        {
            @Override
            public boolean apply(Object o)
            {
                return o instanceof PageletABTestGroupAssignment;
            }
        };
    }
}
