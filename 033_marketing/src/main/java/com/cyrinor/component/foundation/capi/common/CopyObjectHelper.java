package com.cyrinor.component.foundation.capi.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Copies the standard attributes of an object into another one of the same class: every value that a
 * setter of the object's own class takes and its getter returns, but for the setters named as excluded.
 */
public class CopyObjectHelper
{
    private final Object source;
    private final Collection<String> excludedMethods;

    public CopyObjectHelper(Object source, Collection<String> excludedMethods)
    {
        this.source = source;
        this.excludedMethods = excludedMethods;
    }

    public void copyStandardAttributesInto(Object target)
    {
        // Only the setters declared by the source's own class are copied, never inherited ones. A
        // setter must be named "set..." and take exactly one argument.
        for (Method setter : source.getClass().getDeclaredMethods())
        {
            if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1
                            || excludedMethods.contains(setter.getName()))
            {
                continue;
            }
            Method getter = getter(setter);
            // An attribute without a public getter of the setter's type is not copied.
            if (getter == null)
            {
                continue;
            }
            try
            {
                Object value = getter.invoke(source);
                // a set...Null(boolean) clears the attribute whatever its flag: only where the source's is null
                if (setter.getName().endsWith("Null") && Boolean.FALSE.equals(value))
                {
                    continue;
                }
                setter.invoke(target, value);
            }
            catch(IllegalAccessException | InvocationTargetException e)
            {
                // One failing setter stops the copy. Values already set on the target stay set.
                throw new IllegalStateException("Cannot copy by " + setter.getName(), e);
            }
        }
    }

    /** The public getter of the setter's attribute that returns the setter's type, or null. */
    private Method getter(Method setter)
    {
        // "setActive" gives "Active". getActive is tried before isActive, and the first one of the
        // setter's type is used.
        String attribute = setter.getName().substring(3);
        for (String prefix : new String[] { "get", "is" })
        {
            try
            {
                Method getter = source.getClass().getMethod(prefix + attribute);
                // The types must be equal, so an int setter needs an int getter, not Integer.
                if (getter.getReturnType().equals(setter.getParameterTypes()[0]))
                {
                    return getter;
                }
            }
            catch(NoSuchMethodException e)
            {
                // no getter of this form
            }
        }
        return null;
    }
}
