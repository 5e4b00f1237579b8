/* Stand-in of the host server's language helper of imports: the locale ID of an xml:lang value. */
package com.cyrinor.beehive.core.capi.impex.util;

public final class LanguageImpexUtil
{
    private LanguageImpexUtil()
    {
    }

    /** The locale ID of the language (e.g. en-US gives en_US); none gives the default locale ID. */
    public static String decodeLanguage(String lang, String defaultLocaleID)
    {
        return ContentHandlerUtil.decodeLanguage(lang, defaultLocaleID);
    }
}
