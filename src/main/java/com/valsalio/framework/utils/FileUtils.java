/*
 * Handles file-system and URI chores: creating directories, copying, reading, recursive and
 * age-based deletion, name and extension lookup for content URIs, and opening a file in a viewer.
 * Most methods use the application context from AppContext and turn missing input into false, null
 * or an empty result instead of throwing; only the create and copy methods throw IOException. Both
 * copy methods share one chunked loop, and URI reads go through openUri, which treats a URI with
 * no scheme as a file path.
 */
package com.valsalio.framework.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.debug.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** File and content-URI helpers for the app's storage directories (see StorageDirs). */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's external Download directory, or null when external storage is unavailable. */
    public static File getDownloadDirectory() {
        return AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /** Creates dir (and parents) if needed; returns it. */
    public static File ensureDirectory(File dir) {
        // A mkdirs failure is logged, not thrown. The dir is returned either way, so the failure
        // shows up at the caller's later write.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.warn(TAG, "cannot create " + dir);
        }
        return dir;
    }

    public static File createFile(File dir, String name) throws IOException {
        ensureDirectory(dir);
        File file = new File(dir, name);
        // An existing file is returned as is, neither truncated nor replaced.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static File createFile(String dirPath, String name) throws IOException {
        return createFile(new File(dirPath), name);
    }

    /** A new file in dir named prefix + yyyyMMdd_HHmmssSSS + suffix (dir created if needed). */
    public static File createTimestampedFile(File dir, String prefix, String suffix) {
        ensureDirectory(dir);
        // The stamp comes from the device clock in Locale.US so the digits stay ASCII. Only the
        // File object is made; nothing is created on disk.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(dir, prefix + stamp + suffix);
    }

    /** Copies src to dst (parent directories created); false when src is missing. */
    public static boolean copyFile(String srcPath, String dstPath) throws IOException {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(dstPath);
        // When both paths are the same there is nothing to do, and opening dst for output first
        // would truncate the source.
        if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            return true;
        }
        ensureDirectory(dst.getParentFile());
        // FileOutputStream truncates an existing dst, and both streams close even when the copy
        // throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        }
    }

    /** Copies what a (content or file) URI points to into dstPath; false when there is nothing to copy. */
    public static boolean copyUriToFile(Uri uri, String dstPath) throws IOException {
        if (uri == null || dstPath == null) {
            return false;
        }
        File dst = new File(dstPath);
        ensureDirectory(dst.getParentFile());
        // openUri can return null from the content resolver. Try-with-resources skips closing a
        // null resource, so the check inside the block is reached.
        try (InputStream in = openUri(uri); OutputStream out = new FileOutputStream(dst)) {
            if (in == null) {
                return false;
            }
            copy(in, out);
            return true;
        } catch (SecurityException e) {
            throw new IOException("no access to " + uri, e);
        }
    }

    private static InputStream openUri(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // A URI with no scheme is read as a plain path, the same as a file URI.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        return AppContext.getContext().getContentResolver().openInputStream(uri);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads 8 KB chunks until read returns -1 at end of stream.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    public static byte[] readFileBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length(). The loop keeps reading because a single read
            // may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            Logger.error(TAG, "read " + file, e);
            return null;
        }
    }

    /** Deletes a file or a directory with everything in it. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, which then goes straight to delete. Children
        // are removed first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result reflects only this top entry; if a child could not be removed, the directory
        // is not empty and this returns false.
        return file.delete();
    }

    public static boolean deletePath(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    /**
     * Deletes the files under dir (recursively) last modified more than maxAgeMillis ago; 0
     * deletes them all. Directories themselves are kept.
     */
    public static void deleteFilesOlderThan(File dir, long maxAgeMillis) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // Taken once per directory level; each recursive call reads its own now.
        long now = System.currentTimeMillis();
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFilesOlderThan(child, maxAgeMillis);
            } else if (maxAgeMillis <= 0 || now - child.lastModified() > maxAgeMillis) {
                child.delete();
            }
        }
    }

    /** Deletes a conversation's folder (named by its channel id) from the attach, picture, sound and video dirs. */
    public static void deleteFromStorageDirs(String folderName) {
        if (folderName == null || folderName.isEmpty()) {
            return;
        }
        // The same folder name is tried under each of the four roots, and a null root is skipped.
        for (File dir : new File[]{StorageDirs.getAttachDir(), StorageDirs.getPictureDir(),
                StorageDirs.getSoundDir(), StorageDirs.getVideoDir()}) {
            if (dir != null) {
                deleteRecursively(new File(dir, folderName));
            }
        }
    }

    public static List<File> listFilesRecursive(File dir) {
        List<File> result = new ArrayList<>();
        if (dir == null) {
            return result;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Only files are collected; directories are descended into but not added.
                    result.addAll(listFilesRecursive(child));
                } else {
                    result.add(child);
                }
            }
        }
        return result;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** The file-system path behind a file:// or MediaStore content:// URI, else the URI text. */
    public static String getDataPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The DATA column is queried for any content URI. A provider without it may throw,
            // which is logged and falls through to the URI text.
            try (Cursor c = AppContext.getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int idx = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (idx >= 0 && c.getString(idx) != null) {
                        return c.getString(idx);
                    }
                }
            } catch (RuntimeException e) {
                Logger.warn(TAG, "no data column for " + uri);
            }
        }
        // For content with no path, or any other scheme, this returns the URI string itself, not a
        // file path.
        return uri.toString();
    }

    /** Display name of a content URI (or the last path segment). */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor c = AppContext.getContext().getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (idx >= 0 && c.getString(idx) != null) {
                        return c.getString(idx);
                    }
                }
            } catch (RuntimeException e) {
                Logger.warn(TAG, "no display name for " + uri);
            }
        }
        // Also the fallback for non-content URIs and failed queries; it can be null for a URI
        // without a path.
        return uri.getLastPathSegment();
    }

    /** Extension (without dot) of a URI's file, from its MIME type or its name; "" when unknown. */
    public static String getMediaFileExtension(Uri uri) {
        if (uri == null) {
            return "";
        }
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only content URIs get a MIME type from the resolver; other URIs go straight to the
            // name.
            type = AppContext.getContext().getContentResolver().getType(uri);
        }
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (ext == null) {
            String name = getFileName(uri);
            int dot = name == null ? -1 : name.lastIndexOf('.');
            // The name fallback keeps the original case, and a name ending in '.' yields "".
            ext = dot >= 0 ? name.substring(dot + 1) : "";
        }
        return ext;
    }

    /** Opens file in another app (ACTION_VIEW with its MIME type). */
    public static void openFile(File file) {
        Context context = AppContext.getContext();
        if (file == null || !file.exists()) {
            return;
        }
        Uri uri;
        try {
            // The authority is the package name plus ".fileProvider", so a provider with that
            // authority must cover the file's directory; otherwise getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } catch (IllegalArgumentException noProvider) {
            // From API 24 a file URI handed to another app is rejected, so the method gives up
            // there; older versions fall back to a raw file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logger.warn(TAG, "no provider path for " + file);
                return;
            }
            uri = Uri.fromFile(file);
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US)) : null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime != null ? mime : "*/*");
        // NEW_TASK is required because an application context starts the activity, and the read
        // grant lets the target app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "no app opens " + file);
        }
    }
}
