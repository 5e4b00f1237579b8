/*
 * Orders pagelet user group assignments by their domain ID concatenated with their user group ID.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;

import java.util.Comparator;

/**
 * Compares two instances of PageletUserGroupAssignmentPO.
 */
public class PageletUserGroupAssignmentComparator implements Comparator<PageletUserGroupAssignmentPO>
{
    @Override
    public int compare(PageletUserGroupAssignmentPO assignment0, PageletUserGroupAssignmentPO assignment1)
    {
        // The two IDs are joined without a separator, so domain "D1" with group "G2" gives "D1G2".
        String s0 = assignment0.getDomainID() + assignment0.getUserGroupID();
        String s1 = assignment1.getDomainID() + assignment1.getUserGroupID();
        return s0.compareTo(s1);
    }
}
