/* Stand-in of the host server's cache event: distributed on the "cache" channel when the server's caches
   are to be cleared; it may name the persistent classes (entity beans) whose objects changed. */
package com.cyrinor.beehive.core.internal.cache;

import java.io.Serializable;

public class CacheEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String[] affectedEntityBeans;

    public CacheEvent()
    {
        this("", new String[0]);
    }

    public CacheEvent(String name, String... affectedEntityBeans)
    {
        this.name = name;
        this.affectedEntityBeans = affectedEntityBeans;
    }

    public String[] getAffectedEntityBeans()
    {
        return affectedEntityBeans;
    }

    @Override
    public String toString()
    {
        return "CacheEvent(" + name + ")";
    }
}
