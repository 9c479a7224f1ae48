/*
 * Message-row container whose touch routing can be switched: with interception on, every gesture
 * stops at this view, otherwise LinearLayout decides as usual.
 */
package com.valsalio.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Root of a message row. While interception is on (selection mode) it keeps every touch for
 * itself, so a tap anywhere on the row reaches the row's own click listener and none of its
 * children.
 */
public class ChatItemRoot extends LinearLayout {

    private boolean interceptTouchEvent;

    public ChatItemRoot(Context context) {
        super(context);
    }

    public ChatItemRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatItemRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
    }

    public boolean isInterceptTouchEvent() {
        return interceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag on from the down event, the children receive nothing and this view's
        // onTouchEvent gets the whole gesture; turned on mid-gesture, the children get a cancel
        // instead.
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }
}
