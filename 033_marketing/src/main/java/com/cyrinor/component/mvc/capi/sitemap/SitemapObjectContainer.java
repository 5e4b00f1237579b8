package com.cyrinor.component.mvc.capi.sitemap;

/**
 * An object to be written to a sitemap, with the type under which the sitemap's configuration names it.
 */
public class SitemapObjectContainer<T>
{
    private final T object;
    private final Class<?> type;

    /**
     * The type need not be the object's own class; it is kept as given.
     */
    public SitemapObjectContainer(T object, Class<?> type)
    {
        this.object = object;
        this.type = type;
    }

    public T getObject()
    {
        return object;
    }

    public Class<?> getType()
    {
        return type;
    }
}
