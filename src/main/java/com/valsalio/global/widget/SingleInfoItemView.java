/*
 * Shows a single row with a name, an info text and an optional skip icon. initView reads the three
 * values from attributes, inflates the layout into this FrameLayout, then applies the values
 * through the public setters, so the fields and the child views agree from the start. Each setter
 * stores its value and then updates the matching view.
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

public class SingleInfoItemView extends FrameLayout {

    public TextView nameView, infoView;
    public ImageView skipIcon;
    public String itemName, itemInfo;
    public boolean skipVisible;

    /**
     * Inflates the row with default attribute values, so the setters can be used on a view
     * built this way.
     */
    public SingleInfoItemView(@NonNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SingleInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SingleInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public final void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Uses defStyleAttr as the default style. With null attrs the reads fall back to null
        // texts and a hidden skip icon. By position in R.styleable.SingleInfoItemView, index 1 is
        // the name, 0 is the info and 2 is the skip flag.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SingleInfoItemView, defStyleAttr, 0);
        itemName = typedArray.getString(1);
        itemInfo = typedArray.getString(0);
        skipVisible = typedArray.getBoolean(2, false);


        LayoutInflater.from(context).inflate(R.layout.widget_single_fnfo_item_view, this);
        nameView = findViewById(R.id.tv_item_name);
        infoView = findViewById(R.id.tv_item_info);
        skipIcon = findViewById(R.id.iv_skip);

        // Runs after inflation because the setters write to the child views found just above.
        setItemName(itemName);
        setItemInfo(itemInfo);
        setSkipVisible(skipVisible);
    }

    public void setSkipVisible(boolean skipVisible) {
        this.skipVisible = skipVisible;

        // GONE removes the icon from the layout rather than only hiding it.
        skipIcon.setVisibility(skipVisible ? VISIBLE : GONE);
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
        infoView.setText(itemInfo);
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
        nameView.setText(itemName);
    }
}
