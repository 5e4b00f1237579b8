/*
 * Orders attribute values by a string key: the lower-cased name, then an underscore and the locale
 * ID when one is set. The keys are compared with plain case-sensitive string order.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;

import java.util.Comparator;

/**
 * Compares two instances of attribute values.
 */
public class AttributeValuesComparator implements Comparator<AttributeValue>
{
    @Override
    public int compare(AttributeValue av0, AttributeValue av1)
    {
        String name0 = createCompareString(av0);
        String name1 = createCompareString(av1);
        return name0.compareTo(name1);
    }

    private String createCompareString(AttributeValue av)
    {
        // The key starts empty, so a value without a name gets only the locale part; for example,
        // name "Color" with locale "de_DE" gives "color_de_DE".
        String compareString = "";
        if (av.getName() != null)
        {
            compareString = av.getName().toLowerCase();
        }
        if (av.getLocaleID() != null)
        {
            compareString += "_" + av.getLocaleID();
        }
        return compareString;
    }
}
