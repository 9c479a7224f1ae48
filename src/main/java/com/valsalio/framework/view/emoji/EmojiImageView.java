/*
 * A square grid cell. setEmoji looks up the emoji's stored image through EmojiLocalManager and
 * shows it as the drawable. When there is no image, onDraw paints the emoji's characters centred
 * instead. Click and long-click listeners are installed once in the constructor and forward to
 * whichever emoji listeners and emoji are current.
 */
package com.valsalio.framework.view.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.valsalio.framework.view.emoji.emoji.Emoji;

import listener.OnEmojiClickListener;
import listener.OnEmojiLongClickListener;

/**
 * Square cell of the emoji grid: shows the emoji's stored image when there is one, else draws its
 * characters; taps and long presses are reported with the emoji.
 */
public class EmojiImageView extends AppCompatImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Emoji currentEmoji;
    private OnEmojiClickListener clickListener;
    private OnEmojiLongClickListener longClickListener;

    public EmojiImageView(Context context) {
        this(context, null);
    }

    public EmojiImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setOnClickListener(v -> {
            if (clickListener != null && currentEmoji != null) {
                clickListener.onEmojiClick(this, currentEmoji);
            }
        });
        setOnLongClickListener(v -> {
            if (longClickListener != null && currentEmoji != null) {
                longClickListener.onEmojiLongClick(this, currentEmoji);
                // The long press is consumed only when it was delivered. Otherwise false lets the
                // default handling continue.
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for the height too, so the height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);
    }

    public void setOnEmojiClickListener(@Nullable OnEmojiClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnEmojiLongClickListener(@Nullable OnEmojiLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setEmoji(Emoji emoji) {
        // An equal emoji is skipped so a rebind does not reload the image. A null emoji also keeps
        // the current one.
        if (emoji == null || emoji.equals(currentEmoji)) {
            return;
        }
        currentEmoji = emoji;
        String path = EmojiLocalManager.getInstance().getEmojiImagePath(emoji.getUnicode());
        // createFromPath reads the file on the calling thread. A null drawable means onDraw will
        // paint the characters instead.
        Drawable image = path == null ? null : Drawable.createFromPath(path);
        setImageDrawable(image);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null && currentEmoji != null) {
            // The text is 60% of the smaller side; a 100px cell gets 60px text.
            float size = Math.min(getWidth(), getHeight()) * 0.6f;
            textPaint.setTextSize(size);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(currentEmoji.getUnicode(), getWidth() / 2f,
                    getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
