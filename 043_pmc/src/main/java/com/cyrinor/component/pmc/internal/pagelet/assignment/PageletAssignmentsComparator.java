/*
 * Orders pagelet assignments by domain: the same object or two assignments from one domain compare
 * as 0, a gets -1 only when it is in the content domain given to the constructor and b is not, and
 * every other case gives 1.
 */
package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

import java.util.Comparator;

public class PageletAssignmentsComparator<T extends PageletAssignment> implements Comparator<T>
{

    private String contentDomainUUID;

    public PageletAssignmentsComparator(String contentDomainUUID)
    {
        this.contentDomainUUID = contentDomainUUID;
    }

    @Override
    public int compare(T a, T b)
    {
        if (a == b)
        {
            return 0;
        }
        String aUUID = a.getDomain().getUUID();
        String bUUID = b.getDomain().getUUID();
        if (aUUID.equals(bUUID))
        {
            return 0;
        }
        if (aUUID.equals(contentDomainUUID) & !bUUID.equals(contentDomainUUID))
        {
            return -1;
        }
        return 1;
    }
}
