/* Stand-in of the host server's UUID codec: the text form of a UUID is its bytes in Base64 with '-' and '_'
   for '+' and '/' and without padding; decode gives the bytes back. */
package com.cyrinor.beehive.core.internal.util;

import java.util.Base64;

public final class UUIDCodec
{
    private UUIDCodec()
    {
    }

    public static String encode(byte[] raw)
    {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
    }

    public static byte[] decode(String uuid)
    {
        return Base64.getUrlDecoder().decode(uuid);
    }
}
