/*
 * Orders pagelet-to-slot assignments by the definition qualified name of the target slot, then by
 * the ID of the source pagelet. Nulls sort first at each level, so the result groups assignments
 * by slot definition.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

import java.util.Comparator;

/**
 * Compares two instances of assignments.
 */
public class PageletSlotAssignmentComparator implements Comparator<Assignment<Pagelet, Slot>>
{

    @Override
    public int compare(Assignment<Pagelet, Slot> assignment0, Assignment<Pagelet, Slot> assignment1)
    {
        // The slot definition name is the primary key, so all assignments to slots of one
        // definition end up together.
        int compResult = compareDefinitionName(assignment0, assignment1);
        if (compResult == 0)
        {
            // Within one slot definition, assignments are ordered by pagelet ID; for example,
            // pagelets "p2" and "p1" on the same definition give "p1" first.
            compResult = comparePageletId(assignment0, assignment1);
        }
        
        return compResult;
    }

    private int comparePageletId(Assignment<Pagelet, Slot> assignment0, Assignment<Pagelet, Slot> assignment1)
    {
        String pageletID0 = assignment0.getFrom().getId();
        String pageletID1 = assignment1.getFrom().getId();
        
        return compareString(pageletID0, pageletID1);
    }

    private int compareDefinitionName(Assignment<Pagelet, Slot> assignment0, Assignment<Pagelet, Slot> assignment1)
    {
        // getTo() is the slot side of the assignment, and a slot without a definition name sorts
        // first.
        String definitionName0 = assignment0.getTo().getDefinitionQualifiedName();
        String definitionName1 = assignment1.getTo().getDefinitionQualifiedName();
        
        return compareString(definitionName0, definitionName1);
    }

    private int compareString(String value0, String value1)
    {
        if (value0 == null || value1 == null)
        {
            // (null, "x") gives -1, ("x", null) gives 1 and (null, null) gives 0; otherwise plain
            // compareTo applies.
            return value0 == null ? (value1 == null ? 0 : -1) : 1;
        }
        else
        {
            return value0.compareTo(value1);
        }
    }
}
