package com.valsalio.framework.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.debug.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Saving pictures and videos to the device gallery (MediaStore), and the app's own media files.
 * On Android 10+ the file's bytes are copied into a new MediaStore entry under
 * Pictures/Movies/{@value #ALBUM}; before that the entry points at the file itself.
 */
public final class MediaStoreUtils {
    private static final String TAG = "MediaStoreUtils";
    public static final String ALBUM = "Valsalio";

    private MediaStoreUtils() {
    }

    private static File dir(String type) {
        File base = AppContext.getContext().getExternalFilesDir(type);
        if (base == null) {
            base = new File(AppContext.getContext().getFilesDir(), type);
        }
        return FileUtils.ensureDirectory(new File(base, ALBUM));
    }

    public static File getPictureDir() {
        return dir(Environment.DIRECTORY_PICTURES);
    }

    public static File getVideoDir() {
        return dir(Environment.DIRECTORY_MOVIES);
    }

    public static File createImageFile() {
        return FileUtils.createTimestampedFile(getPictureDir(), "IMG_", ".jpg");
    }

    public static File createVideoFile() {
        return FileUtils.createTimestampedFile(getVideoDir(), "VID_", ".mp4");
    }

    public static File tempFile() {
        File dir = StorageDirs.getTempDir();
        if (dir == null) {
            dir = AppContext.getContext().getCacheDir();
        }
        return new File(FileUtils.ensureDirectory(dir), UUID.randomUUID().toString());
    }

    private static String mimeOf(String path, String fallback) {
        int dot = path.lastIndexOf('.');
        String mime = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.US)) : null;
        return mime != null ? mime : fallback;
    }

    private static Uri insert(Context context, String path, long time, int width, int height, long duration, boolean video) {
        File file = new File(path);
        if (!file.isFile()) {
            Logger.warn(TAG, "no file " + path);
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeOf(path, video ? "video/mp4" : "image/jpeg"));
        values.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        if (video) {
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, time);
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        } else {
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        }
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    (video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + "/" + ALBUM);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("no output stream for " + uri);
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                Logger.error(TAG, "copy to gallery failed", e);
                resolver.delete(uri, null, null);
                return null;
            }
            ContentValues done = new ContentValues();
            done.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, done, null, null);
            return uri;
        }
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        return resolver.insert(collection, values);
    }

    public static Uri insertImage(Context context, String path, long time, int width, int height) {
        return insert(context, path, time, width, height, 0, false);
    }

    public static Uri insertVideo(Context context, String path, long time, int width, int height, long duration) {
        return insert(context, path, time, width, height, duration, true);
    }

    public static Uri saveImage(Context context, String path, long time, int width, int height) {
        return insertImage(context, path, time, width, height);
    }

    public static Uri saveVideo(Context context, String path, long time, int width, int height, long duration) {
        return insertVideo(context, path, time, width, height, duration);
    }

    public static Uri addImage(String path, int width, int height) {
        return insertImage(AppContext.getContext(), path, System.currentTimeMillis(), width, height);
    }

    public static Uri addVideo(String path, int width, int height, long duration) {
        return insertVideo(AppContext.getContext(), path, System.currentTimeMillis(), width, height, duration);
    }

    /** Asks the media scanner to (re)index path. */
    public static void scanFile(Context context, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    public static void refreshMediaRecord(Context context, String path) {
        scanFile(context, path);
    }

    /** Removes the gallery entries that point at path (pre-Android 10 style entries). */
    @SuppressWarnings("deprecation")
    public static void removeMediaRecord(Context context, String path) {
        if (path == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] args = {path};
        try {
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, args);
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, args);
        } catch (RuntimeException e) {
            Logger.warn(TAG, "cannot remove media record of " + path);
        }
    }
}
