/* Stand-in of the host's extension factory base class. A factory declares its extension ID and extension
   class in the constants EXTENSION_ID and EXTENSION_CLASS, which this base class reads. */
package com.cyrinor.beehive.businessobject.capi;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class AbstractBusinessObjectExtensionFactory<T extends BusinessObject> implements BusinessObjectExtensionFactory<T>
{
    private Object constant(String name)
    {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers()))
                {
                    f.setAccessible(true);
                    return f.get(null);
                }
            }
            catch(NoSuchFieldException e)
            {
                // look in the superclass
            }
            catch(IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Override
    public String getExtensionID()
    {
        return (String)constant("EXTENSION_ID");
    }

    @Override
    public Class<?> getExtensionClass()
    {
        return (Class<?>)constant("EXTENSION_CLASS");
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
        return getExtendedType().isInstance(object);
    }
}
