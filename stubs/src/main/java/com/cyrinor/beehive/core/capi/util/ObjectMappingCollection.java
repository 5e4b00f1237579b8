/* Stand-in of the host server's collection of the mapped elements of an iterator or collection. */
package com.cyrinor.beehive.core.capi.util;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ObjectMappingCollection<S, T> extends AbstractCollection<T>
{
    private final List<T> elements = new ArrayList<>();

    public ObjectMappingCollection(Iterator<? extends S> source, ObjectMapper<? super S, ? extends T> mapper)
    {
        while (source.hasNext())
        {
            elements.add(mapper.resolve(source.next()));
        }
    }

    public ObjectMappingCollection(Collection<? extends S> source, ObjectMapper<? super S, ? extends T> mapper)
    {
        this(source.iterator(), mapper);
    }

    @Override
    public Iterator<T> iterator()
    {
        return elements.iterator();
    }

    @Override
    public int size()
    {
        return elements.size();
    }
}
