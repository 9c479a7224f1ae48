/*
 * Collects settings through chained setters; build() then does the work on a shared two-thread
 * pool. The task loads up to nine images at tile size, hands them to the ILayoutManager, writes
 * the result to cachePath and posts it to the main thread. A fresh tag object is stored on the
 * ImageView for each build, so only the latest build for that view sets its image. The task reads
 * the builder's fields when it runs, so setters called after build() can affect a build that is
 * still pending.
 */
package com.valsalio.framework.view.combinebitmap.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;

import com.bumptech.glide.Glide;
import com.valsalio.framework.view.combinebitmap.layout.ILayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds a group avatar from member avatars: each URL is loaded (the placeholder stands in for one
 * that fails), the layout manager tiles them into one square, and the result is shown in the image
 * view and saved as a JPEG at the cache path.
 */
public class CombineBitmapBuilder {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final Context context;
    private ILayoutManager layoutManager;
    private int size;
    private int gap;
    private int gapColor = Color.WHITE;
    @DrawableRes
    private int placeholder;
    private String[] urls = new String[0];
    private ImageView imageView;
    private String cachePath;

    public CombineBitmapBuilder(Context context) {
        // The background task holds the application context rather than the one passed in,
        // whenever one is available.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public CombineBitmapBuilder setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Side of the avatar in dp. */
    public CombineBitmapBuilder setSize(int sizeDp) {
        this.size = dp(sizeDp);
        return this;
    }

    /** Space between tiles in dp. */
    public CombineBitmapBuilder setGap(int gapDp) {
        this.gap = dp(gapDp);
        return this;
    }

    public CombineBitmapBuilder setGapColor(int gapColor) {
        this.gapColor = gapColor;
        return this;
    }

    public CombineBitmapBuilder setPlaceholder(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public CombineBitmapBuilder setUrls(String... urls) {
        this.urls = urls == null ? new String[0] : urls;
        return this;
    }

    public CombineBitmapBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public CombineBitmapBuilder setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 45dp at density 2.75 is 123.75 + 0.5, which
        // gives 124.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Loads, tiles, shows and saves the avatar in the background. */
    public void build() {
        // Without a layout manager or a positive size, nothing runs and the view is left
        // unchanged.
        if (layoutManager == null || size <= 0) {
            return;
        }
        final ImageView target = imageView;
        final Object tag = new Object();
        if (target != null) {
            target.setTag(com.valsalio.framework.R.id.combine_bitmap_request, tag);
        }
        EXECUTOR.execute(() -> {
            // Only the first nine URLs are used.
            int count = Math.min(urls.length, 9);
            // One URL uses the whole side, two to four use half, and five to nine use a third. For
            // example, a 132px side with 4 URLs gives 66px tiles. With no URLs the divisor is 1,
            // and an empty array goes to the layout manager.
            int tile = Math.max(1, size / (count <= 1 ? 1 : count <= 4 ? 2 : 3));
            Bitmap[] bitmaps = new Bitmap[count];
            for (int i = 0; i < count; i++) {
                // A tile may be null when loading fails and no placeholder is set.
                bitmaps[i] = load(urls[i], tile);
            }
            Bitmap result = layoutManager.combineBitmap(size, gap, gapColor, bitmaps);
            save(result);
            if (target != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Identity check: a newer build on the same view has replaced the tag, so this
                    // stale result is dropped.
                    if (target.getTag(com.valsalio.framework.R.id.combine_bitmap_request) == tag) {
                        target.setImageBitmap(result);
                    }
                });
            }
        });
    }

    private Bitmap load(String url, int tile) {
        try {
            if (url != null && new File(url).isFile()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(url, options);
                options.inSampleSize = 1;
                // Doubles the sample while halving once more still leaves both sides at least
                // tile. For example, a 1000×800 file with tile 66 stops at 8 (125×100), because
                // 1000 / 16 = 62 is below 66.
                while (options.outWidth / (options.inSampleSize * 2) >= tile
                        && options.outHeight / (options.inSampleSize * 2) >= tile) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(url, options);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            // Reached for a path that is not a local file, or when decoding fails. get() blocks,
            // which is acceptable only because this runs on the pool thread.
            return Glide.with(context).asBitmap().load(url).submit(tile, tile).get();
        } catch (Exception e) {
            // Any failure on either path falls back to the placeholder.
            return placeholder(tile);
        }
    }

    private Bitmap placeholder(int tile) {
        // 0 means no placeholder, and the tile stays null.
        if (placeholder == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, placeholder);
        // The drawable is rasterised at exactly tile × tile.
        return drawable == null ? null : DrawableKt.toBitmap(drawable, tile, tile, Bitmap.Config.ARGB_8888);
    }

    private void save(Bitmap bitmap) {
        if (cachePath == null || bitmap == null) {
            return;
        }
        File file = new File(cachePath);
        File dir = file.getParentFile();
        // If the folder cannot be created, nothing is written.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException ignored) {
            // the avatar is still shown; it is composed again next time
        }
    }
}
