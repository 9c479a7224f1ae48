/*
 * Single-method lookup from an item id to the image view that currently shows it.
 */
package transition;

import android.widget.ImageView;

/**
 * Gives the on-screen image view showing the item with this id, for the open/close transition of
 * the image viewer; null when that item is not on screen.
 */
public interface ImageViewProvider {

    ImageView getImageView(long id);
}
