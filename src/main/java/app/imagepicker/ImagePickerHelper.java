/*
 * Gets a single image from the gallery or the camera, optionally crops it to a square, and hands
 * the resulting file to the registered ImageCallback. Each flow launches an activity through
 * ActivityResultHelper with its own request code and continues in that result callback. pickImage
 * and captureImage choose a destination file in outputFile and pass the source to cropImage, which
 * opens the UCrop screen and, when UCrop reports an error on a content URI, falls back to
 * startSystemCrop. queryMediaUri turns a file path into a MediaStore content URI for that
 * fallback. setCallback must be called before any result arrives, since every delivery calls
 * callback without a null check.
 */
package app.imagepicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.MediaStoreUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import app.album.Matisse;
import engine.GlideImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;

/**
 * 获取相册图片帮助类
 * <p>
 * 相册选择和拍照选择
 */

public class ImagePickerHelper {
    /**
     * Shared by all flows: callback receives each finished file, and outputFile holds the crop
     * destination chosen by the latest pickImage or captureImage result, which startSystemCrop's
     * result later delivers.
     */
    public ImageCallback callback;
    public File outputFile;

    public static ImagePickerHelper INSTANCE;

    /**
     * Lazily creates the single shared helper; the second null check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static ImagePickerHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (ImagePickerHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImagePickerHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Opens the gallery picker for images and, when the first returned image resolves to an
     * existing non-empty file, sends it to cropImage with a fresh destination file.
     */
    public void pickImage(final Activity activity, boolean crop) {
        // 配置图片选择器
        Matisse.fromActivity(activity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.valsalio.global.fileProvider"))
                .autoHideToolbarOnSingleTap(true)
                .showPreview(true)
                .maxSelectable(9)
                .gridExpectedSize(AppContext.dp(120f))
                .thumbnailScale(0.8f)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideImageEngine());

        SelectionSpec.getInstance().hideBottomBar = true;
        Intent intent = new Intent(activity, MatisseActivity.class);
        ArrayList<Uri> mSelected = new ArrayList<>();
        intent.putExtra("SendTo", "HiddenBottom");
        intent.putParcelableArrayListExtra("extra_result_selection_item", mSelected);
        ActivityResultHelper.startForResult(activity, 999, intent, new ActivityResultCallback(){
            @Override
            public void onResult(Integer resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the first returned URI is used.
                    Uri uri = (Uri) Matisse.obtainResult(data).get(0);
                    String filePath = FileUtils.getDataPathFromUri(uri);
                    if (StringUtils.isNotBlank(filePath) && new File(filePath).exists() && new File(filePath).length() > 0) {
                        // Uses the shared temp directory only when external storage is mounted and
                        // storage permission is already held; otherwise the app's private cache
                        // directory, which needs no permission.
                        if (FileUtils.isExternalStorageMounted() && PermissionUtils.hasStoragePermission(activity, false)) {
                            outputFile = StorageDirs.getTempDir();
                        } else {
                            outputFile = activity.getCacheDir();
                        }
                        // createTimestampedFile turns the chosen directory into a new IMG_ .jpg
                        // file inside it, so outputFile first holds a directory and then the file.
                        outputFile = FileUtils.createTimestampedFile(outputFile, "IMG_", ".jpg");
                        cropImage(activity, uri, ImagePickerHelper.this.outputFile);
                    } else {
                        /*图片不存在*/
                        ToastUtils2.show(activity.getString(R.string.image_no_exists));
                        // The path does not lead to a usable file, so its stale MediaStore entry
                        // is removed and refreshed.
                        MediaStoreUtils.removeMediaRecord(AppContext.getContext(), filePath);
                        MediaStoreUtils.refreshMediaRecord(AppContext.getContext(), filePath);
                    }
                }
            }

            @Override
            public void onIntent(Intent intent) {
            }
        });
    }

    /**
     * Launches the camera to write a full-size photo into a new timestamped file, then either
     * crops it or delivers it as is, depending on crop.
     */
    public void captureImage(final Activity activity, final boolean crop) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        boolean fileInSdcard = (boolean) (FileUtils.isExternalStorageMounted() && PermissionUtils.hasStoragePermission(activity, false));
        File savePlace;
        if (fileInSdcard) {
            savePlace = StorageDirs.getTempDir();
        } else {
            savePlace = activity.getCacheDir();
        }
        final File file = FileUtils.createTimestampedFile(savePlace, "IMG_", ".jpg");

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 从文件中创建uri、获取文件的Uri
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            // 临时授予Uri读写权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 低版本依旧使用原来的方式获取Uri
            uri = Uri.fromFile(file);
        }
        // The camera writes to this URI, so the result's Intent data is never read; the photo is
        // taken from file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ActivityResultHelper.startForResult(activity, 998, intent, new ActivityResultCallback() {
            @Override
            public void onResult(Integer resultCode, Intent data) {
                // A cancelled or failed capture leaves no image, so nothing is delivered.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // A second timestamped file is created as the crop destination even when crop is
                // false; the captured photo stays in file.
                if (FileUtils.isExternalStorageMounted() && PermissionUtils.hasStoragePermission(activity, false)) {
                    outputFile = StorageDirs.getTempDir();
                } else {
                    outputFile = activity.getCacheDir();
                }
                outputFile = FileUtils.createTimestampedFile(outputFile, "IMG_", ".jpg");
                if (crop) {
                    cropImage(activity, Uri.fromFile(file), ImagePickerHelper.this.outputFile);
                } else {
                    callback.onFileReady(file);
                }
            }
        });
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    //裁剪图片
    public void cropImage(final Activity activity, Uri inputUri, File outputFile) {
        // Opens UCrop on inputUri writing to outputFile, with a fixed 1:1 ratio, a circular dimmed
        // overlay, zoom up to 6x, bottom controls hidden and no grid or frame.
        final Uri outputUri = Uri.fromFile(outputFile);
        UCrop uCrop = UCrop.of(inputUri, outputUri); //设置裁剪图片的Uri

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 0, 3);//设置允许使用的手势

        options.setToolbarTitle(activity.getString(R.string.upload_avatar)); //设置标题
        options.setFreeStyleCropEnabled(false);//设置裁剪框是否可变？允许用户横向纵向移动
        options.setCropGridStrokeWidth(2);//设置裁剪框网格线宽度
        options.setMaxScaleMultiplier(6);
        options.setHideBottomControls(true);//设置底部栏是否可见
        options.setShowCropGrid(false); //设置是否显示裁剪网格
        options.setCircleDimmedLayer(true); //设置是否为圆形裁剪框
        options.setShowCropFrame(false); //设置是否显示裁剪边框
        options.setToolbarWidgetColor(Color.parseColor("#ffffff")); //设置工具栏高亮部分颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));//设置遮罩层颜色
        options.setToolbarColor(Color.parseColor("#000000"));//设置工具栏背景色
        options.setStatusBarColor(Color.parseColor("#000000"));//设置状态栏颜色
        options.setCropGridColor(Color.parseColor("#ffffff"));//设置裁剪栅格网格线颜色
        options.setCropFrameColor(Color.parseColor("#ffffff"));//设置裁剪边框颜色
        uCrop.withOptions(options);
        uCrop.withAspectRatio(1, 1); //设置输入输出图片的比例
        ActivityResultHelper.startForResult(activity, UCrop.REQUEST_CROP, uCrop.getIntent(activity), new ActivityResultCallback() {
            @Override
            public void onResult(Integer resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = UCrop.getOutput(data);
                    if (uri != null && uri.getPath() != null) {
                        File file = new File(uri.getPath());
                        callback.onFileReady(file);
                    } else {
                        ToastUtils2.show(activity.getString(R.string.image_no_exists));
                    }
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    ToastUtils2.show(activity.getString(R.string.image_no_exists));
                    if (inputUri.toString().startsWith("content://")) {
                        String savePath = StorageDirs.getTempDir() + "/" + UUID.randomUUID().toString() + ".jpg";
                        try {
                            FileUtils.copyUriToFile(inputUri, savePath);
                            // In pickImage and captureImage the outputFile parameter is the
                            // helper's outputFile field, so the file written here is the one the
                            // system crop result delivers.
                            startSystemCrop(activity, new File(savePath), outputFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void startSystemCrop(final Activity activity, File input, File outputF) {
        // Creates the output's parent directories first so the crop activity can create outputF.
        if (!outputF.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            outputF.getParentFile().mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = Uri.fromFile(outputF);
            activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(queryMediaUri(activity, input), "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(input), "image/*");
            uri = Uri.fromFile(outputF);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("noFaceDetection", true);//去除人脸识别
        // return-data false asks for the image in the EXTRA_OUTPUT file rather than as a bitmap
        // inside the result Intent; any result except cancellation is treated as success.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        ActivityResultHelper.startForResult(activity, 997, intent, new ActivityResultCallback() {
            @Override
            public void onResult(Integer resultCode, Intent data) {
                // Delivers the helper's outputFile field, not outputF; a cancelled crop delivers
                // nothing.
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                callback.onFileReady(outputFile);
            }
        });
    }

    public static Uri queryMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

}
