/* Stand-in of the host server's import element of a business object that import extensions may add
   elements to, by name, or as elements of their own, found by their class. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ExtensibleElementBusinessObject extends ElementBusinessObject
{
    private final Map<String, Object> extensionElements = new LinkedHashMap<>();

    public Map<String, Object> getExtensionElements()
    {
        return extensionElements;
    }

    private final List<Element> extensionElementList = new ArrayList<>();

    public void addExtensionElement(Element element)
    {
        extensionElementList.add(element);
    }

    /** The elements that extensions added, of the class. */
    public <T> Collection<T> getExtensionElements(Class<T> type)
    {
        List<T> result = new ArrayList<>();
        for (Element element : extensionElementList)
        {
            if (type.isInstance(element))
            {
                result.add(type.cast(element));
            }
        }
        return result;
    }

    public void clearExtensionElements()
    {
        extensionElements.clear();
        extensionElementList.clear();
    }
}
