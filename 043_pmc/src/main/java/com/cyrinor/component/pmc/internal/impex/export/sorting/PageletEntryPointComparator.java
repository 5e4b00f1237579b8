/*
 * Orders pagelet entry points by ID in case-sensitive string order.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

import java.util.Comparator;

/**
 * Compares two instances of pagelet entry points.
 */
public class PageletEntryPointComparator implements Comparator<PageletEntryPoint>
{
    @Override
    public int compare(PageletEntryPoint pep0, PageletEntryPoint pep1)
    {
        // The IDs are compared as they are, with no null handling, unlike the assignment
        // comparators.
        String s0 = pep0.getId();
        String s1 = pep1.getId();
        
        return s0.compareTo(s1);
    }
}
