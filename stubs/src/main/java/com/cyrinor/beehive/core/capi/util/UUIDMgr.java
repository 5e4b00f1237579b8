/* Stand-in of the host server's UUID manager: a UUID string is 24 characters, 18 random bytes in the URL-safe
   Base64 alphabet (letters, digits, '-' and '_'), as the parts that parse role IDs expect. */
package com.cyrinor.beehive.core.capi.util;

import java.security.SecureRandom;
import java.util.Base64;

public final class UUIDMgr
{
    private static final UUIDMgr INSTANCE = new UUIDMgr();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static UUIDMgr getInstance()
    {
        return INSTANCE;
    }

    public String createUUIDString()
    {
        byte[] bytes = new byte[18];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
