/*
 * Finds slot-to-pagelet assignments from whichever search parameters are set, tried in a fixed
 * priority: slot, then pagelet, then uuid, then a plain condition lookup over all such records.
 * The setSearchParameter methods store the slot and pagelet as their persistent types.
 * getAssignment takes the first element of getAssignments and closes the underlying collection
 * once it has one.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPageletAssignmentLookupStrategy;

import java.util.Collection;
import java.util.Collections;

public class SlotPageletAssignmentLookup
                extends
                AbstractPageletAssignmentLookupStrategy<Slot, PageletAssignment<Slot>>
{

    private SlotPO slot;
    private PageletPO pagelet;


    @Override
    public PageletAssignment<Slot> getAssignment()
    {
        Collection<? extends PageletAssignment<Slot>> assignments = getAssignments();
        PageletAssignment<Slot> ret =
                        assignments != null && !assignments.isEmpty() ? assignments.iterator().next() : null;
        if (ret != null)
            ORMHelper.closeCollection(assignments);
        return ret;
    }

    @Override
    public Collection<? extends PageletAssignment<Slot>> getAssignments()
    {

        Collection<Predicate<PageletAssignment<Slot>>> p = buildPredicateCollection();


        Collection<? extends PageletAssignment<Slot>> assignments = Collections.emptyList();

        // When both ends are given, the slot's relation is walked and the predicate narrows it to
        // the given pagelet.
        if (slot != null && pagelet != null)
            p.add(new PageletPredicate<>(pagelet));

        if (slot != null)
        {
            assignments = lookupByRelation(slot, SlotPO.slotSubPageletAssignmentPOsRelation, p);
        }
        else if (pagelet != null)
        {
            assignments =
                            lookupByRelation(pagelet, PageletPO.parentSlotPageletAssignmentPOsRelation, p);
        }
        else if (uuid != null)
        {
            PageletAssignment<Slot> assignment =
                            ((PageletMgr)NamingMgr.getManager(PageletMgr.class)).getSlotPageletAssignment(uuid);

            // An unknown uuid yields null here rather than an empty list; getAssignment accepts
            // either.
            assignments = assignment != null ? Collections.singleton(assignment) : null;
        }
        else
        {
            // Used only when no slot, pagelet or uuid is set.
            assignments = lookupByCondition(SlotPageletAssignmentPO.class);
        }
        return assignments;
    }

    @Override
    public void setSearchParameterTo(Slot t)
    {
        // The cast requires the persistent SlotPO implementation; another Slot type throws
        // ClassCastException.
        this.slot = (SlotPO)t;

    }

    @Override
    public void setSearchParameterFrom(Pagelet s)
    {
        this.pagelet = (PageletPO)s;

    }
}
