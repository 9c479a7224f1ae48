/*
 * Drives a 60-second countdown on a verification-code button and downloads images with Glide,
 * saving them to a directory, a given path or the photo album. The countdown subscription is kept
 * in the static timerDisposable, which cancelCountdown and isCountingDown read, so they act on
 * whichever countdown was started last. Downloads are built as chains: downloadBitmap wraps a
 * blocking Glide fetch in an Observable, and downloadAndSave or downloadToAlbum flatMap the bitmap
 * into a save step that runs on the io scheduler.
 */
package com.valsalio.global.manager;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.valsalio.global.R;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class VerifyCodeHelper {
    /**
     * Shared by every caller; each startCountdown call replaces the reference, so only the newest
     * countdown is reachable from cancelCountdown.
     */
    public static Disposable timerDisposable;
    public static final long countdownSeconds = 60L; // 60秒倒计时

    /**
     * 使用RxJava实现验证码倒计时
     */
    public static void startCountdown(Context context, MaterialButton btn) {
        // interval starts at 0 and take keeps 61 ticks, so map turns ticks 0..60 into 60..0 and
        // the button shows 60 down to 0 before completing; the context must be a LifecycleOwner
        // for RxLife, which disposes the chain with that lifecycle.
        timerDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(countdownSeconds + 1)
                .map(aLong -> countdownSeconds - aLong) // 计算剩余时间
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    // The button is disabled at subscription, before the first tick reaches the
                    // main thread.
                    btn.setEnabled(false);
                })
                .doOnNext(aLong -> {
                    btn.setEnabled(false);
                    btn.setText(context.getString(R.string.vcode_des, aLong));
                })
                .doOnComplete(() -> {
                    // Normal completion after the 0 tick offers a resend.
                    btn.setEnabled(true);
                    btn.setText(R.string.vcode_resend);
                })
                .doOnCancel(() -> {
                    // Disposing early, through cancelCountdown or the lifecycle, restores the
                    // button to its initial get-code text instead of the resend text.
                    btn.setEnabled(true);
                    btn.setText(R.string.account_get_code);
                })
                .as(RxLife.as((LifecycleOwner) context))
                .subscribe();
    }

    //取消倒计时
    public static void cancelCountdown() {
        // Guarding with isCountingDown avoids a null dereference when no countdown was ever
        // started.
        if (isCountingDown()) {
            timerDisposable.dispose();
        }
    }

    public static boolean isCountingDown() {
        return timerDisposable != null && !timerDisposable.isDisposed();
    }

    /**
     * 下载图片并保存
     */
    public static Observable<File> downloadAndSave(
            Context context,
            String url,
            String fileName,
            String saveParentDir) {
        // The save step only runs once the download has emitted a bitmap; a download error skips
        // it and reaches the subscriber.
        return downloadBitmap(context, url)
                .flatMap(bitmap -> saveDownloadedBitmap(context, fileName, saveParentDir, bitmap));
    }

    public static Observable<Bitmap> downloadBitmap(Context context, String url) {
        // No scheduler is set here, so the blocking fetch runs on whatever thread subscribes;
        // callers should subscribe on a background scheduler.
        return Observable.create(emitter -> fetchBitmap(context, url, emitter));
    }

    public static void fetchBitmap(Context context, String url, ObservableEmitter<Bitmap> emitter) throws Exception {
        try {
            // Integer.MIN_VALUE for both dimensions is Glide's original-size marker, so the image
            // is not downsampled to a view size.
            FutureTarget<Bitmap> futureTarget = Glide.with(context)
                    .asBitmap()
                    .apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .load(url)
                    .submit();
            Bitmap bitmap = futureTarget.get();
            // A null or zero-sized bitmap is reported as an error rather than emitted.
            if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                emitter.onNext(bitmap);
            } else {
                emitter.onError(new Exception("无法下载到图片"));
            }
        } catch (InterruptedException | ExecutionException e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    public static ObservableSource<File> saveDownloadedBitmap(Context context, String fileName, String saveParentDir, Bitmap bitmap) throws Exception {
        return saveBitmapToFileAsync(context, bitmap, fileName, saveParentDir);
    }

    /**
     * 从URL下载图片并保存到相册
     */
    public static Observable<File> downloadToAlbum(Context context, String url) {
        return downloadBitmap(context, url)
                .flatMap(VerifyCodeHelper::saveToAlbumAsync);
    }

    /**
     * 将Bitmap保存到相册
     */
    public static Observable<File> saveToAlbumAsync(Bitmap bitmap) {
        return Observable.just(bitmap)
                .map(VerifyCodeHelper::saveToAlbum)
                .subscribeOn(Schedulers.io());
    }

    public static File saveToAlbum(Bitmap bitmap) throws Exception {
        // Saves as JPEG into the album under the folder name passed here, returning the File that
        // ImageUtils reports.
        return ImageUtils.save2Album(bitmap, "valsaLio", Bitmap.CompressFormat.JPEG);
    }

    /**
     * 将Bitmap保存到文件
     */
    public static Observable<File> saveBitmapToFileAsync(Context context, Bitmap bitmap, String fileName, String saveParentDir) {
        return Observable.just(bitmap)
                .map(bitmap1 -> saveBitmapToFile(saveParentDir, fileName, bitmap1))
                .subscribeOn(Schedulers.io());
    }

    public static File saveBitmapToFile(String saveParentDir, String fileName, Bitmap bitmap) throws Exception {
        File parentDir = new File(saveParentDir);
        if (!parentDir.exists()) {
            // mkdir creates only the last directory level, so saveParentDir's parents must already
            // exist.
            parentDir.mkdir();
        }

        // The .jpg suffix is always appended, so fileName should be given without an extension.
        String file = fileName + ".jpg";
        File saveFile = new File(parentDir, file);

        // Quality 100 keeps the highest JPEG quality; an IOException is only printed and saveFile
        // is still returned.
        try {
            FileOutputStream out = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return saveFile;
    }

    public static Observable<File> saveBitmapToPathAsync(Bitmap bitmap, String savePath) {
        return Observable.just(bitmap)
                .map(bitmap1 -> saveBitmapToPath(savePath, bitmap1))
                .subscribeOn(Schedulers.io());
    }

    public static File saveBitmapToPath(String savePath, Bitmap bitmap) throws Exception {
        // The final true asks ImageUtils to recycle the bitmap after saving, so the caller must
        // not reuse it afterward.
        boolean isSuccess = ImageUtils.save(
                bitmap,
                savePath,
                Bitmap.CompressFormat.JPEG,
                true
        );
        // Callers of the async variant receive null here when the save fails.
        if (isSuccess) {
            return new File(savePath);
        } else {
            return null;
        }
    }
}
