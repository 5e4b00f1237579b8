/* Stand-in of the host server's locale: an ID such as en_US and its Java locale. */
package com.cyrinor.beehive.core.capi.localization;

import java.util.Locale;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public class LocaleInformation
{
    private final String localeID;

    public LocaleInformation(String localeID)
    {
        this.localeID = localeID;
    }

    public String getLocaleID()
    {
        return localeID;
    }

    public Locale getJavaLocale()
    {
        return Locale.forLanguageTag(localeID.replace('_', '-'));
    }

    /** A regional setting of the locale: the server setting locale.<locale ID>.<name>, else <name>. */
    public String getRegionalAttribute(String name)
    {
        return com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr.getServerString("locale." + localeID + "." + name,
                        com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr.getServerString(name, null));
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof LocaleInformation && ((LocaleInformation)o).localeID.equals(localeID);
    }

    @Override
    public int hashCode()
    {
        return localeID.hashCode();
    }

    @Override
    public String toString()
    {
        return localeID;
    }

    /** The locale ID as XML writes it (xml:lang): with '-' in place of '_'. */
    public String getXMLLocaleID()
    {
        return localeID.replace('_', '-');
    }

    /** Whether this is the server's lead locale. */
    public boolean isLeadLocale()
    {
        return equals(NamingMgr.getManager(LocaleMgr.class).getLeadLocale());
    }
}
