/*
 * encrypt and decrypt are the only logic here: they wrap AesUtils and mark ciphertext with a
 * prefix, so plain and encrypted values can be stored side by side. Every other static method
 * passes straight to decrypt. An encrypted value goes in and plain text comes out, whichever name
 * the caller uses.
 */
package com.valsalio.framework.utils;

/**
 * Encryption of stored texts (group announcements, QR payloads, and any message text or media
 * path the server hands over encrypted) with a key such as the channel id. encrypt writes
 * {@link #ENCRYPTED_PREFIX} + AesUtils ciphertext; every other method is "decrypt if encrypted":
 * it returns the plain text of an encrypted value and any other value unchanged (also when the
 * key does not fit). Mentions ([@userId]) are replaced by the callers from the message's AitInfo.
 */
public final class AitTextUtil {
    public static final String ENCRYPTED_PREFIX = "ENC1:";

    private AitTextUtil() {
    }

    public static String encrypt(String plain, String key) {
        if (plain == null) {
            return null;
        }
        String cipher = AesUtils.encrypt(plain, key);
        // When AesUtils returns null, the plain text comes back without the prefix, and decrypt
        // later passes it through unchanged.
        return cipher == null ? plain : ENCRYPTED_PREFIX + cipher;
    }

    public static String decrypt(String text, String key) {
        // isEncrypted decides which texts are decrypted. Only the prefix length is cut off before
        // the Base64 ciphertext is decrypted. If decryption fails, for example with a wrong key,
        // the whole input comes back with its prefix included.
        if (!StringCheckUtil.isEncrypted(text)) {
            return text;
        }
        String plain = AesUtils.decrypt(text.substring(ENCRYPTED_PREFIX.length()), key);
        return plain != null ? plain : text;
    }

    /** Announcement text as it is sent to the server (encrypted with the channel id). */
    public static String buildAnnouncementText(String text, String channelId) {
        return encrypt(text, channelId);
    }

    /**
     * This and every method below differ only in name: none of them replaces mentions or rewrites
     * paths, and each one returns decrypt(text, key).
     */
    public static String convertAitText(String text, String key) {
        return decrypt(text, key);
    }

    public static String convert(String text, String key) {
        return decrypt(text, key);
    }

    public static String convertAit(String text, String key) {
        return decrypt(text, key);
    }

    public static String formatAitText(String text, String key) {
        return decrypt(text, key);
    }

    public static String replaceAit(String text, String key) {
        return decrypt(text, key);
    }

    public static String replaceAitText(String text, String key) {
        return decrypt(text, key);
    }

    public static String replaceAitNames(String text, String key) {
        return decrypt(text, key);
    }

    public static String resolveAit(String text, String key) {
        return decrypt(text, key);
    }

    public static String decode(String text, String key) {
        return decrypt(text, key);
    }

    public static String resolvePath(String path, String key) {
        return decrypt(path, key);
    }

    public static String convertPath(String path, String key) {
        return decrypt(path, key);
    }

    public static String getRealUrl(String url, String key) {
        return decrypt(url, key);
    }

    public static String c(String text, String key) {
        return decrypt(text, key);
    }
}
