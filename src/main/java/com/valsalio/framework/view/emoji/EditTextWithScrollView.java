/*
 * Takes over scrolling from the parent for the duration of a touch, but only while the text can
 * scroll in either direction. Otherwise it leaves the parent free to scroll, and then lets
 * EmojiEditText handle the event as usual.
 */
package com.valsalio.framework.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Emoji input inside a scrolling screen: while its own text can scroll, a vertical drag scrolls the
 * text instead of the screen around it.
 */
public class EditTextWithScrollView extends EmojiEditText {

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        if (getParent() != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // true stops ancestors from taking the drag while the text has more to scroll;
                    // false lets the screen scroll when the text fits.
                    getParent().requestDisallowInterceptTouchEvent(canScroll);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Released at the end so the next gesture starts with the parent allowed to
                    // intercept.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
