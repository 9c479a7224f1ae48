/*
 * Builds a screen's title bar by inflating its layout into itself, then reading the XML attributes
 * to fill the title, the cancel text, the right text and the right icon, and to decide which of
 * them show. Taps on the arrow and on the cancel text are passed on to the back area. The back
 * area's own listener finishes the first Activity found by unwrapping the view's context. Callers
 * reach every part through the getters, and a listener they set on the back area replaces the
 * finish for all three tap targets.
 */
package com.valsalio.global.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;
import com.valsalio.global.databinding.TopBarBinding;

/**
 * Title bar of a screen (layout top_bar): a back area on the left holding the arrow and a cancel
 * text, a centred title, and on the right either a text action or an icon action.
 * <p>
 * The back area finishes the hosting activity unless a caller sets its own listener on it. The
 * right text shows when a text is given in XML, the right icon frame when an icon is given.
 */
public class TopBarView extends FrameLayout {

    /**
     * Set once in init, which every constructor calls, so the getters can rely on it being
     * non-null.
     */
    private TopBarBinding binding;

    public TopBarView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public TopBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TopBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing true attaches the layout's root as a child of this frame; every later step reads
        // its views from this binding.
        binding = TopBarBinding.inflate(LayoutInflater.from(context), this, true);

        // These defaults apply when the view is built from code with no attributes: no title, no
        // right text or icon, and the back area shown.
        String title = null;
        String rightText = null;
        String cancelText = null;
        Drawable rightIcon = null;
        boolean showBack = true;
        if (attrs != null) {
            // Reads with the caller's default style attribute and no default style resource; the
            // finally block recycles the array even when a read throws.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView, defStyleAttr, 0);
            try {
                title = a.getString(R.styleable.TopBarView_tbv_title);
                rightText = a.getString(R.styleable.TopBarView_tbv_rightText);
                cancelText = a.getString(R.styleable.TopBarView_tbv_cancelText);
                rightIcon = a.getDrawable(R.styleable.TopBarView_tbv_rightIcon);
                showBack = a.getBoolean(R.styleable.TopBarView_tbv_showBack, true);
                // Colors are set only when given, so otherwise the layout's own text colors stay.
                if (a.hasValue(R.styleable.TopBarView_tbv_titleColor)) {
                    binding.tvTitle.setTextColor(a.getColorStateList(R.styleable.TopBarView_tbv_titleColor));
                }
                if (a.hasValue(R.styleable.TopBarView_tbv_rightTextColor)) {
                    binding.tvRight.setTextColor(a.getColorStateList(R.styleable.TopBarView_tbv_rightTextColor));
                }
            } finally {
                a.recycle();
            }
        }

        binding.tvTitle.setText(title);
        // The cancel text comes from the attribute first, else from the text already in the
        // layout, else from the cancel string resource.
        if (!TextUtils.isEmpty(cancelText)) {
            binding.tvCancel.setText(cancelText);
        } else if (TextUtils.isEmpty(binding.tvCancel.getText())) {
            binding.tvCancel.setText(R.string.cancel);
        }
        // The cancel text takes the arrow's place only when a screen switches to a selection mode.
        binding.tvCancel.setVisibility(View.INVISIBLE);
        binding.ivBack.setVisibility(View.VISIBLE);
        // The drawn chevron is only a fallback; an image set in the layout is kept.
        if (binding.ivBack.getDrawable() == null) {
            binding.ivBack.setImageDrawable(new BackArrowDrawable(getResources().getDisplayMetrics().density));
        }
        // INVISIBLE rather than GONE keeps the back area's space in the row even when tbv_showBack
        // is false.
        binding.fLayoutBack.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);

        if (!TextUtils.isEmpty(rightText)) {
            binding.tvRight.setText(rightText);
            binding.tvRight.setVisibility(View.VISIBLE);
        } else {
            // No action text: the screen sets one in code when it has a right action.
            binding.tvRight.setText(null);
            binding.tvRight.setVisibility(View.GONE);
        }
        // The right icon frame is shown or hidden on its own, independent of the right text;
        // without an icon it is GONE and takes no space.
        if (rightIcon != null) {
            binding.ivRight.setImageDrawable(rightIcon);
            binding.flRight.setVisibility(View.VISIBLE);
        } else {
            binding.flRight.setVisibility(View.GONE);
        }

        // The arrow and the cancel text stand for the back area: a tap on them is a tap on it.
        binding.ivBack.setOnClickListener(v -> binding.fLayoutBack.performClick());
        binding.tvCancel.setOnClickListener(v -> binding.fLayoutBack.performClick());
        binding.fLayoutBack.setOnClickListener(v -> {
            // When no Activity wraps the context, findActivity returns null and the tap does
            // nothing.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /** A "<" chevron, for a layout that gives the back arrow no image. */
    static final class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Intrinsic width and height in pixels, 24dp at the given density; density 3 gives 72 and
         * a 6px stroke.
         */
        private final int size;

        BackArrowDrawable(float density) {
            size = (int) (24 * density);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(Color.parseColor("#333333"));
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The stroke runs within whatever bounds it is given: from the upper right point to
            // the middle left and back to the lower right. In 72x72 bounds at the origin that is
            // (44.6, 14.4), (23.0, 36) and (44.6, 57.6).
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            // The single path object is reused, so it is reset before each draw.
            path.reset();
            path.moveTo(b.left + w * 0.62f, b.top + h * 0.2f);
            path.lineTo(b.left + w * 0.32f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.62f, b.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the stroke is painted and the rest of the bounds stay see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }

    @Nullable
    private static Activity findActivity(Context context) {
        // Walks down the chain of base contexts until an Activity turns up; a context that is not
        // a ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The clickable back area on the left; it holds the arrow and the cancel text. */
    public FrameLayout getIv_back() {
        // A click listener set on this replaces the default finish, and the arrow and the cancel
        // text follow it because they forward their taps here.
        return binding.fLayoutBack;
    }

    /** The back arrow inside the back area. */
    public ImageView getIv_goback() {
        return binding.ivBack;
    }

    /** The cancel text inside the back area, shown instead of the arrow in selection modes. */
    public TextView getTv_cancel() {
        return binding.tvCancel;
    }

    public TextView getTv_title() {
        return binding.tvTitle;
    }

    public TextView getTv_right() {
        return binding.tvRight;
    }

    /** The frame of the right icon action. */
    public FrameLayout getFl_right() {
        return binding.flRight;
    }

    /** The right icon inside {@link #getFl_right()}. */
    public ImageView getIv_more() {
        return binding.ivRight;
    }
}
