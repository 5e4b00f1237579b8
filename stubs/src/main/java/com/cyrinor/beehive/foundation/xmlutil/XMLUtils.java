/* Stand-in of the host's XML helpers: text as XML character data, with the five predefined entities. */
package com.cyrinor.beehive.foundation.xmlutil;

public final class XMLUtils
{
    private XMLUtils()
    {
    }

    public static String encodeXMLString(String text)
    {
        if (text == null)
        {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
