/* Stand-in of the host server's object path lookup of custom attributes: the attribute of that name of an
   extensible object (the host's mode number is kept; the stand-in has one mode). */
package com.cyrinor.beehive.core.internal.objectpath;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

public class ExtensibleObjectLookup implements LookupStrategy
{
    private final int mode;

    public ExtensibleObjectLookup(int mode)
    {
        this.mode = mode;
    }

    @Override
    public Object lookup(Object object, String name)
    {
        return object instanceof ExtensibleObject ? ((ExtensibleObject)object).getAttribute(name) : null;
    }

    @Override
    public String toString()
    {
        return "ExtensibleObjectLookup(" + mode + ")";
    }
}
