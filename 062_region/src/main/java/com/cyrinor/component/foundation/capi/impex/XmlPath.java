package com.cyrinor.component.foundation.capi.impex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.xml.namespace.QName;

/**
 * A path of XML element names, from an ancestor down to an element. A mutable path follows the
 * elements that a SAX handler is in: add the name of an element when it starts, remove it when it
 * ends.
 */
public final class XmlPath
{
    private final List<QName> names;
    private final boolean mutable;

    private XmlPath(List<QName> names, boolean mutable)
    {
        this.names = names;
        this.mutable = mutable;
    }

    public static XmlPath newInstance(QName... names)
    {
        // List.of copies the given names into an unmodifiable list and rejects a null name with a
        // NullPointerException. checkMutable guards every change before the list itself would
        // refuse it.
        return new XmlPath(List.of(names), false);
    }

    public static XmlPath newMutableInstance()
    {
        return new XmlPath(new ArrayList<>(), true);
    }

    private void checkMutable()
    {
        if (!mutable)
        {
            throw new UnsupportedOperationException("The path " + this + " cannot be changed");
        }
    }

    /** Appends the name of the element that starts. */
    public void add(QName name)
    {
        checkMutable();
        names.add(name);
    }

    /** Removes the last occurrence of the name of the element that ends. */
    public void remove(QName name)
    {
        checkMutable();
        // Taking the last occurrence pops the innermost element when elements of one name nest,
        // e.g. [a, b, a] minus a gives [a, b]. A name not in the path changes nothing.
        int i = names.lastIndexOf(name);
        if (i >= 0)
        {
            names.remove(i);
        }
    }

    public int size()
    {
        return names.size();
    }

    public QName[] toArray(QName[] array)
    {
        return names.toArray(array);
    }

    /** Whether this path holds every name of the other one. */
    public boolean containsAll(XmlPath other)
    {
        // Order and repeats are ignored: [a, b] holds all of [b, a, a].
        return names.containsAll(other.names);
    }

    /** Whether this path ends with the other one. */
    public boolean endsWith(XmlPath other)
    {
        // A negative offset means the other path is longer, which gives false before subList could
        // throw.
        int offset = names.size() - other.names.size();
        return offset >= 0 && names.subList(offset, names.size()).equals(other.names);
    }

    /**
     * Whether the path of an element (its ancestors and itself, outermost first) ends with this path.
     */
    public boolean matches(List<QName> elementAndAncestors)
    {
        // Same check as endsWith with the roles swapped: [x, a, b] matches the path [a, b], and
        // [b] alone does not.
        int offset = elementAndAncestors.size() - names.size();
        return offset >= 0 && elementAndAncestors.subList(offset, elementAndAncestors.size()).equals(names);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof XmlPath && names.equals(((XmlPath)o).names);
    }

    @Override
    public int hashCode()
    {
        // The hash follows the names, so a mutable path changes its hash as elements start and
        // end. It must not sit as a key in a hash map while it changes.
        return Objects.hash(names);
    }

    @Override
    public String toString()
    {
        return Arrays.toString(names.toArray());
    }
}
