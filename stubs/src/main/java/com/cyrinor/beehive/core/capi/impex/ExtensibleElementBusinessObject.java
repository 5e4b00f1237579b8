/* Stand-in of the host server's import element of a business object that import extensions may add
   elements to, by name. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ExtensibleElementBusinessObject extends ElementBusinessObject
{
    private final Map<String, Object> extensionElements = new LinkedHashMap<>();

    public Map<String, Object> getExtensionElements()
    {
        return extensionElements;
    }

    public void clearExtensionElements()
    {
        extensionElements.clear();
    }
}
