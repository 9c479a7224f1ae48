/*
 * FrameLayout subclass that TipsWrapper puts in a target view's place; wrap checks for this type
 * to recognise a view that is already wrapped and reuse its container.
 */
package com.valsalio.code.widget.statustips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A wrapper around Tips views.
 */
public class TipsContainer extends FrameLayout {

    public TipsContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TipsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsContainer(Context context) {
        super(context);
    }
}
