/*
 * Static helpers that wrap Glide to load images into an ImageView with placeholders, error
 * drawables, center-crop and rounded corners, plus helpers that clear and measure the image caches
 * and sort participants. Avatar loading runs in a loop: loadImage routes a JSON string to
 * loadUserAvatar, which reuses a JPEG cached under the picture directory or builds one off the
 * calling thread through generateAvatar, then hands the file path to showAvatar and back to
 * loadImage. RoundedCornersTransform draws bitmaps into a rounded rectangle whose radius is in
 * pixels, and it feeds that radius into equals, hashCode and the disk cache key so that each
 * radius is cached separately.
 */
package com.valsalio.global.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.EmojiTextHelper;
import com.valsalio.framework.utils.ImageUtils2;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.combinebitmap.helper.HashUtil;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ParticipantChannel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import schedulers.RxSchedulers;

public class GlideUtils {

    /**
     * Error drawable shared by the file, listener and rounded loaders; the loaders that pass
     * R.mipmap.loading_error directly use the same resource id.
     */
    public static final int loadingErrorRes = R.mipmap.loading_error;

    /**
     * The file name hashes pub and name joined together, so the same pair always maps to the same
     * cached file and a change to either value produces a new avatar.
     */
    @SuppressLint("CheckResult")
    public static void loadUserAvatar(final Context context, final String pub, final String name, final ImageView imageView) {
        String fileName = HashUtil.hash(pub + name) + ".jpg";
        String path = StorageDirs.getPictureDir() + "/userPhoto/" + fileName;
        File file = new File(path);
        // A zero-length file counts as missing, so a JPEG that was only partly written is
        // generated again instead of being shown.
        if(file.exists() && file.length() > 0) {
            loadImage(context, path, imageView, R.drawable.icon_default_avatar);
        } else {
            // Generation runs on whatever schedulers RxSchedulers.applySingleSchedulers applies;
            // the emitted value is the saved path, and any failure in drawing or saving is only
            // printed, which leaves the view unchanged.
            Single.create((SingleOnSubscribe<String>) e -> generateAvatar(pub, name, path, e))
                    .compose(RxSchedulers::applySingleSchedulers)
                    .subscribe(o -> showAvatar(imageView, o), Throwable::printStackTrace);
        }
    }

    /**
     * Sorts the list in place. Owners come first. If either lastSeen is empty, or both are equal,
     * the lower id comes first; otherwise lastSeen strings are compared in reverse lexicographic
     * order, which is not numeric order, so "2" sorts ahead of "10".
     */
    public static void sortParticipants(List<ParticipantChannel> participants) {
        // 群主优先，其次按最后在线时间倒序，最后按 id 升序
        Collections.sort(participants, new Comparator<ParticipantChannel>() {
            @Override
            public int compare(ParticipantChannel o1, ParticipantChannel o2) {
                if (o1.isOwner() != o2.isOwner()) {
                    // A negative result places o1 first, so an owner is always ahead of a
                    // non-owner.
                    return o1.isOwner() ? -1 : 1;
                } else if (!StringUtils.isNotEmpty(o2.getLastSeen()) || !StringUtils.isNotEmpty(o1.getLastSeen())) {
                    // For ids 3 and 7 with o1 = 3: o2.getId() > o1.getId() gives -1, so id 3 is
                    // placed before id 7.
                    return o2.getId() == o1.getId() ? 0 : (o2.getId() > o1.getId() ? -1 : 1);
                } else if (o2.getLastSeen().equals(o1.getLastSeen())) {
                    return o2.getId() == o1.getId() ? 0 : (o2.getId() > o1.getId() ? -1 : 1);
                } else {
                    // The operands are swapped relative to the usual compareTo, which gives
                    // descending order, so the larger lastSeen string comes first.
                    return String.valueOf(o2.getLastSeen()).compareTo(String.valueOf(o1.getLastSeen()));
                }
            }
        });
    }

    /**
     * Deletes the contents of Glide's default internal disk cache folder on the calling thread,
     * then removes the folder itself once it is empty.
     */
    public static boolean clearImageCache() {
        String path = AppContext.getContext().getCacheDir() + "/image_manager_disk_cache";
        return deleteRecursively(path, true);
    }

