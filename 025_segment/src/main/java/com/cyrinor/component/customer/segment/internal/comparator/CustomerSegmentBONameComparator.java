/*
 * Orders customer segments by name in the locale of the current request, using String.compareTo,
 * so the ordering is case-sensitive and by character code. A segment with a null name sorts before
 * one that has a name, and two null names compare equal. A current request must exist whenever
 * compare runs.
 */
package com.cyrinor.component.customer.segment.internal.comparator;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;

import java.util.Comparator;

/**
 * Provides method to compare different customer segment business objects based on names.
 */
public class CustomerSegmentBONameComparator implements Comparator<CustomerSegmentBO>
{

    @Override
    public int compare(CustomerSegmentBO o1, CustomerSegmentBO o2)
    {
        LocaleInformation localeInformation = Request.getCurrent().getLocale();
        String name1 = o1.getName(localeInformation);
        String name2 = o2.getName(localeInformation);
        if (name1 != null && name2 != null)
        {
            return name1.compareTo(name2);
        }
        if (name1 != null)
        {
            return 1;
        }
        if (name2 != null)
        {
            return -1;
        }
        return 0;
    }
}
