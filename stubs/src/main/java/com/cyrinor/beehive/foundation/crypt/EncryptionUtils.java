/* Stand-in of the host server's encryption of strings (e.g. cookie values): AES of the UTF-8 text with the
   server's key, Base64 (URL-safe) encoded. The key is the server setting encryption.key (Base64 of 16 bytes),
   else a key made when the server starts, so that what it encrypted lasts as long as the server runs. */
package com.cyrinor.beehive.foundation.crypt;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionUtils
{
    private static SecretKeySpec key;

    private EncryptionUtils()
    {
    }

    private static synchronized SecretKeySpec key()
    {
        if (key == null)
        {
            String configured = ConfigurationMgr.getServerString("encryption.key", null);
            byte[] bytes = new byte[16];
            if (configured != null)
            {
                bytes = Base64.getDecoder().decode(configured);
            }
            else
            {
                new SecureRandom().nextBytes(bytes);
            }
            key = new SecretKeySpec(bytes, "AES");
        }
        return key;
    }

    public static String encryptString(String text)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.getUrlEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        catch(GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptString(String encrypted)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        }
        catch(GeneralSecurityException | IllegalArgumentException e)
        {
            throw new IllegalArgumentException("Not a string that the server encrypted", e);
        }
    }
}
