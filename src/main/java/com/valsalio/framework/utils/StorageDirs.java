/*
 * Resolves and creates the app's folders on first use and keeps the two base folders, rootDir and
 * appDir, in static fields that the getters share. initDirs picks a base: the FileUtils download
 * directory when external storage is mounted, and the app's internal files dir otherwise. If that
 * base is writable, it creates the root folder under it and an "app" folder under the root. Each
 * getter then derives its folder from those fields through getOrCreateDir, which creates missing
 * folders and turns a null parent into a null result. The download folder sits under app, the
 * attach, emoji, picture, sound, video and temp folders sit under download, and the log folder
 * sits under the root.
 */
package com.valsalio.framework.utils;

import android.os.Environment;

import java.io.File;

/**
 * Manage the app directories.
 */
public class StorageDirs {

    public static final String APP_DIR_NAME = "valsalio/";
    public static final String DOWNLOAD_DIR_NAME = "download/";
    public static final String TEMP_DIR_NAME = "temp/";
    public static final String ALBUM_DIR_NAME = "album/";
    public static final String ATTACH_DIR_NAME = "attach";
    public static final String PICTURE_DIR_NAME = "picture";
    public static final String SOUND_DIR_NAME = "sound";
    public static final String VIDEO_DIR_NAME = "video";
    public static final String EMOJI_DIR_NAME = "emoji";
    public static final String LOG_DIR_NAME = "log";

    public static final String SEPARATOR = File.separator;

    /**
     * Root directory.
     */
    public static File rootDir = null;

    /**
     * Root Application directory.
     */
    public static File appDir = null;

    /**
     * A file counts as present only when it exists with a non-zero length, so a zero-length file
     * reads as absent; the path is the attach folder's path joined by string concatenation with
     * the two names.
     */
    public static boolean hasAttachment(String folderName, String fileName) {
        String path = StorageDirs.getAttachDir() + SEPARATOR + folderName + SEPARATOR + fileName;
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            return true;
        }
        FileUtils.isExternalStorageMounted();
        return false;
    }

    /**
     * Null when external storage is not mounted. Otherwise creates "valsalio" under the
     * app-specific DCIM files dir.
     */
    public static File getExternalDir() {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), "valsalio");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * The mkdirs result is not checked, so the returned File may point to a folder that does not
     * exist; a null parent, as when no writable base was found, gives null.
     */
    public static File getOrCreateDir(File parent, String name) {
        File file = null;
        if (parent != null) {
            file = new File(parent, name);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    public static File getAttachDir() {
        return getOrCreateDir(getDownloadDir(), ATTACH_DIR_NAME);
    }

    public static File getEmojiDir() {
        return getOrCreateDir(getDownloadDir(), EMOJI_DIR_NAME);
    }

    public static File getDownloadDir() {
        // Runs initDirs lazily; while the base stays unwritable, appDir remains null, so this
        // returns null and the next call tries initDirs again.
        if (null == appDir) {
            StorageDirs.initDirs();
        }
        return getOrCreateDir(appDir, DOWNLOAD_DIR_NAME);
    }

    public static File getPictureDir() {
        return getOrCreateDir(getDownloadDir(), PICTURE_DIR_NAME);
    }

    public static File getSoundDir() {
        return getOrCreateDir(getDownloadDir(), SOUND_DIR_NAME);
    }

    public static File getVideoDir() {
        return getOrCreateDir(getDownloadDir(), VIDEO_DIR_NAME);
    }

    /**
     * Calls getPath on the result, so a root folder must already have been resolved.
     */
    public static String getLogPath() {
        return getOrCreateDir(getRootDir(), LOG_DIR_NAME).getPath();
    }

    /**
     * Temp lives under the download folder, not directly under appDir.
     */
    public static File getTempDir() {
        if (null == appDir) {
            StorageDirs.initDirs();
        }
        return getOrCreateDir(getDownloadDir(), TEMP_DIR_NAME);
    }

    public static File getRootDir() {
        if (null == appDir) {
            StorageDirs.initDirs();
        }
        return rootDir;
    }

    public static void initDirs() {
        // Only the first successful call picks the base; later calls skip straight to making sure
        // the child folders exist.
        if (null == appDir) {
            File tmp = null;
            if (FileUtils.isExternalStorageMounted()) { // If external storage is
                                                        // mounted, use the SD
                                                        // card.
                tmp = FileUtils.getDownloadDirectory();
            } else {
                tmp = AppContext.getContext().getFilesDir();
            }
            // An unwritable or null base leaves both fields null, so every getter built on them
            // returns null.
            if (null != tmp && tmp.canWrite()) {
                rootDir = getOrCreateDir(tmp, APP_DIR_NAME);
                appDir = getOrCreateDir(rootDir, "app");
            }
        }
        // When the base was not writable there is nothing to create below it.
        if (null == appDir) {
            return;
        }
        // appDir is set by this point, so these getters do not re-enter initDirs; they only make
        // sure each folder exists, plus the separate external folder.
        getTempDir();
        getExternalDir();
        getPictureDir();
        getSoundDir();
        getVideoDir();
        getAttachDir();
    }

    /**
     * Same existence and non-zero length test as hasAttachment, under the picture folder.
     */
    public static boolean hasPicture(String folderName, String fileName) {
        String path = getPictureDir() + SEPARATOR + folderName + SEPARATOR + fileName;
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            return true;
        }
        FileUtils.isExternalStorageMounted();
        return false;
    }

    /**
     * Same test as hasAttachment, under the sound folder.
     */
    public static boolean hasSound(String folderName, String fileName) {
        String path = getSoundDir() + SEPARATOR + folderName + SEPARATOR + fileName;
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            return true;
        }
        FileUtils.isExternalStorageMounted();
        return false;
    }

    /**
     * Same test as hasAttachment, under the video folder.
     */
    public static boolean hasVideo(String folderName, String fileName) {
        String path = getVideoDir() + SEPARATOR + folderName + SEPARATOR + fileName;
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            return true;
        }
        FileUtils.isExternalStorageMounted();
        return false;
    }
}
