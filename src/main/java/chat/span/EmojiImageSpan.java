/*
 * Abstract ImageSpan for inline emoji images. Each constructor passes straight to the matching
 * ImageSpan constructor: bitmap, drawable, URI or resource source, each with an optional vertical
 * alignment. Subclasses must implement onAttach, while onTap and onDetach default to doing
 * nothing. The class never calls these hooks itself, so when they run is up to whatever code holds
 * the span.
 */
package chat.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class EmojiImageSpan extends ImageSpan {
    public EmojiImageSpan(@NonNull Bitmap b) {
        super(b);
    }

    public EmojiImageSpan(@NonNull Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    /**
     * The Context forms let ImageSpan build the drawable from that context's resources, so the
     * bitmap is scaled for its display density.
     */
    public EmojiImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public EmojiImageSpan(@NonNull Context context, @NonNull Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public EmojiImageSpan(@NonNull Drawable b) {
        super(b);
    }

    public EmojiImageSpan(@NonNull Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public EmojiImageSpan(@NonNull Drawable d, @NonNull String source) {
        super(d, source);
    }

    public EmojiImageSpan(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    /**
     * The URI and resource forms leave loading to ImageSpan, which reads the image the first time
     * the drawable is needed.
     */
    public EmojiImageSpan(@NonNull Context context, @NonNull Uri uri) {
        super(context, uri);
    }

    public EmojiImageSpan(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public EmojiImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    public EmojiImageSpan(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * Each subclass must implement this, unlike the tap and detach hooks, which have empty
     * defaults.
     */
    public abstract void onAttach(View widget);

    public void onTap(View widget) {

    }

    public void onDetach(View widget){

    }
}
