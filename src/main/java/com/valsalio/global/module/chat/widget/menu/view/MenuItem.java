/*
 * A FrameLayout subclass with no behaviour of its own; each constructor only forwards context,
 * nullable attributes and default style attribute to the matching FrameLayout constructor.
 */
package com.valsalio.global.module.chat.widget.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class MenuItem extends FrameLayout {

    public MenuItem(Context context) {
        super(context);
    }

    public MenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
