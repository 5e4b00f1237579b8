/*
 * Orders pagelet constraints first by the domain name of their pagelet, then by the pagelet ID. A
 * null value, including a missing pagelet, sorts first.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;

import java.util.Comparator;

/**
 * Compares two instances of PageletConstraintPO.
 */
public class PageletConstraintComparator implements Comparator<PageletConstraintPO>
{
    @Override
    public int compare(PageletConstraintPO pc0, PageletConstraintPO pc1)
    {
        Pagelet pagelet0 = pc0.getPageletPO();
        Pagelet pagelet1 = pc1.getPageletPO();
        
        // A constraint with no pagelet contributes null to this comparison and to the ID
        // comparison below.
        int result = compareString(pagelet0 != null ? pagelet0.getDomain().getDomainName() : null, 
                                   pagelet1 != null ? pagelet1.getDomain().getDomainName() : null);
        if (result == 0)
        {
            // The pagelet ID only breaks ties between equal domain names, and two constraints
            // without a pagelet stay equal.
            result = compareString(pagelet0 != null ? pagelet0.getId() : null, pagelet1 != null ? pagelet1.getId() : null);
        }
        return result;
    }
    
    private int compareString(String value0, String value1)
    {
        if (value0 == null || value1 == null)
        {
            // Null ranks below any string: (null, "x") gives -1, ("x", null) gives 1 and (null,
            // null) gives 0.
            return value0 == null ? (value1 == null ? 0 : -1) : 1;
        }
        else
        {
            return value0.compareTo(value1);
        }
    }
}
