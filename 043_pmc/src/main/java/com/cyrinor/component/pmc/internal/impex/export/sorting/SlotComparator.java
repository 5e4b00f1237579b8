/*
 * Orders slots by their definition qualified name, compared as case-sensitive strings.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.capi.pagelet.Slot;

import java.util.Comparator;

/**
 * Compares two instances of slots.
 */
public class SlotComparator implements Comparator<Slot>
{
    @Override
    public int compare(Slot slot0, Slot slot1)
    {
        // Slots that share a definition name compare equal here.
        String s0 = slot0.getDefinitionQualifiedName();
        String s1 = slot1.getDefinitionQualifiedName();
        return s0.compareTo(s1);
    }
}
