/*
 * Converts between character offsets and pixel positions in a TextView's text layout, for placing
 * and moving cursor handles. Each offset method first takes the view's Layout, using getLayout1()
 * instead when the view is an EmojiTextView, then queries line bounds and horizontal positions
 * from it. getOffsetForPosition turns a touch point into an offset relative to a reference offset
 * and uses isSoftWrapBoundary to settle touches near a wrapped line end. The class keeps no state;
 * dpToPx and getScreenWidth read the display metrics of the given Context.
 */
package text;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.widget.TextView;

import com.valsalio.framework.view.emoji.EmojiTextView;

/**
 * 文本布局相关的工具方法
 */
public class TextLayoutUtils {

    /**
     * 获取指定Offset的字符的位置
     */
    public static Rect getCharBounds(TextView textView, int offset) {
        // Clamps offset into the text: for "abc", -2 becomes 0 and 7 becomes 2, the index of the
        // last character.
        if (offset < 0) {
            offset = 0;
        }

        String text = textView.getText().toString();
        int maxOffset = text.length() - 1;
        if (offset > maxOffset) {
            offset = maxOffset;
        }

        Rect rect = new Rect();

        Layout layout = textView.getLayout();
        // For an EmojiTextView the layout from getLayout1() is used in place of getLayout(), here
        // and in the methods below.
        if (textView instanceof EmojiTextView) {
            layout = ((EmojiTextView) textView).getLayout1();
        }

        int line = layout.getLineForOffset(offset);

        layout.getLineBounds(line, rect);
        rect.left = (int) layout.getPrimaryHorizontal(offset);
        // left is where the character starts and right is the x of the following offset, so the
        // rect spans one character within its line's vertical bounds.
        rect.right = (int) layout.getSecondaryHorizontal(offset + 1);

        return rect;
    }

    /**
     * 获取当前 offset 在 View 的位置，如第 2 行第 3 个字符
     *
     * @param isStart  是否是左边的光标
     */
    public static CursorRect getCursorRect(TextView textView, int offset, boolean isStart) {
        Layout layout = textView.getLayout();
        if (textView instanceof EmojiTextView) {
            layout = ((EmojiTextView) textView).getLayout1();
        }
        int line = layout.getLineForOffset(offset);

        Rect rect = new Rect();
        // 获取当前行的位置，包括 top left bottom right
        layout.getLineBounds(line, rect);

        rect.left = (int) layout.getPrimaryHorizontal(offset);

        // 右边的光标的值应该为 offset + 1 的 left
        int maxOffset = textView.length() - 1;
        // An offset past the last character, such as 3 for "abc", is the end of the text, so the
        // cursor gets zero width there.
        if (offset > maxOffset) {
            // 如果右光标超过了 view 的长度，那么赋左边光标的值
            rect.right = rect.left;
        } else {
            rect.right = (int) layout.getPrimaryHorizontal(offset + 1);
        }

        // A start handle sits at the character's left edge and an end handle at its right edge;
        // both take the line's top and bottom.
        if (isStart) {
            CursorRect cursorRect = new CursorRect();
            cursorRect.cursorX = rect.left;
            cursorRect.top = rect.top;
            cursorRect.bottom = rect.bottom;
            return cursorRect;
        } else {
            CursorRect cursorRect = new CursorRect();
            cursorRect.cursorX = rect.right;
            cursorRect.top = rect.top;
            cursorRect.bottom = rect.bottom;
            return cursorRect;
        }
    }

