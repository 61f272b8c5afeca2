/*
 * A static utility. The key's UTF-8 bytes go through MD5, and each of the 16 digest bytes becomes
 * two lowercase hex digits, so every result is 32 characters long.
 */
package app.keys;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The key the caches (app.cache) store an entry under: the MD5 of the raw key, in hex. */
public final class KeyHasher {
    private KeyHasher() {
    }

    public static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff stops sign extension, so byte -1 prints as ff and not as
                // ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
