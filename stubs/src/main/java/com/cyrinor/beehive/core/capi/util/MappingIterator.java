/* Stand-in of the host's mapping iterator: the elements of another iterator, each mapped by the mapper as it is
   read. Closing it closes the other iterator if that one can be closed. */
package com.cyrinor.beehive.core.capi.util;

import java.util.Iterator;

public class MappingIterator<S, T> implements Iterator<T>, AutoCloseable
{
    private final Iterator<? extends S> source;
    private final ObjectMapper<? super S, ? extends T> mapper;

    public MappingIterator(Iterator<? extends S> source, ObjectMapper<? super S, ? extends T> mapper)
    {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext()
    {
        return source.hasNext();
    }

    @Override
    public T next()
    {
        return mapper.resolve(source.next());
    }

    @Override
    public void close() throws Exception
    {
        if (source instanceof AutoCloseable)
        {
            ((AutoCloseable)source).close();
        }
    }
}
