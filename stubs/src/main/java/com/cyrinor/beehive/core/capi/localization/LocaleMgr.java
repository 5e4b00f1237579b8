/* Stand-in of the host server's locale manager: the locales of the server configuration ("locales", the
   first is the lead locale). */
package com.cyrinor.beehive.core.capi.localization;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class LocaleMgr
{
    public Collection<LocaleInformation> getLocales()
    {
        List<LocaleInformation> result = new ArrayList<>();
        for (String id : ConfigurationMgr.getServerString("locales", "").split("[,\\s]+"))
        {
            if (!id.isEmpty())
            {
                result.add(new LocaleInformation(id));
            }
        }
        return result;
    }

    public Iterator<LocaleInformation> createLocaleIterator()
    {
        return getLocales().iterator();
    }

    public LocaleInformation getLeadLocale()
    {
        Collection<LocaleInformation> locales = getLocales();
        return locales.isEmpty() ? null : locales.iterator().next();
    }

    /** The server's locale of that ID, or null. */
    /** The locale information of the Java locale (its ID, e.g. en_US), or null. */
    public LocaleInformation getLocaleBy(java.util.Locale locale)
    {
        return getLocaleBy(locale.toString());
    }

    public LocaleInformation getLocaleBy(String localeID)
    {
        return getLocales().stream().filter(l -> l.getLocaleID().equals(localeID)).findFirst().orElse(null);
    }
}
