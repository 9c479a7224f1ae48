/*
 * Listener that receives an array of loaded bitmaps with a flag telling whether loading succeeded.
 */
package callback;

import android.graphics.Bitmap;

public interface BitmapsCallback {
    void onBitmapsLoaded(final Bitmap[] bitmaps, boolean success);
}
