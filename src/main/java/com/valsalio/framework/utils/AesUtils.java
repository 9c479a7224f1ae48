package com.valsalio.framework.utils;

/**
 * AES of the signed request bodies: AES/ECB/PKCS5Padding with the UTF-8 key, Base64 on one line.
 */
public class AesUtils {

    public static String encrypt(String data, String key) {
        String encrypted = CryptoUtils.aesEncrypt(data, key);
        return encrypted == null ? null : encrypted.replace("\n", "");
    }
}
