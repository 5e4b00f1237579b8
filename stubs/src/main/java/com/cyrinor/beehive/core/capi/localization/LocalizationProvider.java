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

    /** The text of the key in the context's locale, or null if no localization resource holds it (or no key is given). */
    public String getText(LocalizationContext context, String key)
    {
        if (key == null)
        {
            return null;
        }
        LocaleInformation locale = context == null || context.getLocale() == null
                        ? NamingMgr.getManager(LocaleMgr.class).getLeadLocale() : context.getLocale();
        return locale == null ? null : texts.computeIfAbsent(locale.getLocaleID(), this::load).getProperty(key);
    }

    /** The text of the key with its {0}, {1}, ... replaced by the parameters, or null. */
    public String getText(LocalizationContext context, String key, Object... parameters)
    {
        String text = getText(context, key);
        return text == null || parameters.length == 0 ? text : java.text.MessageFormat.format(text, parameters);
    }

    /** The text of the key in the locale of the current request. */
    public String getText(String key)
    {
        return getText(getDefaultLocalizationContext(), key);
    }

    /** The context of the locale of the current request (none: the lead locale). */
    public LocalizationContext getDefaultLocalizationContext()
    {
        return LocalizationContext.create();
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
