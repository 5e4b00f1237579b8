/* Stand-in of the host server's localization context: the locale that texts are looked up in. */
package com.cyrinor.beehive.core.capi.localization.context;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Request;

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

    /** A context for the locale of the current request; outside a request, texts are looked up in the lead locale. */
    public static LocalizationContext create()
    {
        Request request = Request.getCurrent();
        return new LocalizationContext(request == null ? null : request.getLocale());
    }

    public LocaleInformation getLocale()
    {
        return locale;
    }
}
