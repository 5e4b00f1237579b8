/*
 * Orders assignments from pagelet entry points to view contexts by the ID of the source entry
 * point. The view context takes no part, so two assignments of one entry point to different view
 * contexts compare equal.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

import java.util.Comparator;

/**
 * Compares two instances of assignments between pagelet entry points
 *  and view contexts.
 */
public class PageletEntryPointViewContextAssignmentComparator implements Comparator<Assignment<PageletEntryPoint, ViewContext>>
{
    @Override
    public int compare(Assignment<PageletEntryPoint, ViewContext> assignment0, Assignment<PageletEntryPoint, ViewContext> assignment1)
    {
        // getFrom() is the entry point side of the assignment, and null IDs are left to
        // compareString.
        String pageletentrypointID0 = assignment0.getFrom().getId();
        String pageletentrypointID1 = assignment1.getFrom().getId();
        
        return compareString(pageletentrypointID0, pageletentrypointID1);
    }

    private int compareString(String value0, String value1)
    {
        if (value0 == null || value1 == null)
        {
            // A null ID sorts before any other; (null, "e1") gives -1 and two nulls give 0.
            return value0 == null ? (value1 == null ? 0 : -1) : 1;
        }
        else
        {
            return value0.compareTo(value1);
        }
    }
}
