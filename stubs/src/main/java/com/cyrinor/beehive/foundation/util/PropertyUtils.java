/* Stand-in of the host server's property helpers: a property key made of its parts. */
package com.cyrinor.beehive.foundation.util;

public final class PropertyUtils
{
    private PropertyUtils()
    {
    }

    /** The parts joined, in order. */
    public static String generatePropertyKey(String[] parts)
    {
        return String.join("", parts);
    }
}
