/*
 * Orders placeholder definitions by ID in case-sensitive string order.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

import java.util.Comparator;

/**
 * Compares two instances of placeholder definitions.
 */
public class PlaceholderDefinitionComparator implements Comparator<PlaceholderDefinition>
{
    @Override
    public int compare(PlaceholderDefinition placeholderDef0, PlaceholderDefinition placeholderDef1)
    {
        // Ordering uses String.compareTo, so digits sort before letters and upper case sorts
        // before lower case.
        String s0 = placeholderDef0.getId();
        String s1 = placeholderDef1.getId();
        return s0.compareTo(s1);
    }
}
