/* Stand-in of the host server's object path strategy that asks its lookups in turn: the first that finds the
   element wins (the host's mode number is kept; the stand-in has one mode). */
package com.cyrinor.beehive.core.internal.objectpath;

import java.util.ArrayList;
import java.util.List;

public class FallbackLookupStrategy implements LookupStrategy
{
    private final int mode;
    private final List<LookupStrategy> methods = new ArrayList<>();

    public FallbackLookupStrategy(int mode)
    {
        this.mode = mode;
    }

    public void addFallbackMethod(LookupStrategy method)
    {
        methods.add(method);
    }

    @Override
    public Object lookup(Object object, String name)
    {
        for (LookupStrategy method : methods)
        {
            Object found = method.lookup(object, name);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return "FallbackLookupStrategy(" + mode + ")" + methods;
    }
}
