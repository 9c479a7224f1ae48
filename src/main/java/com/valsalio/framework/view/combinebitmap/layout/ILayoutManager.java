package com.valsalio.framework.view.combinebitmap.layout;

import android.graphics.Bitmap;

/** Arranges member bitmaps into one square bitmap of a group avatar. */
public interface ILayoutManager {
    /**
     * @param size     side of the result in pixels
     * @param gap      space between tiles in pixels
     * @param gapColor colour behind the tiles
     */
    Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps);
}
