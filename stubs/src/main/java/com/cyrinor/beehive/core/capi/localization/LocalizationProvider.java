/* Stand-in of the host server's localization provider: texts by key from the localization resources that
   the parts ship, localizations/<name>_<locale ID>.properties (the context's locale, else the lead locale). */
package com.cyrinor.beehive.core.capi.localization;

import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

import com.google.common.reflect.ClassPath;

@Singleton
public class LocalizationProvider
{
    private final Map<String, Properties> texts = new ConcurrentHashMap<>();

    /** The text of the key in the context's locale, or null if no localization resource holds it. */
    public String getText(LocalizationContext context, String key)
    {
        LocaleInformation locale = context == null || context.getLocale() == null
                        ? NamingMgr.getManager(LocaleMgr.class).getLeadLocale() : context.getLocale();
        return locale == null ? null : texts.computeIfAbsent(locale.getLocaleID(), this::load).getProperty(key);
    }

    private Properties load(String localeID)
    {
        Properties result = new Properties();
        try
        {
            for (ClassPath.ResourceInfo r : ClassPath.from(getClass().getClassLoader()).getResources())
            {
                if (r.getResourceName().startsWith("localizations/") && r.getResourceName().endsWith("_" + localeID + ".properties"))
                {
                    URL url = r.url();
                    try (InputStream in = url.openStream())
                    {
                        result.load(in);
                    }
                }
            }
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return result;
    }
}
