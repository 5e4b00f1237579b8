/*
 * Orders pagelet definition constraints by their definition qualified name, placing constraints
 * without a name first.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;

import java.util.Comparator;

/**
 * Compares two instances of PageletDefinitionConstraintPO.
 */
public class PageletDefinitionConstraintComparator implements Comparator<PageletDefinitionConstraintPO>
{
    @Override
    public int compare(PageletDefinitionConstraintPO c0, PageletDefinitionConstraintPO c1)
    {
        String name0 = c0.getDefinitionQualifiedName();
        String name1 = c1.getDefinitionQualifiedName();
        return compareString(name0, name1);
    }
    
    private int compareString(String value0, String value1)
    {
        if (value0 == null || value1 == null)
        {
            // (null, null) gives 0, (null, "a") gives -1 and ("a", null) gives 1, so only pairs
            // where both values are set reach compareTo.
            return value0 == null ? (value1 == null ? 0 : -1) : 1;
        }
        else
        {
            return value0.compareTo(value1);
        }
    }
}
