/*
 * Mutable holder of row appearance and list modes, shared by MessageList and its adapter. The
 * constructor converts dp sizes to pixels with the display density and loads the two bubble
 * drawables. All other values start from their field defaults. Rows read these values when they
 * bind, so a change shows only after a rebind. Several getters are aliases over one field: the
 * receive and receiver text getters, and the three selection-mode checks.
 */
package com.valsalio.imui.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.valsalio.imui.R;

/**
 * How message rows look (sizes in pixels, text sizes in sp) and the list's modes: group chat, and
 * selection mode, in which a row takes every tap to toggle its check box and swipe-to-reply is off.
 */
public class MessageStyle {

    /**
     * Both widths start at the screen width in pixels, read once at construction. They change only
     * through their setters.
     */
    private int windowWidth;
    private int maxContentWidth;
    /**
     * Text sizes are sp values kept as floats, and colors are packed ARGB ints.
     */
    private float textSize = 12;
    private int textColor = Color.parseColor("#8A8A8A");
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Transparent defaults draw no row background or stroke until a color is set.
     */
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private float nameTextSize = 12;
    private int nameTextColor = Color.parseColor("#8A8A8A");
    private int namePaddingLeft;
    private int namePaddingTop;
    private int namePaddingRight;
    private int namePaddingBottom;
    private int avatarWidth;
    private int avatarHeight;
    /**
     * Avatars show on both sides by default and names are hidden. Avatar visibility has no setter,
     * while names change through their setters and setGroup.
     */
    private boolean senderAvatarVisible = true;
    private boolean senderNameVisible = false;
    private boolean receiverAvatarVisible = true;
    private boolean receiverNameVisible = false;
    private float sendTextSize = 16;
    private int sendTextColor = Color.WHITE;
    private float receiveTextSize = 16;
    private int receiveTextColor = Color.parseColor("#1F1F1F");
    private Drawable senderBubble;
    private Drawable receiverBubble;
    /**
     * These four drawables are never assigned in this class, so their getters return null and
     * callers must allow for that.
     */
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    private Drawable sendingProgressDrawable;
    private Drawable sendingIndeterminateDrawable;
    private int sendBubblePaddingLeft;
    private int sendBubblePaddingTop;
    private int sendBubblePaddingRight;
    private int sendBubblePaddingBottom;
    private int receiveBubblePaddingLeft;
    private int receiveBubblePaddingTop;
    private int receiveBubblePaddingRight;
    private int receiveBubblePaddingBottom;
    private boolean group;
    /**
     * Selection mode and swipe are separate flags: turning selection mode on leaves swipeEnabled
     * as it was.
     */
    private boolean selectionMode;
    private boolean swipeEnabled = true;

    public MessageStyle(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        windowWidth = dm.widthPixels;
        maxContentWidth = dm.widthPixels;
        // At density 2.5, 4 dp is 10 px and 8 dp is 20 px.
        int dp4 = dp(dm, 4);
        int dp8 = dp(dm, 8);
        paddingLeft = dp8;
        paddingRight = dp8;
        // The halving happens after the integer conversion. At density 1.75, 4 dp is 7 px, so each
        // row gets 3 px at the top and bottom.
        paddingTop = dp4 / 2;
        paddingBottom = dp4 / 2;
        namePaddingLeft = dp4;
        namePaddingRight = dp4;
        avatarWidth = dp(dm, 40);
        avatarHeight = dp(dm, 40);
        sendBubblePaddingLeft = dp8;
        sendBubblePaddingTop = dp4;
        sendBubblePaddingRight = dp8;
        sendBubblePaddingBottom = dp4;
        receiveBubblePaddingLeft = dp8;
        receiveBubblePaddingTop = dp4;
        receiveBubblePaddingRight = dp8;
        receiveBubblePaddingBottom = dp4;
        // Loaded once here, so every caller of the bubble getters receives the same drawable
        // objects.
        senderBubble = ContextCompat.getDrawable(context, R.drawable.bg_msg_send);
        receiverBubble = ContextCompat.getDrawable(context, R.drawable.bg_msg_receive);
    }

    private static int dp(DisplayMetrics dm, float value) {
        // applyDimension returns a float and the cast truncates it. For example, 40 dp at density
        // 1.33 is 53.2 px and becomes 53.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm);
    }

