package imagetarget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target for a bitmap shown in an ImageView, where the caller decides how the bitmap is put in the
 * view ({@link #setBitmap}).
 */
public abstract class BitmapViewTarget extends ImageViewTarget<Bitmap> {

    public BitmapViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null resource is not passed on, so setBitmap only ever receives a non-null bitmap.
        if (resource != null) {
            setBitmap(resource);
        }
    }

    public abstract void setBitmap(Bitmap resource);
}
