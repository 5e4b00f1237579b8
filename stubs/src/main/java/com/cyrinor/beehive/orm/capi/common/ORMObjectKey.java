/* Stand-in of the host ORM's primary key base class. The in-memory engine reads a key's fields as the
   key attributes of the object it identifies. A key is the cache clear key of its object. */
package com.cyrinor.beehive.orm.capi.common;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ORMObjectKey implements Serializable, com.cyrinor.beehive.cache.capi.common.CacheClearKey
{
    private static final long serialVersionUID = 1L;

    /** The key's field values by field name, read by the in-memory engine. */
    public Map<String, Object> keyAttributes()
    {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Class<?> c = getClass(); c != ORMObjectKey.class && c != null; c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                if (!Modifier.isStatic(f.getModifiers()))
                {
                    try
                    {
                        f.setAccessible(true);
                        result.putIfAbsent(f.getName(), f.get(this));
                    }
                    catch(IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + keyAttributes().values();
    }
}
