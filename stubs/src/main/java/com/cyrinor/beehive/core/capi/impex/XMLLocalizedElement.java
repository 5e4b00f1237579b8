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

    public void clear()
    {
        elements.clear();
    }
}
