/*
 * Inflates a settings row and fills it from XML attributes: title, description, initial checked
 * state and bottom-line visibility. Changes of the inner switch's checked state are forwarded to
 * one OnSettingItemClickListener, with this row as the view. setChecked and isChecked write and
 * read that switch directly. setSwitchEnable changes the switch's own enable flag and its
 * clickability together.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;
import com.valsalio.global.databinding.ItemSettingSwitchBinding;

/**
 * Settings row (layout item_setting_switch) with a title, an optional description, a switch and
 * a bottom line.
 * <p>
 * A tap on the switch toggles it and reports {@code (this, isChecked)} to the
 * {@link OnSettingItemClickListener}. After {@code setSwitchEnable(false)} the switch no longer
 * toggles on a tap: the tap goes to the row's click listener and the screen sets the state itself.
 */
public class SettingSwitch extends FrameLayout {

    public interface OnSettingItemClickListener {
        void onSwitchCheckedChanged(View view, boolean isChecked);
    }

    private ItemSettingSwitchBinding binding;
    private OnSettingItemClickListener onSettingItemClickListener;

    public SettingSwitch(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public SettingSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SettingSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        binding = ItemSettingSwitchBinding.inflate(LayoutInflater.from(context), this, true);
        String title = null;
        String des = null;
        boolean checked = false;
        // Defaults when no attributes are given: no title or description, unchecked, bottom line
        // shown.
        boolean bottomLineVisible = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitch, defStyleAttr, 0);
            try {
                title = a.getString(R.styleable.SettingSwitch_ss_title);
                des = a.getString(R.styleable.SettingSwitch_ss_des);
                checked = a.getBoolean(R.styleable.SettingSwitch_ss_checked, false);
                bottomLineVisible = a.getBoolean(R.styleable.SettingSwitch_ss_bottomLineVisible, true);
            } finally {
                a.recycle();
            }
        }
        binding.tvTitle.setText(title);
        binding.tvDes.setText(des);
        // An empty or missing description is hidden with GONE, so the row takes only the title's
        // height.
        binding.tvDes.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        // A hidden bottom line is INVISIBLE, keeping the row's height the same either way.
        binding.bottomLine.setVisibility(bottomLineVisible ? View.VISIBLE : View.INVISIBLE);
        // The initial state is set before the listener is attached, so the XML value is never
        // reported.
        binding.svSwitch.setChecked(checked);
        binding.svSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            // The listener is read at each change, so one set later still receives them; with no
            // listener the change is simply not reported.
            if (onSettingItemClickListener != null) {
                onSettingItemClickListener.onSwitchCheckedChanged(this, isChecked);
            }
        });
    }

    public void setOnSettingItemClickListener(OnSettingItemClickListener listener) {
        this.onSettingItemClickListener = listener;
    }

    /** Sets the state without reporting it to the listener. */
    public void setChecked(boolean checked) {
        binding.svSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return binding.svSwitch.isChecked();
    }

    /**
     * False: a tap no longer toggles the switch; the tap falls through to this row, whose click
     * listener then runs.
     */
    public void setSwitchEnable(boolean enable) {
        binding.svSwitch.setSwitchEnable(enable);
        // Both flags follow the same value, so enabling again also restores clickability.
        binding.svSwitch.setClickable(enable);
    }
}
