package com.valsalio.framework.utils;

import pinyin.CharUtils;

public class PinyinUtils {

    public static String charToString(char ch){
          return CharUtils.convertChar(ch);
    }

    public static String stringToStringUtil(String target) {
        return  CharUtils.convertString(target,"");
    }

    public static String getPinyin(String target) {
        return stringToStringUtil(target);
    }

    public static boolean isCharValid(char c){
        return CharUtils.isSupported(c);
    }
}
