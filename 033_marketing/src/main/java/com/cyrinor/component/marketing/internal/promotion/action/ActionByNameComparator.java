/*
 * Orders action IDs by their localized names, read from the localization provider under keys built
 * from KEY_PATTERN. Null IDs or missing names give 0, so such pairs count as equal.
 */
package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.Comparator;

/**
 * Sorts by name
 */
public class ActionByNameComparator implements Comparator<String>
{
    /**
     * Key pattern.
     */
    public static final String KEY_PATTERN = "action.%s.Name";

    @Override
    public int compare(final String id1, final String id2)
    {
        int retVal = 0;
        if (id1 != null && id2 != null)
        {
            final String name1 = getName(id1);
            final String name2 = getName(id2);
            if (name1 != null && name2 != null)
            {
                retVal = name1.compareTo(name2);
            }
        }
        return retVal;
    }

    /**
     * The provider is looked up again for every name, so each comparison does two lookups.
     */
    private String getName(final String id)
    {
        final LocalizationProvider provider = NamingMgr.getProvider(LocalizationProvider.class);
        return provider.getText(String.format(KEY_PATTERN, id));
    }

}
