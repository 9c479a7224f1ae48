/*
 * Converts dp values to pixels with a stored screen density, and queues runnables on the main
 * thread through a stored Handler; init sets both once, and dp runs init lazily from the
 * application context. setRectToRectMatrix builds a matrix that scales a possibly rotated source
 * rectangle to cover a destination rectangle.
 */
package viewutil;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;

public final class DisplayUtils {
    public static float density = 1.0f;
    /**
     * Null until init runs, and init uses it as its done flag, so only the first context passed in
     * sets density. post, postDelayed and remove need init to have run first.
     */
    public static Handler handler;

    public static int dpToPx(float value) {
        // Rounds up: density 2.75 and 10 dp give 27.5, so 28 px, while floor gives 27. Zero
        // returns 0.
        return value == 0.0f ? 0 : (int) Math.ceil(density * value);
    }

    /** dpToPx, initialising from the application context on first use. */
    public static int dp(float value) {
        if (handler == null) {
            init(com.valsalio.framework.utils.AppContext.getContext());
        }
        return dpToPx(value);
    }

    public static int floor(float value) {
        return value == 0.0f ? 0 : (int) Math.floor(density * value);
    }

    public static void init(Context ctx) {
        if (handler == null) {
            density = ctx.getResources().getDisplayMetrics().density;
            // Bound to the context's main looper, so posted runnables run on the main thread.
            handler = new Handler(ctx.getMainLooper());
        }
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        if (delay == 0L) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    // Scales src so that it covers dst (taking the rotation into account) and centers it along the overflowing axis.
    public static void setRectToRectMatrix(Matrix matrix, RectF src, RectF dst, int rotation, boolean translate) {
        float scale;
        float dstSide;
        float srcSide;
        // At 90 or 270 degrees the source lies sideways, so its width is matched against dst's
        // height and its height against dst's width.
        if (rotation != 90 && rotation != 270) {
            scale = dst.width() / src.width();
            dstSide = dst.height();
            srcSide = src.height();
        } else {
            scale = dst.height() / src.width();
            dstSide = dst.width();
            srcSide = src.height();
        }
        float heightScale = dstSide / srcSide;
        boolean useHeightScale;
        // Keeps the larger ratio so the scaled source covers dst. For a 100x50 src on a 200x200
        // dst at rotation 0, the ratios are 2 and 4, so scale becomes 4 and useHeightScale is
        // true.
        if (scale < heightScale) {
            scale = heightScale;
            useHeightScale = true;
        } else {
            useHeightScale = false;
        }
        if (translate) {
            // setTranslate resets the matrix. Each later pre-operation applies to points before
            // the earlier ones, so content is offset, scaled, shifted for the rotation, rotated
            // and then moved to dst's corner.
            matrix.setTranslate(dst.left, dst.top);
        }
        if (rotation == 90) {
            matrix.preRotate(90.0f);
            matrix.preTranslate(0.0f, -dst.width());
        } else if (rotation == 180) {
            matrix.preRotate(180.0f);
            matrix.preTranslate(-dst.width(), -dst.height());
        } else if (rotation == 270) {
            matrix.preRotate(270.0f);
            matrix.preTranslate(-dst.height(), 0.0f);
        }
        float offsetX;
        float offsetY;
        if (translate) {
            offsetX = -src.left * scale;
            offsetY = -src.top * scale;
        } else {
            offsetX = dst.left - src.left * scale;
            offsetY = dst.top - src.top * scale;
        }
        float dstExtent;
        float srcExtent;
        if (useHeightScale) {
            dstExtent = dst.width();
            srcExtent = src.width();
        } else {
            dstExtent = dst.height();
            srcExtent = src.height();
        }
        // Centers along the overflowing axis. In the 100x50 example, (200-100*4)/2 = -100, so the
        // content moves 100 px left and overhangs dst equally on both sides.
        float centerOffset = (dstExtent - srcExtent * scale) / 2.0f;
        if (useHeightScale) {
            offsetX += centerOffset;
        } else {
            offsetY += centerOffset;
        }
        matrix.preScale(scale, scale);
        if (translate) {
            matrix.preTranslate(offsetX, offsetY);
        }
    }
}
