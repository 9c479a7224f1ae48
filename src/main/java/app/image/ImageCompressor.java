/*
 * Turns image paths into files ready to use: content URIs are first copied into a random-named
 * file in the temp directory, then compressFile shrinks anything over 100 KB by decoding at a
 * power-of-two sample size and re-encoding as JPEG. compressImages does this in the calling thread
 * for a whole list. compressImage calls Callback.onStart on the calling thread, hands the
 * compression to ThreadUtils2.execute, and hands the result back through ThreadUtils2.post as
 * onSuccess or onError. Smaller helpers create unique or named files, delete directory trees,
 * decode a content URI to a Bitmap and save a Bitmap as JPEG into the picture directory.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.debug.Logger;


import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.ThreadUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageCompressor {

    public static void clearPaths(List<String> filepaths){

    }

    /**
     * Returns one file per input path, in input order; a null or empty list gives a new empty
     * list.
     */
    public static List<File> compressImages(List<String> paths) throws IOException{
        if(paths == null ||  paths.isEmpty()){
            return  new ArrayList<>();
        }
        List<String> filePaths = new ArrayList<>();

        for(int i = 0 ; i < paths.size(); i++){
            String filePath = paths.get(i);
            // If the copy fails, the stack trace is printed and the temp path is still added, so
            // compressFile later throws for the missing file and the whole call fails.
            if(filePath.startsWith("content://")){
                // content URIs are copied to a temporary file first
                filePath = StorageDirs.getTempDir() + "/" + UUID.randomUUID().toString();
                try {
                    FileUtils.copyUriToFile(Uri.parse(paths.get(i)),filePath);
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            filePaths.add(filePath);
        }

        List<File> files = new ArrayList<>();
        // The first IOException stops the loop and propagates, so files already produced in this
        // call are not returned.
        for (String path : filePaths) {
            files.add(compressFile(new File(path), StorageDirs.getTempDir()));
        }
        return files;
    }

    /** Images up to this size (KB) are used as they are. */
    public static final int IGNORE_BY_KB = 100;
    /** Longest side of a compressed image, in pixels. */
    public static final int MAX_SIDE = 1280;
    /**
     * Quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    public static final int JPEG_QUALITY = 60;

    /**
     * A file of at most IGNORE_BY_KB is returned as it is; a bigger image is decoded at a power-of-two
     * sample size that brings its longest side near MAX_SIDE and written as a JPEG into targetDir.
     */
    public static File compressFile(File source, File targetDir) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no image at " + source);
        }
        // The long literal keeps the product in long arithmetic; a file of exactly 102400 bytes
        // still counts as small and is returned unchanged.
        if (source.length() <= IGNORE_BY_KB * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled in and no pixel memory is
        // allocated.
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        // A file whose header cannot be read as an image leaves the bounds at or below zero, and
        // the original file is returned rather than an error.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Halves while the halved side would still be at least MAX_SIDE, so the decoded longest
        // side ends between MAX_SIDE and twice it. Example: 4000 gives sample 2 (4000/4 = 1000 is
        // too small), so 2000 px; 2560 gives sample 2, so 1280 px; 2000 stays at sample 1.
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        // The output gets a random UUID name inside targetDir, and newUniqueFile creates the
        // directory if it is missing.
        File out = newUniqueFile(targetDir, ".jpg");
        // try-with-resources closes the stream before the finally block runs, and recycling in
        // finally frees the bitmap's pixels even when writing fails.
        try (BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Unlike compressImages, the URI copy and onStart run on the calling thread before anything is
     * handed to ThreadUtils2.execute.
     */
    public static void compressImage(String filePath, Callback callback){
        if(filePath.startsWith("content://")){
            String tempPath = StorageDirs.getTempDir() + "/" + UUID.randomUUID().toString();
            try {
                FileUtils.copyUriToFile(Uri.parse(filePath),tempPath);
            }catch (IOException e){
                e.printStackTrace();
            }
            // When the copy fails the temp path is still used, so the failure reaches the caller
            // later as onError from compressFile.
            filePath = tempPath;
        }

        // A separate final local is needed because filePath is reassigned above, and a lambda can
        // only capture effectively final locals.
        final String source = filePath;
        callback.onStart();
        ThreadUtils2.execute(() -> {
            try {
                File file = compressFile(new File(source), StorageDirs.getTempDir());
                ThreadUtils2.post(() -> callback.onSuccess(file.getAbsolutePath()));
            } catch (IOException | RuntimeException e) {
                ThreadUtils2.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Only builds the File object with a random UUID name plus ext; the file itself is not created
     * here.
     */
    public static File newUniqueFile(File contaner, String ext){
        if(!contaner.exists() || !contaner.isDirectory()){
            contaner.mkdirs();
        }
        String fileName = UUID.randomUUID().toString() + ext;
        return new File(contaner, fileName);
    }


    /**
     * Makes sure the directory and an empty file exist; a failed creation is only logged, and the
     * File is returned either way.
     */
    public static File createFile(String path, String fileName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.log("zp_test", "文件创建失败！");
            }
        }
        return file;
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete. The first failure
     * returns false at once and leaves the remaining entries in place, and a path that does not
     * exist counts as success.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    if (!deleteRecursive(child)) {
                        return false;
                    }
                }
            }
            return fileOrDirectory.delete();
        }

        return true;
    }


    /**
     * Listener for compressImage: onStart comes before the work, then one of onSuccess with the
     * output path or onError.
     */
    public interface Callback{
        void onStart();
        void onSuccess(String filepath);
        void onError(Throwable error);
    }

    /**
     * Opens the URI read-only through the ContentResolver and decodes at full size with no
     * sampling; any exception is printed and gives null.
     */
    public static Bitmap decodeUri(Context context, Uri selectedImage) {

        try {

            ParcelFileDescriptor parcelFileDescriptor  =
            context.getContentResolver().openFileDescriptor(selectedImage, "r");

            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
                    parcelFileDescriptor.getFileDescriptor());

            parcelFileDescriptor.close();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A null bitmap gives null. The pixels go as JPEG at quality 90 into the file from
     * newUniqueFile, whose name is a UUID followed by fileName. An IOException is printed and the
     * File is still returned.
     */
    public static File saveBitmap(Context context, Bitmap picture, String fileName) {
        if(picture == null){
            return null;
        }

        BufferedOutputStream boStream = null;
        File dir = StorageDirs.getPictureDir();

        File newFile = newUniqueFile(dir, fileName);
        try {
            if (!newFile.exists()) {
                createFile(dir.getAbsolutePath(), fileName);
            }
            boStream = new BufferedOutputStream(
                    new FileOutputStream(newFile));
            picture.compress(Bitmap.CompressFormat.JPEG, 90, boStream);
            boStream.flush();
            boStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newFile;
    }

}
