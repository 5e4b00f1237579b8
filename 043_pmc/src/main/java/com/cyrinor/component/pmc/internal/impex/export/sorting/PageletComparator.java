/*
 * Orders pagelets by ID in case-sensitive string order.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Comparator;

/**
 * Compares two instances of pagelets.
 */
public class PageletComparator implements Comparator<Pagelet>
{
    @Override
    public int compare(Pagelet pagelet0, Pagelet pagelet1)
    {
        // For example, "B1" sorts before "a1" because the code of 'B' is lower than that of 'a'.
        String s0 = pagelet0.getId();
        String s1 = pagelet1.getId();
        return s0.compareTo(s1);
    }
}
