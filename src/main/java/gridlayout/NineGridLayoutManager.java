package gridlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.valsalio.framework.view.combinebitmap.layout.ILayoutManager;

/**
 * Group avatar in the nine-grid style: up to nine tiles in rows of at most three (two per row for
 * up to four members), the rows centred, the first row taking the remainder.
 */
public class NineGridLayoutManager implements ILayoutManager {

    @Override
    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        // Bitmaps past the ninth are ignored; with none, the result is just a square of the gap
        // colour.
        int count = Math.min(bitmaps.length, 9);
        if (count == 0) {
            return result;
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        // Worked example with size 300, gap 6 and five bitmaps: three columns and two rows. The
        // cell is (300 - 24) / 3 = 92 and top is (300 - 184 - 6) / 2 = 55. The first row holds 5 -
        // 3 = 2 tiles starting at left 55, and the second holds three starting at 6.
        int cell = (size - gap * (columns + 1)) / columns;
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? count - (rows - 1) * columns : columns;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            for (int c = 0; c < inRow; c++) {
                Bitmap bitmap = bitmaps[index++];
                // A null entry still uses its slot, leaving a square of gap colour there.
                if (bitmap != null) {
                    int x = left + c * (cell + gap);
                    int y = top + row * (cell + gap);
                    canvas.drawBitmap(bitmap, null, new Rect(x, y, x + cell, y + cell), null);
                }
            }
        }
        return result;
    }
}
