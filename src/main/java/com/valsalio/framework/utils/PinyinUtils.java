/*
 * Thin wrappers over pinyin.CharUtils: single-character conversion, whole-string conversion with
 * an empty separator, and a support check; stringToStringUtil and getPinyin make the identical
 * call.
 */
package com.valsalio.framework.utils;

import pinyin.CharUtils;

public class PinyinUtils {

    public static String charToString(char ch){
          return CharUtils.convertChar(ch);
    }

    public static String stringToStringUtil(String target) {
        return  CharUtils.convertString(target,"");
    }

    /** The text's pinyin, syllables run together (the sort/index key of a name). */
    public static String getPinyin(String text) {
        return CharUtils.convertString(text, "");
    }

    public static boolean isCharValid(char c){
        return CharUtils.isSupported(c);
    }
}
