/* Stand-in of the host server's localization context: the locale that texts are looked up in. */
package com.cyrinor.beehive.core.capi.localization.context;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public final class LocalizationContext
{
    private final LocaleInformation locale;

    private LocalizationContext(LocaleInformation locale)
    {
        this.locale = locale;
    }

    /** A context for the locale; with none, texts are looked up in the lead locale. */
    public static LocalizationContext create(LocaleInformation locale)
    {
        return new LocalizationContext(locale);
    }

    public LocaleInformation getLocale()
    {
        return locale;
    }
}
