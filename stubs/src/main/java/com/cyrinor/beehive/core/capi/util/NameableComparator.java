/* Stand-in of the host server's comparator of nameable objects: by display name in a locale, falling back
   to the display name without a locale. */
package com.cyrinor.beehive.core.capi.util;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Comparator;

public class NameableComparator<T extends Nameable> implements Comparator<T>
{
    private final LocaleInformation locale;

    private NameableComparator(LocaleInformation locale)
    {
        this.locale = locale;
    }

    public static <T extends Nameable> NameableComparator<T> withLocaleFallback(LocaleInformation locale)
    {
        return new NameableComparator<>(locale);
    }

    private String name(T t)
    {
        String name = t.getDisplayName(locale);
        return name != null ? name : String.valueOf(t.getDisplayName());
    }

    @Override
    public int compare(T a, T b)
    {
        return name(a).compareToIgnoreCase(name(b));
    }
}
