/*
 * Both directions build a new Cipher on each call, derive the key through keyBytes and turn any
 * crypto failure into null, so callers test for null rather than catch exceptions. Text is UTF-8
 * on both sides.
 */
package com.valsalio.framework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with Base64 (no line breaks) text. The key is the UTF-8 bytes of the key
 * string when they are 16, 24 or 32 bytes long; any other key string is reduced to the first 16
 * bytes of its SHA-256 digest (the server side must derive it the same way).
 */
public final class AesUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AesUtils() {
    }

    /**
     * Example: "abc" is 3 bytes and is hashed to a 16-byte AES-128 key, and a 32-character ASCII
     * string is used as it is for AES-256. Sixteen characters that include one two-byte character
     * make 17 bytes and are hashed. A null key is handled like an empty string.
     */
    static byte[] keyBytes(String key) {
        byte[] raw = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        if (raw.length == 16 || raw.length == 24 || raw.length == 32) {
            return raw;
        }
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(raw), 16);
        } catch (GeneralSecurityException e) {
            // Reached only if the platform lacks SHA-256, which Java requires every platform to
            // provide.
            throw new IllegalStateException(e);
        }
    }

    /** Ciphertext of data as Base64, or null when data is null or encryption fails. */
    public static String encrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Plain text of a Base64 ciphertext made by encrypt with the same key, or null when it does not decrypt. */
    public static String decrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            byte[] out = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
