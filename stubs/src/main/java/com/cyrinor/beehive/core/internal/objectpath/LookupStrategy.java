/* Stand-in of the host server's object path lookups: finds the element of that name of an object, or null. */
package com.cyrinor.beehive.core.internal.objectpath;

public interface LookupStrategy
{
    Object lookup(Object object, String name);
}
