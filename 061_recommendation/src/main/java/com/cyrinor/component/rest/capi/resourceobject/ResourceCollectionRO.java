/*
 * Gathers resource objects under a name and keeps them in the order they were added. The total is
 * held on its own: callers set it separately from the elements.
 */
package com.cyrinor.component.rest.capi.resourceobject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named collection of resource objects, with the total number of its elements.
 */
public class ResourceCollectionRO<T>
{
    private String name;

    private final List<T> elements = new ArrayList<>();

    /**
     * Not derived from the elements: it stays 0 until setTotal is called and may differ from their
     * count.
     */
    private int total;

    public ResourceCollectionRO(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void addElement(T element)
    {
        elements.add(element);
    }

    public List<T> getElements()
    {
        // Returns the live list, so changes the caller makes show up in this collection.
        return elements;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
}
