/* Stand-in of the host server's import element of a business object that import extensions may add
   elements to, by name, or several of a class. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ExtensibleElementBusinessObject extends ElementBusinessObject
{
    private final Map<String, Object> extensionElements = new LinkedHashMap<>();
    private final List<Object> addedExtensionElements = new ArrayList<>();

    public Map<String, Object> getExtensionElements()
    {
        return extensionElements;
    }

    /** Adds an extension element (of which an element may have several of a class). */
    public void addExtensionElement(Object extensionElement)
    {
        addedExtensionElements.add(extensionElement);
    }

    /** The added extension elements of the class, in the order of adding. */
    public <T> Collection<T> getExtensionElements(Class<T> type)
    {
        List<T> result = new ArrayList<>();
        addedExtensionElements.stream().filter(type::isInstance).map(type::cast).forEach(result::add);
        return result;
    }

    public void clearExtensionElements()
    {
        extensionElements.clear();
        addedExtensionElements.clear();
    }
}
