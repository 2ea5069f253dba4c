/*
 * Encrypts UTF-8 text with AES-128, keyed by the 16-byte MD5 digest of the key string.
 */
package app.device.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * AES with the MD5 digest of the key.
     */
    public static byte[] encrypt(String text, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        // No IV is used, so equal text and key give equal output; padding turns 5 bytes into 16
        // and 16 bytes into 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
