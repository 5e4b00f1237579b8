/*
 * Orders pagelet assignments by ID, treating every argument as a PageletPlaceholderAssignmentPO.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;

import java.util.Comparator;

/**
 * Compares two instances of PageletPlaceholderAssignmentPO
 */
public class PageletPlaceholderAssignmentComparator implements Comparator<AbstractPageletAssignmentPO>
{
    @Override
    public int compare(AbstractPageletAssignmentPO assignment0, AbstractPageletAssignmentPO assignment1)
    {
        // The cast throws ClassCastException for any other AbstractPageletAssignmentPO subtype, so
        // the input must hold only placeholder assignments.
        String s0 = ((PageletPlaceholderAssignmentPO) assignment0).getId();
        String s1 = ((PageletPlaceholderAssignmentPO) assignment1).getId();
        return s0.compareTo(s1);
    }
}
