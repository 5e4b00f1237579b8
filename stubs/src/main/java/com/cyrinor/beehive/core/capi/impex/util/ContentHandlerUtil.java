/* Stand-in of the host server's content handler helpers. */
package com.cyrinor.beehive.core.capi.impex.util;

public final class ContentHandlerUtil
{
    private ContentHandlerUtil()
    {
    }

    /** The locale ID of an xml:lang value (en-US gives en_US); without one, the default locale ID. */
    public static String decodeLanguage(String lang, String defaultLocaleID)
    {
        return lang == null || lang.trim().isEmpty() ? defaultLocaleID : lang.trim().replace('-', '_');
    }
}
