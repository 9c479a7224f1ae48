/*
 * Draws a downward arrow that fills the drawable's bounds. The outline is cached in a Path that is
 * rebuilt only when the width or height changes, and it is filled with the inherited paint on
 * every draw.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import graphics.BasePaintDrawable;

/**
 * 向下的箭头，适用于任何尺寸的矩形：
 * 箭头尖端位于底边中点，两翼位于左右两边的中点，
 * 箭杆从两翼向上延伸到顶边。
 * 箭杆宽度 = 矩形宽度 * 30 / 225
 * 路径只在尺寸变化时重建。
 */
public class ArrowDrawable extends BasePaintDrawable {

    public Path path;

    public int lastWidth;
    public int lastHeight;

    public ArrowDrawable() {
        lastWidth = 0;
        lastHeight = 0;
        path = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // lastWidth and lastHeight start at 0, so the first draw builds the path unless the bounds
        // are 0 by 0, in which case the empty path is drawn.
        if (lastWidth != width || lastHeight != height) {

            // Integer division truncates: width 225 gives 30, and width 100 gives 3000 / 225 = 13.
            int arrowWidth = width*30/225; // arrow shaft width

            path.reset();
            float diagonal = (float) (arrowWidth * 0.70710677f);
            float extraSpace = (float) (arrowWidth / 0.70710677f);

            // main arrow path
            path.moveTo(width / 2.0f, height);
            path.lineTo(0, height / 2.0f);
            path.lineTo(diagonal, height / 2.0f - diagonal);
            // With 225 by 225 bounds, diagonal is about 21.21 and extraSpace about 42.43, so the
            // shaft's left edge meets the wing at x = 97.5, y = 225 - 42.43 - 15 ≈ 167.6.
            path.lineTo(width / 2.0f - arrowWidth / 2.0f, height - extraSpace - arrowWidth / 2.0f);
            path.lineTo(width / 2.0f - arrowWidth / 2.0f, 0);
            path.lineTo(width / 2.0f + arrowWidth / 2.0f, 0);
            path.lineTo(width / 2.0f + arrowWidth / 2.0f, height - extraSpace - arrowWidth / 2.0f);
            path.lineTo(width - diagonal, height / 2.0f - diagonal);
            path.lineTo(width, height / 2.0f);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
