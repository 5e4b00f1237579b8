/* Stand-in of the host server's cache clear key of every object of a class. */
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

    @Override
    public String toString()
    {
        return "ClassCacheClearKey(" + identifiedClass.getName() + ")";
    }
}
