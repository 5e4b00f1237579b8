/* Stand-in of the host's constructor return mapping of a named query: a query step
   `map com.cyrinor.standin.ConstructorMapper Class=<class>` resolves each result to a new object of that class, made
   by its public constructor of one argument that takes the result. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;

import java.lang.reflect.Constructor;

public class ConstructorMapper implements ObjectMapper<Object, Object>
{
    private Class<?> type;

    public void setClass(String name) throws ClassNotFoundException
    {
        type = Class.forName(name);
    }

    @Override
    public Object resolve(Object source)
    {
        for (Constructor<?> constructor : type.getConstructors())
        {
            if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInstance(source))
            {
                try
                {
                    return constructor.newInstance(source);
                }
                catch(ReflectiveOperationException e)
                {
                    throw new IllegalStateException("Cannot make a " + type.getName() + " of " + source, e);
                }
            }
        }
        throw new IllegalArgumentException("No constructor of " + type.getName() + " takes " + source);
    }
}