    /**
     * 根据点击的 x,y 坐标，返回文本 offset
     *
     * @param startOffset 当前的参考 offset
     */
    public static int getOffsetForPosition(TextView textView, int x, int y, int startOffset) {
        Layout layout = textView.getLayout();
        if (textView instanceof EmojiTextView) {
            layout = ((EmojiTextView) textView).getLayout1();
        }

        // A TextView has no layout until it has been laid out, so callers receive -1 in that case.
        if (layout == null) {
            return -1;
        }
        int currentLine = layout.getLineForVertical(y);

        // 参考 offset 位于自动换行处时，点击靠近上一行行尾则回退一位
        if (isSoftWrapBoundary(layout, startOffset)) {
            // Example: if the character before the reference ends at x 100 and the tapped line
            // ends at 200, distance is 50, so a tap with x above 150 moves the reference back by
            // one.
            int startX = (int) layout.getPrimaryHorizontal(startOffset - 1);
            int lineRight = (int) layout.getLineRight(currentLine);
            int distance = (lineRight - startX) / 2;
            if (x > lineRight - distance) {
                startOffset--;
            }
        }

        int currentOffset = startOffset;
        int targetLine = layout.getLineForOffset(currentOffset);
        int targetLineTop = layout.getLineTop(targetLine);
        int targetLineBottom = layout.getLineBottom(targetLine);
        // Despite the name this is half the line height: top 40 and bottom 80 give 20.
        int targetLineHeight = (targetLineBottom - targetLineTop) / 2;

        // 点击位置离参考行不到半行高时，仍按参考行计算
        if (currentLine == targetLine + 1 && y - targetLineBottom < targetLineHeight) {
            // With those numbers, a tap at y 95 under a reference line ending at 80 is 15 below
            // it, less than 20, so the reference line is kept.
            currentLine = targetLine;
        } else if (currentLine == targetLine - 1 && targetLineTop - y < targetLineHeight) {
            currentLine = targetLine;
        }

        // Nearest offset to x on the line chosen above.
        int fixCurrentOffset = layout.getOffsetForHorizontal(currentLine, x);

        // 下一个字符位于自动换行处时，点击靠近行尾则取下一个 offset
        if (fixCurrentOffset < textView.getText().length() - 1 && isSoftWrapBoundary(layout, fixCurrentOffset + 1)) {
            // The length check keeps fixCurrentOffset + 1 inside the text before asking which line
            // it lies on.
            int lineRight = (int) layout.getLineRight(currentLine);
            int cursorOffsetX = (int) layout.getPrimaryHorizontal(fixCurrentOffset);
            int distance = (lineRight - cursorOffsetX) / 2;
            if (x > lineRight - distance) {
                fixCurrentOffset = fixCurrentOffset + 1;
            }
        }

        return fixCurrentOffset;
    }

    /**
     * 根据点击位置来获取 字符所在的 offset，如果点击位置是在第 index 个字符的右边，那么 offset 就是 index + 1
     */
    public static int getOffsetAtPoint(TextView textView, int x, int y) {
        Layout layout = textView.getLayout();
        if (textView instanceof EmojiTextView) {
            layout = ((EmojiTextView) textView).getLayout1();
        }
        if (layout != null) {
            final int line = layout.getLineForVertical(y);
            final int offset = layout.getOffsetForHorizontal(line, x);
            final int offsetX = (int) layout.getPrimaryHorizontal(offset);
            // getOffsetForHorizontal returns the nearest boundary, which may lie right of x;
            // stepping left then yields the character under the touch. With boundaries at 10 and
            // 20, x 16 picks 20, which is past 16, so the result becomes the offset at 10.
            if (offsetX > x) {
                return layout.getOffsetToLeftOf(offset);
            }
            return offset;
        }
        return -1;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.625 is 26.25, giving 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels of the display the Context's resources describe, not the width of any
        // view.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // offset 处的字符是否因自动换行而位于前一个字符的下一行
    public static boolean isSoftWrapBoundary(Layout layout, int offset) {
        // Offset 0 has no preceding character, so it is never a boundary; otherwise it is one when
        // its line is exactly one past the line of offset - 1.
        if (offset > 0) {
            int line = layout.getLineForOffset(offset);
            return line == layout.getLineForOffset(offset - 1) + 1;
        }
        return false;
    }
}
