/*
 * Adds two helpers to EmojiTextView: a whole-text selection for the long-press menu, and a
 * line-limited display. For that display, EmojiTextHelper.setEllipsizedText does the cutting with
 * a width worked out here. resetEllipsize lifts the limit before text is shown in full again.
 */
package com.valsalio.framework.view.selectedview;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import com.valsalio.framework.utils.EmojiTextHelper;
import com.valsalio.framework.view.emoji.EmojiTextView;

/**
 * Message text: emoji, mentions and links as in {@link EmojiTextView}, plus a selection prepared
 * for the long-press menu and an optional cut to a number of lines with an ellipsis.
 */
public class SelectableTextView extends EmojiTextView {

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects the whole text, so a menu opened on a long press acts on all of it. */
    public void prepareSelection() {
        CharSequence text = getText();
        // Only spannable text can hold a selection; for other text nothing happens.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, 0, text.length());
        }
    }

    /**
     * Shows {@code text} cut to {@code maxLines} lines of {@code maxWidth} pixels, ending with
     * {@code ellipsis} when it was cut.
     */
    public void setTextWithMaxLines(CharSequence text, int maxLines, String ellipsis, int maxWidth) {
        // Null leaves the current text unchanged.
        if (text == null) {
            return;
        }
        int width = maxWidth;
        // Zero, negative or Integer.MAX_VALUE counts as no usable width, so the screen width minus
        // horizontal padding is used, e.g. 1080 - 16 - 16 = 1048.
        if (width <= 0 || width == Integer.MAX_VALUE) {
            width = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
        }
        // Only the characters go on; spans on the text are not passed.
        EmojiTextHelper.setEllipsizedText(this, text.toString(), width, maxLines, ellipsis);
    }

    /** Drops any line limit and ellipsis, so the next text shows in full. */
    public void resetEllipsize() {
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
    }
}
