/*
 * Both public methods share digest() and differ only in the case of the hex letters.
 */
package com.valsalio.framework.view.combinebitmap.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of strings, as hex. */
public final class HashUtil {

    private HashUtil() {
    }

    private static byte[] digest(String text) {
        try {
            // String.valueOf turns null into the text "null", so a null input hashes that
            // four-letter string. Java platforms are required to support MD5, so the catch only
            // wraps a checked exception.
            return MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, boolean upper) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff formats negative bytes as two digits; for example, byte -1 becomes
            // "ff".
            sb.append(String.format(upper ? "%02X" : "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** MD5 of the text as upper-case hex. */
    public static String md5(String text) {
        return hex(digest(text), true);
    }

    /** MD5 of the text as lower-case hex, used as a file name key. */
    public static String hash(String text) {
        return hex(digest(text), false);
    }
}
