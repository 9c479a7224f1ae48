/*
 * Measures files and directory trees in bytes and turns byte counts into text or numbers in a
 * chosen unit, using 1024 as the step between units. The path-based entry points build a File and
 * pick either a recursive directory sum or a single-file size. They catch any failure by printing
 * and logging it, keep a size of 0, and then return the count or hand it to formatFileSize or
 * convertSize. The byte-level methods throw instead, so a failure anywhere inside a directory tree
 * discards the whole total at the entry point. No state is shared; each formatting call creates
 * its own formatter.
 */
package com.valsalio.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.debug.Logger;

/**
 * 文件工具类
 * 文件单位转换
 * 文件格式化
 * 文件大小获取
 * 路径获取大小
 */

public class FileSizeUtils {
    // 文件大小单位
    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;

    // 文件单位转换
    public static double convertSize(long size, int UNIT) {

        // Rounds to two decimals through a formatted string; an unknown UNIT yields 0.0.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Example: 1536 bytes with UNIT_KB is 1.5, formatted as "1.50" and parsed back to 1.5; 500
        // bytes in UNIT_KB formats as ".49", which still parses as 0.49.
        switch (UNIT) {
            case UNIT_BYTE:
                return Double.valueOf(df.format((double) size));
            case UNIT_KB:
                return Double.valueOf(df.format(size / 1024.0));
            case UNIT_MB:
                return Double.valueOf(df.format(size / (1024.0 * 1024.0)));
            case UNIT_GB:
                return Double.valueOf(df.format(size / (1024.0 * 1024.0 * 1024.0)));
            default:
                return 0.00;
        }
    }

    // 文件格式化
    public static String formatFileSize(long size) {
        // Formats with US symbols for this call only.
        // "#.0" drops the leading zero: 512 bytes gives "512.0B", 100 bytes over 1024 gives
        // ".1KB".
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        String fileSizeString = "";
        // Zero and negative sizes both print as "0B"; each later branch divides by the largest
        // unit the size has reached, so 1572864 bytes falls in the MB branch and prints "1.5MB".
        if (size <= 0){
            fileSizeString = "0B";
        }else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            fileSizeString = df.format((double) size / (1024f * 1024f * 1024f)) + "GB";
        }
        return fileSizeString;
    }

    // 获取文件大小 带单位
    public static String getFormattedFileSize(String path) {

       File file = new File(path);
        long size = 0;
        try {

            // A path that does not exist is not a directory, so it reaches getFileSizeBytes, which
            // yields 0; it formats as "0B" without logging anything.
            if (file.isDirectory()){
                size = getDirectorySize(file);
            }else{
                size = getFileSizeBytes(file);
            }

        } catch (Exception e) {
            // Any exception leaves size at 0, so a failed read reaches the caller looking the same
            // as an empty file.
            e.printStackTrace();
            Logger.log("获取文件大小", "获取失败!");
        }
        return formatFileSize(size);
    }

    // 获取文件大小 不带单位
    public static double getFileSizeInUnit(String path, int UNIT) {

        File file = new File(path);
        long size = 0;
        try {
            // Same selection and fallback as getFormattedFileSize, but the count goes through
            // convertSize, so an unreadable path yields 0.0.
            if (file.isDirectory()){
                size = getDirectorySize(file);
            }else{
                size = getFileSizeBytes(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("获取文件大小", "获取失败!");
        }
        return convertSize(size, UNIT);
    }

    // 获取文件大小 Byte
    public static long getFileSizeBytes(File file) throws Exception {
        long size = 0;
        // A null or missing file counts as 0 bytes; the stream is opened only to read the size and
        // is closed by try-with-resources, and a failure to open it propagates to the caller.
        if (file != null && file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The channel size is the exact file size as a long.
                size = fis.getChannel().size(); // byte
            }

        }
        return size;
    }

    // 获取文件夹大小
    public static long getDirectorySize(File f) throws Exception {
        long size = 0;

        // Sums regular files recursively through every subdirectory; the first exception from any
        // entry propagates out and the partial sum is lost.
        if (f != null && f.exists()) {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);

                } else {
                    size = size + getFileSizeBytes(flist[i]);
                }
            }
        }
        return size;
    }

    // 获取路径下文件或文件夹大小
    public static long getPathSize(String path){
        File file = new File(path);
        long size = 0;
        try {
            // Existence is checked first, so a missing path never reaches the byte-level methods;
            // any failure still results in 0.
            if (file.exists()){
                if (file.isDirectory()){
                    // 文件夹
                    size = getDirectorySize(file);
                }else{
                    size = getFileSizeBytes(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("获取文件大小", "获取失败!");
        }
        return size;
    }

}
