/*
 * A cell view for the emoji grid that keeps the emoji it shows and, when marked previewable, opens
 * a popup with the emoji's big image on a long press. setEmoji decides whether long press is
 * enabled; showPreview creates the popup, and onTouchEvent and onDetachedFromWindow close it. The
 * popup is held in one field shared by these three methods.
 */
package com.valsalio.global.module.chat.widget.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.valsalio.framework.view.emoji.emoji.BaseEmoji;

/**
 * One cell of the emoji panel. It keeps the emoji it shows; a sticker (previewable) shows its big
 * image in a popup above the cell while it is held, and the popup goes when the finger lifts.
 */
public class NZEmojiImageView extends AppCompatImageView {
    private static final int PREVIEW_SIZE_DP = 120;

    private BaseEmoji emoji;
    private boolean previewable;
    private PopupWindow preview;

    public NZEmojiImageView(Context context) {
        super(context);
        init();
    }

    public NZEmojiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NZEmojiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        // Setting the listener makes the view long-clickable. setEmoji then turns that off for
        // cells that are not previewable.
        setOnLongClickListener(v -> showPreview());
    }

    /** The emoji shown here; previewable tells whether holding it shows the big image. */
    public void setEmoji(BaseEmoji emoji, boolean previewable) {
        this.emoji = emoji;
        this.previewable = previewable;
        setLongClickable(previewable);
    }

    public BaseEmoji getEmoji() {
        return emoji;
    }

    public boolean isPreviewable() {
        return previewable;
    }

    private boolean showPreview() {
        // Returning false leaves the long press unconsumed. A detached view has no window to
        // anchor the popup to.
        if (!previewable || emoji == null || emoji.getBigImagePath() == null || !isAttachedToWindow()) {
            return false;
        }
        int size = SizeUtils.dp2px(PREVIEW_SIZE_DP);
        ImageView big = new ImageView(getContext());
        big.setScaleType(ScaleType.FIT_CENTER);
        Glide.with(this).load(emoji.getBigImagePath()).into(big);
        // The popup is not focusable, so the touch stream keeps going to this cell and its
        // ACTION_UP reaches onTouchEvent.
        preview = new PopupWindow(big, size, size, false);
        preview.setBackgroundDrawable(new ColorDrawable(0xF0FFFFFF));
        int[] location = new int[2];
        getLocationInWindow(location);
        // The popup is centred over the cell and placed just above it, with both coordinates
        // clamped at 0. At 3x density, size is 360 px; for a cell at (300, 200) that is 100 px
        // wide, x = 300 + 50 - 180 = 170 and y = 200 - 360 = -160, which becomes 0, so the popup
        // then overlaps the cell.
        int x = location[0] + getWidth() / 2 - size / 2;
        int y = location[1] - size;
        preview.showAtLocation(this, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && preview != null) {
            preview.dismiss();
            preview = null;
        }
        // super still runs, so normal click and long-click handling go on after the popup is
        // closed.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A cell removed while it is held would otherwise leave its popup on screen.
        if (preview != null) {
            preview.dismiss();
            preview = null;
        }
        super.onDetachedFromWindow();
    }
}
