/*
 * Shows a title and a line-limited info text with an optional arrow icon, read from XML attributes
 * at creation and changeable later through setters. Each setter stores its value in a field and
 * pushes it to the matching view, so fields and views stay in step after init.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;

public class BriefInfoBar extends FrameLayout {
    public String title;
    public String info;
    public boolean showArrow;
    public int maxLines;

    public TextView titleView;
    public TextView infoView;
    public ImageView arrowIcon;

    /**
     * Used when the view is created in code; the attribute defaults apply.
     */
    public BriefInfoBar(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public BriefInfoBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BriefInfoBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, 0);
    }

    /**
     * Attributes are read by their index in the BriefInfoBar styleable. With none given, title and
     * info are null, the arrow is hidden and info is limited to 3 lines. The layout must be
     * inflated before the setters run, because they write into the views found here.
     */
    public final void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BriefInfoBar, defStyleAttr, 0);
        title = a.getString(3);
        info = a.getString(0);
        showArrow = a.getBoolean(2, false);
        maxLines = a.getInt(1, 3);
        LayoutInflater.from(context).inflate(R.layout.widget_brief_info_item_view, this);
        titleView = findViewById(R.id.tv_brief_info_item_title);
        infoView = findViewById(R.id.tv_brief_info_item_info);
        arrowIcon = findViewById(R.id.iv_skip);
        setItemTitle(title);
        setItemInfo(info);
        setArrowVisible(showArrow);
        infoView.setMaxLines(maxLines);
    }

    public void setArrowVisible(boolean show) {
        showArrow = show;
        // GONE rather than INVISIBLE, so the hidden arrow takes no space.
        arrowIcon.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Returns the displayed text, so a null passed to setItemInfo comes back as an empty string.
     */
    public String getItemInfo() {
        return infoView.getText().toString();
    }

    public void setItemInfo(String content) {
        info = content;
        infoView.setText(content);
    }

    public void setItemTitle(String titleString) {
        title = titleString;
        titleView.setText(titleString);
    }
}
