/*
 * Orders locales by their XML locale ID, compared as case-sensitive strings.
 */
package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Comparator;

/**
 * Compares two instances of locales.
 */
public class LocaleComparator implements Comparator<LocaleInformation>
{
    @Override
    public int compare(LocaleInformation locale0, LocaleInformation locale1)
    {
        // String.compareTo orders by UTF-16 code units, so upper-case letters sort before
        // lower-case ones.
        String s0 = locale0.getXMLLocaleID();
        String s1 = locale1.getXMLLocaleID();
        return s0.compareTo(s1);
    }
}
