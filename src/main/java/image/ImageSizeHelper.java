package image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.InputStream;

/**
 * Reads a picture's pixel size without decoding it.
 */
public final class ImageSizeHelper {

    private ImageSizeHelper() {
    }

    /** Width and height of the picture, or 0 x 0 when it cannot be read. */
    public static Point getImageSize(Uri uri, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
                // outWidth and outHeight.
                BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return new Point(0, 0);
        }
        // BitmapFactory sets the sizes to -1 when the data cannot be decoded, and they stay 0 when
        // the stream was null. Math.max turns both cases into 0.
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
