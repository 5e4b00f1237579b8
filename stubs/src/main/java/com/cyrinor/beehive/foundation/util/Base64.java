/* Stand-in of the host's Base64 codec (that of the JDK). */
package com.cyrinor.beehive.foundation.util;

public final class Base64
{
    private Base64()
    {
    }

    public static String encode(byte[] data)
    {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text)
    {
        return java.util.Base64.getDecoder().decode(text);
    }
}
