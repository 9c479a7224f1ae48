/*
 * Listener for a single bitmap load, with a start notice and the loaded Bitmap.
 */
package callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onStart();
    void onBitmapLoaded(Bitmap bitmap);
}