    public static boolean clearGlideDiskCache() {
        try {
            // Glide's clearDiskCache may not run on the main thread. On the main thread the work
            // moves to a new thread and true is returned before clearing has finished.
            if(Looper.myLooper() == Looper.getMainLooper()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AppContext.getContext()).clearDiskCache();
                    }
                }).start();
            }else{
                Glide.get(AppContext.getContext()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean clearGlideMemory() {
        try {
            // Glide's clearMemory must run on the main thread. From any other thread nothing is
            // cleared and false is returned.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(AppContext.getContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Children are always deleted with isSelf true; the top path is removed only when isSelf is
     * set. A directory is removed only once it is empty, so a child that fails to delete keeps its
     * parents in place. The result is true even when single deletes fail, and false only when an
     * exception is thrown.
     */
    public static boolean deleteRecursively(String path, boolean isSelf) {
        try {

            File delFile = new File(path);
            if (delFile.isDirectory()) {
                File[] files = delFile.listFiles();

                for (File file : files) {
                    deleteRecursively(file.getAbsolutePath(), true);
                }
            }

            if (isSelf) {
                if (!delFile.isDirectory()) {
                    delFile.delete();
                } else if (delFile.listFiles().length == 0) {
                    delFile.delete();
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * submit() with no size asks for the image at its original size, and get() blocks until it
     * loads. Any failure, such as a load error, an interruption or a call from the main thread,
     * returns the default avatar bitmap instead.
     */
    public static Bitmap loadBitmapSync(Context context, String imageUrl) {
        Future<Bitmap> futureTarget =
                Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .submit();

        try {
            return futureTarget.get();
        } catch (Exception e) {
            e.printStackTrace();
            return ImageUtils2.drawableToBitmap(context.getResources().getDrawable(R.drawable.icon_default_avatar));
        }
    }

    /**
     * Measures the same folder that clearImageCache deletes. It returns a formatted size such as
     * "1.50MB", or a fixed failure text if the measurement throws.
     */
    public static String getImageCacheSize() {
        try {
            File cacheDir = new File(AppContext.getContext().getCacheDir() + "/image_manager_disk_cache");
            return formatSize((double)getDirSize(cacheDir));
        } catch (Exception e) {
            e.printStackTrace();
            return "获取失败";
        }
    }

    /**
     * Sums file lengths recursively. An exception inside is caught and printed, and the partial
     * sum gathered up to that point is returned.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0L;

        try {
            File[] files = dir.listFiles();

            for (File childFile : files) {
                if (childFile.isDirectory()) {
                    size += getDirSize(childFile);
                } else {
                    size += childFile.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Divides by 1024 until the value drops below 1 in the next unit. For example, 1536 gives 1.5
     * KB, which prints as "1.50KB". Under 1024 bytes the raw double is printed, so 512 gives
     * "512.0Byte". From KB upward, values are rounded half-up to two decimals.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024.0D;
        if (kiloByte < 1.0D) {
            return String.valueOf(size) + "Byte";
        } else {
            double megaByte = kiloByte / 1024.0D;
            if (megaByte < 1.0D) {
                BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
                return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gigaByte = megaByte / 1024.0D;
                if (gigaByte < 1.0D) {
                    BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
                    return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double teraBytes = gigaByte / 1024.0D;
                    if (teraBytes < 1.0D) {
                        BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
                        return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        BigDecimal result4 = new BigDecimal(teraBytes);
                        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
    }

    /**
     * Draws a 60dp square letter bitmap from pub and name, writes it as JPEG to path, recycles it
     * and emits the path. Exceptions propagate to the Single as an error.
     */
    public static void generateAvatar(String pub, String name, String path, SingleEmitter e) throws Exception {
        Bitmap bitmap = EmojiTextHelper.createGradientLetterBitmap(AppContext.dp2px(60.0F), AppContext.dp2px(60.0F), pub, name);
        ImageUtils2.saveBitmapJpeg(bitmap, path);
        bitmap.recycle();
        e.onSuccess(path);
    }

    public static void showAvatar(ImageView imageView, String path) throws Exception {
        if(imageView != null) {
            Context context = imageView.getContext();
            // Loads only into a live BaseActivity, so no request starts for a finishing screen; a
            // view whose context is of any other type shows nothing.
            if(context instanceof BaseActivity && !((BaseActivity)context).isFinishing()) {
                loadImage(context, path, imageView, R.drawable.icon_default_avatar);
            }
        }
    }

    /**
     * Loads a resource with no placeholder and shows the error drawable on failure.
     */
    public static void loadResourceInto(Context context, int res, ImageView imageView) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(res);
        builder.error(R.mipmap.loading_error).into(imageView);
    }

    public static void loadUriInto(Context context, Uri uri, ImageView imageView) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(uri);
        builder.error(R.mipmap.loading_error).into(imageView);
    }

    public static void loadFileInto(Context context, File file, ImageView imageView) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(file);
        builder.error(loadingErrorRes).into(imageView);
    }

    public static void loadFileWithPlaceholder(Context context, File file, ImageView imageView, int placeholder) {
        loadFileWithSize(context, file, imageView, placeholder, -1, -1);
    }

    /**
     * The view's current drawable serves as the placeholder, so an image being reloaded does not
     * flash blank; the placeholder resource is used only when the view is empty, and on failure
     * that resource is shown.
     */
    public static void loadFileWithSize(Context context, File file, ImageView imageView, int placeholder, int width, int height) {
        Drawable drawable = imageView.getDrawable();
        if(drawable == null) {
            drawable = context.getResources().getDrawable(placeholder);
        }

        RequestBuilder<Drawable> builder = Glide.with(context).load(file);
        builder.placeholder(drawable).override(width, height).error(placeholder).into(imageView);
    }

    /**
     * 加载完成加载在原图上
     */
    public static void loadUrlWithListener(Context context, String url, final ImageView imageView) {
        // The old image, which may be null, stays as the placeholder, and dontAnimate skips the
        // crossfade. Both listener callbacks return false, so Glide still sets the loaded or error
        // drawable on the view itself.
        Drawable drawable = imageView.getDrawable();

        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        builder.placeholder(drawable).error(loadingErrorRes).dontAnimate().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    /**
     * 加载图片。若 url 为 JSON，则按其中的 PBG、NN 生成头像。
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // When url is a JSON string, its PBG and NN values become pub and name; loadUserAvatar
        // then calls back here with the cached file path. A missing key yields null, which joins
        // into the hashed file name as the text "null".
        if(JSONUtil.isJson(url)) {
            Map<String, String> map = (Map<String, String>) JSONUtil.fromJson(url, new TypeToken<Map<String, String>>(){}.getType());
            loadUserAvatar(context, map.get("PBG"), map.get("NN"), imageView);
        } else {
            // Same placeholder rule as loadFileWithSize: the current drawable is kept if there is
            // one, and the placeholder resource is shown on failure.
            Drawable drawable = imageView.getDrawable();
            if(drawable == null) {
                drawable = context.getResources().getDrawable(placeholder);
            }

            RequestBuilder<Drawable> builder = Glide.with(context).load(url);
            builder.placeholder(drawable).error(placeholder).into(imageView);
        }
    }

    /**
     * The one drawable serves as both placeholder and error image.
     */
    public static void loadImageWithDrawable(Context context, String url, ImageView imageView, Drawable placeholder) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        builder.placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Sets CENTER_CROP on the view as well as in the options. frame(1000000L) picks the video
     * frame at 1,000,000 microseconds, which is one second, when the url points to a video.
     */
    public static void loadCenterCrop(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestManager requestManager = Glide.with(context);
        RequestOptions requestOptions = new RequestOptions().frame(1000000L).centerCrop().placeholder(placeholder);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 加载Resource图片。
     */
    public static void loadLowPriority(Context context, int res, ImageView imageView) {
        // LOW priority lets this request wait behind other queued loads; it sets no error
        // drawable.
        RequestBuilder<Drawable> builder = Glide.with(context).load(res);
        builder.priority(Priority.LOW).dontAnimate().into(imageView);
    }

    /**
     * 加载圆角图片。 Round Corner Image
     */
    public static void loadRoundResource(Context context, int resId, ImageView imageView, int roundDP) {
        // CenterCrop runs before the corner rounding, so corners are drawn on the cropped bounds
        // that will be displayed; the radius is given in dp.
        RequestBuilder<Drawable> builder = Glide.with(context).load(resId);
        builder.centerCrop().transform(new CenterCrop(), new RoundedCornersTransform(context, roundDP)).into(imageView);
    }

    public static void loadRounded(Context context, String url, ImageView imageView, int round) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).error(loadingErrorRes).centerCrop();
        builder.transform(new CenterCrop(), new RoundedCornersTransform(context, round)).into(imageView);
    }

    public static void loadRoundedWithPlaceholder(Context context, String url, ImageView imageView, int round, int placeholder) {
        // The same placeholder resource is shown while loading and after a failure.
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).error(placeholder).centerCrop().placeholder(placeholder);
        builder.transform(new CenterCrop(), new RoundedCornersTransform(context, round)).into(imageView);
    }

    public static void loadRoundedWithError(Context context, String url, ImageView imageView, int round, int error) {
        // The error argument is used as the placeholder, and a failure shows loadingErrorRes.
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).error(loadingErrorRes).centerCrop().placeholder(error);
        builder.transform(new CenterCrop(), new RoundedCornersTransform(context, round)).into(imageView);
    }

    /**
     * A Glide bitmap transformation that clips each bitmap to a rounded rectangle. Its equals,
     * hashCode and updateDiskCacheKey all depend on cornerRadius alone, so Glide can tell
     * transforms with different radii apart.
     */
    public static class RoundedCornersTransform extends BitmapTransformation {
        public static final String TRANSFORM_ID = "com.bumptech.glide.load.resource.bitmap.Round";
        /**
         * These bytes, together with the corner radius, form the disk cache key.
         */
        public static final byte[] TRANSFORM_ID_BYTES = "com.bumptech.glide.load.resource.bitmap.Round".getBytes(Key.CHARSET);
        public static float radius = 0.0F;
        private final float cornerRadius;

        /**
         * Converts dp to pixels with the system display density; for example, 8 dp at density 3.0
         * gives a 24 px radius.
         */
        public RoundedCornersTransform(Context context, int roundDP) {
            float density = Resources.getSystem().getDisplayMetrics().density;
            // Each transform keeps its own radius. The static field only mirrors the most
            // recently constructed transform.
            cornerRadius = (float) roundDP * density;
            radius = cornerRadius;
        }

        /**
         * Uses the static radius, which belongs to whichever transform was constructed last, not
         * to any particular instance.
         */
        public static Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
            return roundBitmap(pool, bitmap, radius);
        }

        /**
         * Returns null for a null input. The output reuses a pooled bitmap of the same size when
         * one is available. A negative radius delegates to ImageUtils2.toRoundedSquare, and its
         * result replaces the pooled bitmap.
         */
        private static Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap, float radius) {
            if(bitmap == null) {
                return null;
            } else {
                Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                if(result == null) {
                    result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                }

                if(radius < 0.0F) {
                    result = ImageUtils2.toRoundedSquare(bitmap);
                } else {
                    Canvas canvas = new Canvas(result);
                    Paint paint = new Paint();
                    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    paint.setAntiAlias(true);
                    // The rectangle covers the whole source, so the output matches the input size;
                    // outWidth and outHeight are not used in this step.
                    RectF rectF = new RectF(0.0F, 0.0F, (float)bitmap.getWidth(), (float)bitmap.getHeight());
                    canvas.drawRoundRect(rectF, radius, radius, paint);
                }

                return result;
            }
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Uses this instance's radius, not the static one, so transforms with different radii
            // in the same screen each draw their own corners.
            return roundBitmap(pool, toTransform, cornerRadius);
        }

        @Override
        public boolean equals(Object obj) {
            // Two instances compare equal only when built with the same corner size.
            return obj instanceof RoundedCornersTransform
                    && Float.compare(((RoundedCornersTransform) obj).cornerRadius, cornerRadius) == 0;
        }

        @Override
        public int hashCode() {
            // Depends only on cornerRadius, which keeps it consistent with equals.
            return 31 * 1909002085 + Float.floatToIntBits(cornerRadius);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(TRANSFORM_ID_BYTES);
            messageDigest.update(ByteBuffer.allocate(4).putFloat(cornerRadius).array());
        }
    }
}
