/*
 * Provides AES encryption of strings to Base64 text and back, random alphanumeric strings, and
 * salted MD5 hex digests. The two AES methods mirror each other: UTF-8 text is encrypted with the
 * key text's UTF-8 bytes used directly as the key and the result is Base64 encoded, and decryption
 * reverses those steps. The key must therefore be 16, 24 or 32 bytes; generateRandomKey's 24 ASCII
 * characters give a 24-byte key.
 */
package com.valsalio.framework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static final String UTF8_CHARSET_NAME = "utf-8";
    public static final String AES_ALGORITHM = "AES";
    public static final String MD5_ALGORITHM = "MD5";
    public static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Any failure, whether a wrong key length, malformed Base64, bad padding or a null argument,
     * is swallowed and yields the empty string.
     */
    public static String aesDecrypt(String data, String key) {
        String decryptStr = "";
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec sKeySpec = new SecretKeySpec(keyBytes ,AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);// 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec);
            // Base64.DEFAULT decoding accepts the line breaks that aesEncrypt's DEFAULT encoding
            // inserts into longer output.
            byte[] raw = Base64.decode( data.getBytes(), Base64.DEFAULT);
            byte[] original = cipher.doFinal(raw);
            decryptStr  = new String(original, UTF8_CHARSET_NAME);
        } catch (Exception e) {
        }
        return decryptStr;
    }

    /**
     * Returns null on any failure, unlike aesDecrypt which returns the empty string.
     */
    public static String aesEncrypt(String data, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec sKeySpec = new SecretKeySpec(keyBytes, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);// 创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);// 初始化
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF8_CHARSET_NAME));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    public static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String generateRandomKey() {
        return generateRandomString(24);
    }

    public static String generateRandomString(int len) {
        StringBuffer sb = new StringBuffer();
        Random r = new SecureRandom();
        for (int i = 0; i < len; i++) {
            // The bound 62 equals ALPHABET's length, so every character can be picked.
            sb.append(ALPHABET.charAt(r.nextInt(62)));
        }
        return sb.toString();
    }

    public static String md5Hex(String input, String salt, boolean uppercase) {
        // String concatenation turns a null input or salt into the text null.
        String sourceStr = input + salt;
        StringBuilder sb = new StringBuilder(32);
        try {
            MessageDigest md = MessageDigest.getInstance(MD5_ALGORITHM);
            byte[] signBytes = md.digest(sourceStr.getBytes(UTF8_CHARSET_NAME));
            for (int i = 0; i < signBytes.length; i++) {
                // OR-ing with 0x100 forces three hex digits so substring(1, 3) keeps two with any
                // leading zero: byte 0x0A becomes 0x10A, "10a", then "0a"; the 16 digest bytes
                // give 32 characters.
                sb.append((uppercase ? Integer.toHexString((0x100 | (signBytes[i] & 0xFF))).toUpperCase() : Integer.toHexString((0x100 | (signBytes[i] & 0xFF)))).substring(1, 3));

            }
        } catch (Exception e) {
            return null;
        }
        return sb.toString();
    }
}
