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

    /** The language of the locale (ISO 639), e.g. en. */
    public String getLanguage()
    {
        return getJavaLocale().getLanguage();
    }

    /** The currency of the locale's country (its ISO code), or null if it has none. */
    public String getCurrencyCode()
    {
        try
        {
            java.util.Currency currency = java.util.Currency.getInstance(getJavaLocale());
            return currency == null ? null : currency.getCurrencyCode();
        }
        catch(IllegalArgumentException e)
        {
            return null;
        }
    }

    /** The format of amounts of money (Money) in the locale: the amount with its currency's symbol. */
    public java.text.Format getMoneyFormat()
    {
        return new java.text.Format()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public StringBuffer format(Object money, StringBuffer to, java.text.FieldPosition position)
            {
                com.cyrinor.beehive.foundation.quantity.Money m = (com.cyrinor.beehive.foundation.quantity.Money)money;
                java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance(getJavaLocale());
                format.setCurrency(java.util.Currency.getInstance(m.getCurrencyMnemonic()));
                return format.format(m.getValue(), to, position);
            }

            @Override
            public Object parseObject(String source, java.text.ParsePosition position)
            {
                throw new UnsupportedOperationException("Money is not parsed by this format");
            }
        };
    }
}