    public int getWindowWidth() { return windowWidth; }
    public void setWindowWidth(int windowWidth) { this.windowWidth = windowWidth; }
    public int getMaxContentWidth() { return maxContentWidth; }
    public void setMaxContentWidth(int maxContentWidth) { this.maxContentWidth = maxContentWidth; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getPaddingLeft() { return paddingLeft; }
    public int getPaddingTop() { return paddingTop; }
    public int getPaddingRight() { return paddingRight; }
    public int getPaddingBottom() { return paddingBottom; }

    /**
     * Sets all four row paddings at once; the single sides can only be read, not set separately.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }
    public float getNameTextSize() { return nameTextSize; }
    public int getNameTextColor() { return nameTextColor; }
    public int getNamePaddingLeft() { return namePaddingLeft; }
    public int getNamePaddingTop() { return namePaddingTop; }
    public int getNamePaddingRight() { return namePaddingRight; }
    public int getNamePaddingBottom() { return namePaddingBottom; }
    public int getAvatarWidth() { return avatarWidth; }
    public int getAvatarHeight() { return avatarHeight; }
    public boolean isSenderAvatarVisible() { return senderAvatarVisible; }
    public boolean isSenderNameVisible() { return senderNameVisible; }
    public void setSenderNameVisible(boolean visible) { this.senderNameVisible = visible; }
    public boolean isReceiverAvatarVisible() { return receiverAvatarVisible; }
    public boolean isReceiverNameVisible() { return receiverNameVisible; }
    public void setReceiverNameVisible(boolean visible) { this.receiverNameVisible = visible; }
    public float getSendTextSize() { return sendTextSize; }
    public int getSendTextColor() { return sendTextColor; }
    public float getReceiveTextSize() { return receiveTextSize; }
    public int getReceiveTextColor() { return receiveTextColor; }
    /**
     * Aliases of the receive getters above, reading the same fields.
     */
    public float getReceiverTextSize() { return receiveTextSize; }
    public int getReceiverTextColor() { return receiveTextColor; }
    public Drawable getSenderBubble() { return senderBubble; }
    public Drawable getReceiverBubble() { return receiverBubble; }
    public Drawable getProgressDrawable() { return progressDrawable; }
    public Drawable getIndeterminateDrawable() { return indeterminateDrawable; }
    public Drawable getSendingProgressDrawable() { return sendingProgressDrawable; }
    public Drawable getSendingIndeterminateDrawable() { return sendingIndeterminateDrawable; }
    public int getSendBubblePaddingLeft() { return sendBubblePaddingLeft; }
    public int getSendBubblePaddingTop() { return sendBubblePaddingTop; }
    public int getSendBubblePaddingRight() { return sendBubblePaddingRight; }
    public int getSendBubblePaddingBottom() { return sendBubblePaddingBottom; }
    public int getReceiveBubblePaddingLeft() { return receiveBubblePaddingLeft; }
    public int getReceiveBubblePaddingTop() { return receiveBubblePaddingTop; }
    public int getReceiveBubblePaddingRight() { return receiveBubblePaddingRight; }
    public int getReceiveBubblePaddingBottom() { return receiveBubblePaddingBottom; }

    public boolean isGroup() { return group; }

    /** A group chat shows the other members' names above their messages. */
    public void setGroup(boolean group) {
        this.group = group;
        // Turning group on shows receiver names and turning it off hides them, overwriting an
        // earlier setReceiverNameVisible call. To keep a different value, call that setter after
        // this one.
        this.receiverNameVisible = group;
    }

    public boolean isSwipeEnabled() { return swipeEnabled; }
    public void setSwipeEnabled(boolean swipeEnabled) { this.swipeEnabled = swipeEnabled; }

    public boolean isSelectionMode() { return selectionMode; }
    /**
     * Only stores the flag; rows see it after the adapter rebinds them.
     */
    public void setSelectionMode(boolean selectionMode) { this.selectionMode = selectionMode; }

    /** The names the rows use for selection mode. */
    public boolean isSelectMode() { return selectionMode; }
    /**
     * Also plain reads of selectionMode; there is no separate multi-select or touch-intercept
     * state.
     */
    public boolean isMultiSelectMode() { return selectionMode; }
    public boolean isTouchInterceptEnabled() { return selectionMode; }
}
