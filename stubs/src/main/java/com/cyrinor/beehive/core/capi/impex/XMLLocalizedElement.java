/* Stand-in of the host server's imported custom attribute: its values by language. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.LinkedHashMap;
import java.util.Map;

public class XMLLocalizedElement
{
    private final Map<String, XMLElement> elements = new LinkedHashMap<>();

    public Map<String, XMLElement> getElements()
    {
        return elements;
    }

    /** Puts the value of the attribute in the language (its locale ID). */
    public void put(String name, String value, String localeID, boolean localized, int type)
    {
        elements.put(localeID, new XMLElement(name, localeID, localized, type, ImportMode.INITIAL, value));
    }

    public void clear()
    {
        elements.clear();
    }

    /** The element of the language (its locale ID), or null. */
    public XMLElement get(String localeID)
    {
        return getElements().get(localeID);
    }
}
