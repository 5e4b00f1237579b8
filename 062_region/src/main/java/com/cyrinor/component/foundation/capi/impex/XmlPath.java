package com.cyrinor.component.foundation.capi.impex;

import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * The path of an XML element: the qualified names of the element and of the ancestors named before it, outermost
 * first. An element lies on the path when its own name and the names of its nearest ancestors end with the path.
 */
public final class XmlPath
{
    private final List<QName> names;

    private XmlPath(QName... names)
    {
        this.names = Arrays.asList(names);
    }

    public static XmlPath newInstance(QName... names)
    {
        return new XmlPath(names);
    }

    /**
     * Whether the element whose own and ancestors' names are given (outermost first) lies on this path.
     */
    public boolean matches(List<QName> elementAndAncestors)
    {
        int offset = elementAndAncestors.size() - names.size();
        return offset >= 0 && elementAndAncestors.subList(offset, elementAndAncestors.size()).equals(names);
    }

    @Override
    public String toString()
    {
        return names.toString();
    }
}
