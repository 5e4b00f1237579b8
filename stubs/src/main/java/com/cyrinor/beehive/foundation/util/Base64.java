/* Stand-in of the host's Base64 coding (RFC 2045, line breaks ignored when decoding), on java.util.Base64. */
package com.cyrinor.beehive.foundation.util;

import java.nio.charset.StandardCharsets;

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
        return java.util.Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
    }
}
