/*
 * Maps a file name to one of the type codes by its final extension, case-insensitively.
 * getFileIconResId then maps that code to a chat file icon, so one extension table drives both.
 * Names with no dot, or ending in a dot, are unknown.
 */
package com.valsalio.framework.utils;

import com.valsalio.framework.R;

import java.util.Locale;

/**
 * File type codes by extension: 1 spreadsheet, 2 presentation, 3 document, 4 text, 5 PDF,
 * 6 picture, 7 audio, 8 video, 0 anything else.
 */
public final class FileTypeUtil {
    public static final int UNKNOWN = 0;
    public static final int EXCEL = 1;
    public static final int PPT = 2;
    public static final int WORD = 3;
    public static final int TXT = 4;
    public static final int PDF = 5;
    public static final int PICTURE = 6;
    public static final int MUSIC = 7;
    public static final int VIDEO = 8;

    private FileTypeUtil() {
    }

    public static int getFileType(String fileName) {
        if (fileName == null) {
            return UNKNOWN;
        }
        // lastIndexOf picks the final extension: report.tar.gz reads as gz, and a.b.PDF as pdf.
        int dot = fileName.lastIndexOf('.');
        // A trailing dot would leave an empty extension, so it returns unknown early. A leading
        // dot still counts: ".txt" reads as txt.
        if (dot < 0 || dot == fileName.length() - 1) {
            return UNKNOWN;
        }
        // Locale.US keeps lowercasing stable across user locales.
        switch (fileName.substring(dot + 1).toLowerCase(Locale.US)) {
            case "xls": case "xlsx": case "csv": case "numbers":
                return EXCEL;
            case "ppt": case "pptx": case "key":
                return PPT;
            case "doc": case "docx": case "rtf": case "pages":
                return WORD;
            case "txt": case "log": case "md": case "json": case "xml":
                return TXT;
            case "pdf":
                return PDF;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return PICTURE;
            case "mp3": case "wav": case "aac": case "m4a": case "amr": case "flac": case "ogg":
                return MUSIC;
            case "mp4": case "mov": case "avi": case "mkv": case "3gp": case "wmv": case "flv":
                return VIDEO;
            default:
                return UNKNOWN;
        }
    }

    public static int getFileIconResId(String fileName) {
        // Every code without its own case, including UNKNOWN, falls to the default icon.
        switch (getFileType(fileName)) {
            case EXCEL:
                return R.mipmap.chat_file_excel;
            case PPT:
                return R.mipmap.chat_file_ppt;
            case WORD:
                return R.mipmap.chat_file_word;
            case TXT:
                return R.mipmap.chat_file_txt;
            case PDF:
                return R.mipmap.chat_file_pdf;
            case PICTURE:
                return R.mipmap.chat_file_pic;
            case MUSIC:
                return R.mipmap.chat_file_music;
            case VIDEO:
                return R.mipmap.chat_file_voideo;
            default:
                return R.mipmap.chat_file_unknown;
        }
    }
}
