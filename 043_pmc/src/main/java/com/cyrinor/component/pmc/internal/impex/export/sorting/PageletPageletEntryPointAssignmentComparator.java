/*
 * Orders assignments from pagelets to pagelet entry points by the ID of the source pagelet. The
 * target entry point is ignored, so a sort keeps assignments of the same pagelet together but in
 * no defined order among themselves.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

import java.util.Comparator;

/**
 * Compares two instances of assignments between pagelets and pagelet entry points.
 */
public class PageletPageletEntryPointAssignmentComparator implements Comparator<Assignment<Pagelet, PageletEntryPoint>>
{
    @Override
    public int compare(Assignment<Pagelet, PageletEntryPoint> assignment0, Assignment<Pagelet, PageletEntryPoint> assignment1)
    {
        // The result depends only on the pagelet ID and never on the entry point.
        return comparePageletId(assignment0, assignment1);
    }

    private int comparePageletId(Assignment<Pagelet, PageletEntryPoint> assignment0, Assignment<Pagelet, PageletEntryPoint> assignment1)
    {
        // getFrom() gives the pagelet, and its ID may be null; compareString handles that case.
        String pageletID0 = assignment0.getFrom().getId();
        String pageletID1 = assignment1.getFrom().getId();
        
        return compareString(pageletID0, pageletID1);
    }

    private int compareString(String value0, String value1)
    {
        if (value0 == null || value1 == null)
        {
            // Null ranks first: (null, "p1") gives -1, ("p1", null) gives 1 and (null, null) gives
            // 0.
            return value0 == null ? (value1 == null ? 0 : -1) : 1;
        }
        else
        {
            return value0.compareTo(value1);
        }
    }
}
