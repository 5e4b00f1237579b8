/* Stand-in of the host server's cache clear key of a class: the objects of that class changed. */
package com.cyrinor.beehive.cache.capi.common;

public class ClassCacheClearKey implements CacheClearKey
{
    private final Class<?> identifiedClass;

    public ClassCacheClearKey(Class<?> identifiedClass)
    {
        this.identifiedClass = identifiedClass;
    }

    public Class<?> getIdentifiedClass()
    {
        return identifiedClass;
    }
}
