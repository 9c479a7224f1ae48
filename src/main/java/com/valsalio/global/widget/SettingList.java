/*
 * Renders one settings row with a title, an optional description, a status icon, a QR icon, a red
 * dot and a bottom divider, and clips its children to a rounded rectangle. The attribute-reading
 * constructors fill the fields and corner radii first, then initView inflates the layout and
 * copies those fields into the child views, so the fields must be set before initView runs. Later
 * setters act on the child views directly, and only setABoolean also writes back to a field.
 * dispatchDraw rebuilds the clip path from the corners array on every draw.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;

public class SettingList extends FrameLayout {
    public TextView desView, titleView;
    public ImageView statusIcon;
    public View bottomLine;
    public ImageView qrIcon;
    public String desText;
    public String titleText;
    public boolean checked;
    public boolean bottomLineVisible;
    public int desColor;
    public boolean desVisible;

    /**
     * Radii in the x/y pair layout that Path.addRoundRect expects, with two entries per corner,
     * clockwise from top-left. When all entries are zero the corners are square.
     */
    public float[] corners = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    public boolean qrVisible;

    /**
     * Reused across draws and reset each time, so dispatchDraw allocates nothing.
     */
    public final Path clipPath = new Path();
    public final RectF clipRect = new RectF();
    public ImageView redDotView;


    /**
     * Reads no attributes, so the fields keep Java defaults: titleText is null, checked is false,
     * desColor is 0 (fully transparent) and the three visibility flags are false. As a result the
     * bottom line is invisible and the description and QR icon are gone.
     */
    public SettingList(@NonNull Context context) {
        super(context);
        initView();
    }

    public SettingList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position in R.styleable.SettingList, so each index is tied to the
        // attribute order in that array. Reordering the declared attributes would shift every
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingList);
        titleText = a.getString(5);
        desText = a.getString(4);
        // Unlike the one-argument constructor, this one defaults the status icon, the bottom line
        // and the description to shown.
        checked = a.getBoolean(6, true);
        bottomLineVisible = a.getBoolean(9, true);
        desColor = a.getColor(1, ContextCompat.getColor(context, R.color.c_333333));
        desVisible = a.getBoolean(10, true);
        qrVisible = a.getBoolean(11, false);

        // Index 0 is a shared radius, and each per-corner dimension that resolves to 0 falls back
        // to it. For example, a shared radius of 8 with only index 3 set to 4 gives corners 4, 8,
        // 8, 8 in the order passed to setCorners. A corner set explicitly to 0 also takes the
        // shared radius.
        float settingListRadius = a.getDimension(0, 0);
        float corner0 = a.getDimension(3, 0f);
        corner0 = corner0 == 0f ? settingListRadius : corner0;
        float corner1 = a.getDimension(8, 0f);
        corner1 = corner1 == 0f ? settingListRadius : corner1;
        float corner2 = a.getDimension(7, 0f);
        corner2 = corner2 == 0f ? settingListRadius : corner2;
        float corner3 = a.getDimension(2, 0f);
        corner3 = corner3 == 0f ? settingListRadius : corner3;
        // No invalidate here, because the view has not been drawn yet and the first dispatchDraw
        // reads the array anyway.
        setCorners(corner0, corner1, corner2, corner3, false);

        initView();
    }

    /**
     * Handles attributes the same way as the two-argument constructor. defStyleAttr reaches only
     * the superclass, not obtainStyledAttributes.
     */
    public SettingList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingList);
        titleText = a.getString(5);
        desText = a.getString(4);
        checked = a.getBoolean(6, true);
        bottomLineVisible = a.getBoolean(9, true);
        desVisible = a.getBoolean(10, true);
        qrVisible = a.getBoolean(11, false);
        desColor = a.getColor(1, ContextCompat.getColor(context, R.color.c_333333));

        float settingListRadius = a.getDimension(0, 0);
        float corner0 = a.getDimension(3, 0f);
        corner0 = corner0 == 0f ? settingListRadius : corner0;
        float corner1 = a.getDimension(8, 0f);
        corner1 = corner1 == 0f ? settingListRadius : corner1;
        float corner2 = a.getDimension(7, 0f);
        corner2 = corner2 == 0f ? settingListRadius : corner2;
        float corner3 = a.getDimension(2, 0f);
        corner3 = corner3 == 0f ? settingListRadius : corner3;
        setCorners(corner0, corner1, corner2, corner3, false);

        initView();
    }


    public void setOnSettingItemClickListener(OnSettingItemClickListener onSettingItemClickListener) {
    }

    /**
     * Must run after the fields are set, because it copies them into the child views it has just
     * found. A second call would inflate the layout again as additional children.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_setting_list, this);
        titleView = findViewById(R.id.tv_setting_title);
        desView = findViewById(R.id.tv_des);
        statusIcon = findViewById(R.id.iv_icon_status);
        bottomLine = findViewById(R.id.bottom_line);
        redDotView = findViewById(R.id.iv_red_dot);
        qrIcon = findViewById(R.id.iv_me_qr);
        titleView.setText(titleText);

        // When desText fails StringUtils.isNotBlank, the layout's own text stays in place instead
        // of being overwritten.
        if (StringUtils.isNotBlank(desText)) {
            desView.setText(desText);
        }
        desView.setTextColor(desColor);

        // INVISIBLE rather than GONE keeps the space of the status icon and the bottom line, so
        // the row does not shift when they toggle.
        statusIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : INVISIBLE);
        desView.setVisibility(desVisible ? VISIBLE : GONE);
        qrIcon.setVisibility(qrVisible ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return checked;
    }


    /**
     * Writes each radius twice, as x and y, so every corner is circular. Pass isInvalidate as true
     * on a view already on screen so that the new clip gets drawn.
     */
    public void setCorners(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius, boolean isInvalidate) {
        corners[0] = leftTopRadius;
        corners[1] = leftTopRadius;
        corners[2] = rightTopRadius;
        corners[3] = rightTopRadius;
        corners[4] = rightBottomRadius;
        corners[5] = rightBottomRadius;
        corners[6] = leftBottomRadius;
        corners[7] = leftBottomRadius;
        if (isInvalidate)
            invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Rebuilt on every draw from the current size, so a resize or a setCorners change takes
        // effect without extra bookkeeping. Only children are clipped, because the view's own
        // background is drawn before dispatchDraw.
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, corners, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

    public interface OnSettingItemClickListener {
        void onItemClick(View view, boolean isChecked);
    }

    public ImageView getIv_red_dot() {
        return redDotView;
    }

    public TextView getTvDes() {
        return desView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public ImageView getViewById() {
        return statusIcon;
    }

    /**
     * Returns early when the value is unchanged. Otherwise it updates checked, which isChecked
     * reports, along with the status icon's visibility.
     */
    public void setABoolean(boolean value) {
        if (checked == value) return;
        checked = value;
        statusIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Changes only the text view. The desColor field keeps the value it had after construction.
     */
    public void setDesColor(int desColor) {
        desView.setTextColor(desColor);
    }

    /**
     * Sets the text even when it is blank, unlike the guard in initView.
     */
    public void setLanguageDes(String to) {
        desView.setText(to);
    }

    public void setTitleColor(int normalColor) {
        titleView.setTextColor(normalColor);

    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
