/*
 * Shapes its content into a speech bubble: a rounded rectangle with a triangular tail on one
 * chosen side, shifted along that side by an offset. onMeasure sizes the view to its largest child
 * plus padding plus room for the tail. onLayout places each visible child at the padding origin,
 * moved past the tail for the left and top sides. The view listens to its own layout changes and
 * rebuilds the clip path through resetMask, and draw clips the background and children to that
 * path inside an offscreen layer. The setters rebuild the path and redraw, and changing the side
 * also requests a new layout.
 */
package com.valsalio.global.widget.popmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.utils.AppContext;

public class WxBubbleLayout extends ViewGroup implements View.OnLayoutChangeListener {

    private static final Xfermode MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private static final int DEFAULT_BULGE_SIZE = 16;
    private static final int DEFAULT_RADIUS = 5;

    /**
     * Side codes held by mSiteMode. A value outside 0..3 matches no case in any switch, so
     * resetMask keeps the old path and measure and layout reserve no room for a tail.
     */
    public static final int TAIL_SITE_LEFT = 0;
    public static final int TAIL_SITE_TOP = 1;
    public static final int TAIL_SITE_RIGHT = 2;
    public static final int TAIL_SITE_BOTTOM = 3;

    private int mSiteMode = TAIL_SITE_BOTTOM;

    private int mBulgeSize = DEFAULT_BULGE_SIZE;

    /**
     * Requested tail position along its side in px, counted from the end of the first corner;
     * reviseOffset clamps it before use.
     */
    private int mOffset = 0;

    /**
     * Corner radius in px. init replaces the default with 10dp, after its first resetMask call.
     */
    private int mRadiusSize = DEFAULT_RADIUS;

    private Paint mPaint;

    private Path mBulgePath;

    private Path mPopMaskPath;

    /**
     * Own left margin, copied from this view's layout params on each onLayout; the top and bottom
     * tails are shifted left by it.
     */
    private int mMarginLeft;

    /**
     * Width needed with the tail on the left or right, or the height needed with it on the top or
     * bottom. Both are set on every onMeasure whatever side is current, and stay 0 before the
     * first measure.
     */
    private int tailSiteHorizontalMaxSize = 0;

    private int tailSiteVerticalMaxSize = 0;

    public WxBubbleLayout(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public WxBubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WxBubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setXfermode(MODE);
        mPaint.setColor(Color.BLACK);

        mBulgePath = new Path();
        mPopMaskPath = new Path();
        // At construction the measured size is 0, so this call fails the size check and leaves the
        // path empty.
        resetMask();
        // View.layout runs onLayout before layout-change listeners, so mMarginLeft is already
        // current when onLayoutChange rebuilds the mask.
        addOnLayoutChangeListener(this);
        mRadiusSize = AppContext.dpToPx(10.0F);
    }

    /**
     * Each builder reads the measured size, padding, radius, bulge and offset, so it yields a real
     * shape only after a measure pass.
     */
    private void resetMask() {
        switch (mSiteMode) {
            case TAIL_SITE_BOTTOM:
                resetMaskBottom();
                break;
            case TAIL_SITE_LEFT:
                resetMaskLeft();
                break;
            case TAIL_SITE_RIGHT:
                resetMaskRight();
                break;
            case TAIL_SITE_TOP:
                resetMaskTop();
                break;
        }
    }

    /**
     * Builds the mask with the tail hanging below a body that is shortened by mBulgeSize at the
     * bottom.
     */
    private void resetMaskBottom() {
        mPopMaskPath.reset();
        Rect rect = new Rect(
                getPaddingLeft(),
                getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom()
                );
        // If the content area is no larger than one corner radius, the path stays reset and no
        // bubble is built.
        if (rect.width() <= mRadiusSize
                || rect.height() <= mRadiusSize) {
            return;
        }

        int mCurrentOffset = reviseOffset(mOffset);

        mPopMaskPath.addRect(new RectF(rect), Path.Direction.CW);
        RectF bubbleRectF = new RectF(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom - mBulgeSize
        );
        mPopMaskPath.addRoundRect(bubbleRectF, mRadiusSize, mRadiusSize, Path.Direction.CCW);
        // Under inverted even-odd filling, points covered an even number of times are kept. The
        // body lies inside both the rect and the rounded rect, so it stays. The bottom strip and
        // the corner cut-outs lie only in the rect, so they are removed. Space outside the content
        // rect is covered zero times and stays.
        mPopMaskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        // The tail base starts one radius in from the left plus the clamped offset, minus the own
        // left margin. With radius 30, offset 108 and margin 0 it runs from x=30+108=138 to
        // 138+2*16=170.
        float startX = bubbleRectF.left + mRadiusSize + mCurrentOffset - mMarginLeft;
        float midX = startX + mBulgeSize;
        float y = bubbleRectF.bottom;
        float endY = rect.bottom;

        mBulgePath.reset();
        // The triangle sits inside the bottom strip, so together with the outer rect it is covered
        // twice and survives the even-odd fill as the tail.
        mBulgePath.moveTo(startX, y);
        mBulgePath.lineTo(midX, endY);
        mBulgePath.lineTo(midX + mBulgeSize, y);
        mBulgePath.close();

        mPopMaskPath.addPath(mBulgePath);
    }

    /**
     * Mirrors the bottom case on the left strip of width mBulgeSize. Here the tail spans
     * 2*mRadiusSize vertically and ignores mMarginLeft.
     */
    private void resetMaskLeft() {
        mPopMaskPath.reset();
        Rect rect = new Rect(
                getPaddingLeft(),
                getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom()
        );
        if (rect.width() <= mRadiusSize
                || rect.height() <= mRadiusSize) {
            return;
        }

        int mCurrentOffset = reviseOffset(mOffset);
        mPopMaskPath.addRect(new RectF(rect), Path.Direction.CW);
        RectF bubbleRectF = new RectF(
                rect.left + mBulgeSize,
                rect.top,
                rect.right,
                rect.bottom
        );
        mPopMaskPath.addRoundRect(bubbleRectF, mRadiusSize, mRadiusSize, Path.Direction.CCW);
        mPopMaskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        float endX = bubbleRectF.left;
        float startX = rect.left;

        float startY = bubbleRectF.top + mRadiusSize + mCurrentOffset;
        float midY = startY + mRadiusSize;
        mBulgePath.reset();
        mBulgePath.moveTo(endX, startY);
        mBulgePath.lineTo(startX, midY);
        mBulgePath.lineTo(endX, midY + mRadiusSize);
        mBulgePath.close();
        mPopMaskPath.addPath(mBulgePath);
    }

    /**
     * Mirrors the left case on the right strip, with a tail 2*mBulgeSize tall.
     */
    private void resetMaskRight() {
        mPopMaskPath.reset();
        Rect rect = new Rect(
                getPaddingLeft(),
                getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom()
        );
        if (rect.width() <= mRadiusSize
                || rect.height() <= mRadiusSize) {
            return;
        }

        int mCurrentOffset = reviseOffset(mOffset);
        mPopMaskPath.addRect(new RectF(rect), Path.Direction.CW);
        RectF bubbleRectF = new RectF(
                rect.left,
                rect.top,
                rect.right - mBulgeSize,
                rect.bottom
        );
        mPopMaskPath.addRoundRect(bubbleRectF, mRadiusSize, mRadiusSize, Path.Direction.CCW);
        mPopMaskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        float endX = bubbleRectF.right;
        float startX = rect.right;

        float startY = bubbleRectF.top + mRadiusSize + mCurrentOffset;
        float midY = startY + mBulgeSize;
        mBulgePath.reset();
        mBulgePath.moveTo(endX, startY);
        mBulgePath.lineTo(startX, midY);
        mBulgePath.lineTo(endX, midY + mBulgeSize);
        mBulgePath.close();
        mPopMaskPath.addPath(mBulgePath);
    }

    /**
     * Mirrors the bottom case with the strip and the tail apex at the top edge.
     */
    private void resetMaskTop() {
        mPopMaskPath.reset();
        Rect rect = new Rect(
                getPaddingLeft(),
                getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom()
        );
        if (rect.width() <= mRadiusSize
                || rect.height() <= mRadiusSize) {
            return;
        }

        int mCurrentOffset = reviseOffset(mOffset);

        mPopMaskPath.addRect(new RectF(rect), Path.Direction.CW);
        RectF bubbleRectF = new RectF(
                rect.left,
                rect.top + mBulgeSize,
                rect.right,
                rect.bottom
        );
        mPopMaskPath.addRoundRect(bubbleRectF, mRadiusSize, mRadiusSize, Path.Direction.CCW);
        mPopMaskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        float startX = bubbleRectF.left + mRadiusSize + mCurrentOffset - mMarginLeft;

        float midX = startX + mBulgeSize;
        float y = bubbleRectF.top;
        float endY = rect.top;

        mBulgePath.reset();
        mBulgePath.moveTo(startX, y);
        mBulgePath.lineTo(midX, endY);
        mBulgePath.lineTo(midX + mBulgeSize, y);
        mBulgePath.close();

        mPopMaskPath.addPath(mBulgePath);
    }

    /**
     * Clamps the offset to 0..limit, where limit is the content length along the tail side minus
     * two radii and two tail half-widths. For example, width 200, no padding, radius 30 and bulge
     * 16 give limit 200-60-32=108. An input of 150 becomes 108, which ends the tail at x=170,
     * where the right corner begins.
     */
    private int reviseOffset(int input) {
        int res = 0;
        int limit = 0;
        // Negative input skips the clamp and returns 0.
        if (input >= 0) {
            switch (mSiteMode) {
                case TAIL_SITE_BOTTOM:
                    limit = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mRadiusSize * 2 - mBulgeSize * 2;
                    break;
                case TAIL_SITE_LEFT:
                    limit = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mRadiusSize * 2 - mBulgeSize * 2;
                    break;
                case TAIL_SITE_RIGHT:
                    limit = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mRadiusSize * 2 - mBulgeSize * 2;
                    break;
                case TAIL_SITE_TOP:
                    limit = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mRadiusSize * 2 - mBulgeSize * 2;
                    break;
            }
            res = input > limit ? limit : input;
            // On a view too small for the tail, limit is negative and this floor keeps the result
            // at 0.
            res = res < 0 ? 0 : res;
        }
        return res;
    }

    @Override
    public void draw(Canvas canvas) {
        // saveLayer sends drawing to an offscreen buffer the size of the canvas, and
        // restoreToCount composites it back.
        int saveLayer = canvas.saveLayer(
                0, 0,
                canvas.getWidth(),
                canvas.getHeight(),
                null,
                Canvas.ALL_SAVE_FLAG
        );
        // The clip is set before super.draw, so the background is cut to the bubble shape as well
        // as the children.
        canvas.clipPath(mPopMaskPath);
        super.draw(canvas);
        canvas.restoreToCount(saveLayer);
    }

    public int getBugleSize() {
        return mBulgeSize;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getRadiusSize() {
        return mRadiusSize;
    }

    public int getSiteMode() {
        return mSiteMode;
    }

    public int getTailSiteHorizontalMaxSize() {
        return tailSiteHorizontalMaxSize;
    }

    public int getTailSiteVerticalMaxSize() {
        return tailSiteVerticalMaxSize;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft(),
            paddingTop = getPaddingTop(),
            paddingRight = getPaddingRight(),
            paddingBottom = getPaddingBottom();

        // The parent must supply MarginLayoutParams; any other type throws ClassCastException at
        // this cast.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        mMarginLeft = lp.leftMargin;

        // Right and bottom tails lie beyond the content, so only the left and top sides move the
        // origin.
        switch (mSiteMode) {
            case TAIL_SITE_LEFT:
                paddingLeft += mBulgeSize;
                break;
            case TAIL_SITE_TOP:
                paddingTop += mBulgeSize;
                break;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View visibleContent = getChildAt(i);
            if (visibleContent.getVisibility() == GONE) {
                continue;
            }
            int marginLeft = 0, marginTop = 0;
            int measuredWidth = visibleContent.getMeasuredWidth();
            int measuredHeight = visibleContent.getMeasuredHeight();
            LayoutParams params = visibleContent.getLayoutParams();
            if (params != null && params instanceof MarginLayoutParams) {
                MarginLayoutParams cp = (MarginLayoutParams) params;
                marginLeft = cp.leftMargin;
                marginTop = cp.topMargin;
            }
            // Every visible child starts at the same origin, moved only by its own left and top
            // margins, so several children overlap. Right and bottom margins only affect
            // measuring.
            visibleContent.layout(
                    marginLeft + paddingLeft,
                    marginTop + paddingTop,
                    marginLeft + paddingLeft + measuredWidth,
                    marginTop + paddingTop + measuredHeight
            );
        }
    }

    /**
     * Fires for this view's own bound changes and rebuilds the mask to the new size.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        resetMask();
        postInvalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < count; i++) {
            View visibleContent = getChildAt(i);
            if (visibleContent.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = visibleContent.getLayoutParams();
            if (lp != null) {
                if (lp instanceof MarginLayoutParams) {
                    // Used sizes of 0 let each child take the whole spec minus padding and its own
                    // margins.
                    measureChildWithMargins(visibleContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    MarginLayoutParams cp = (MarginLayoutParams) lp;
                    maxWidth = Math.max(maxWidth, visibleContent.getMeasuredWidth() + cp.leftMargin + cp.rightMargin);
                    maxHeight = Math.max(maxHeight, visibleContent.getMeasuredHeight() + cp.topMargin + cp.bottomMargin);
                } else {
                    measureChild(visibleContent, widthMeasureSpec, heightMeasureSpec);
                    maxWidth = Math.max(maxWidth, visibleContent.getMeasuredWidth());
                    maxHeight = Math.max(maxHeight, visibleContent.getMeasuredHeight());
                }
            } else {
                measureChild(visibleContent, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, visibleContent.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, visibleContent.getMeasuredHeight());
            }
        }

        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        // Computed before the side switch, so both values already include padding and one bulge.
        tailSiteHorizontalMaxSize = maxWidth + mBulgeSize;
        tailSiteVerticalMaxSize = maxHeight + mBulgeSize;
        // Only the dimension that holds the tail grows by mBulgeSize; for example, a 100x40 child
        // with no padding measures 100x56 with a bottom tail.
        switch (mSiteMode) {
            case TAIL_SITE_LEFT:
                maxWidth += mBulgeSize;
                break;
            case TAIL_SITE_TOP:
                maxHeight += mBulgeSize;
                break;
            case TAIL_SITE_RIGHT:
                maxWidth += mBulgeSize;
                break;
            case TAIL_SITE_BOTTOM:
                maxHeight += mBulgeSize;
                break;
        }

        // The content size goes straight to setMeasuredDimension, without resolving it against the
        // parent's specs.
        setMeasuredDimension(maxWidth, maxHeight);
    }

    /**
     * A no-op when the value is unchanged. Otherwise the mask is rebuilt against the current
     * measured size and a redraw is posted. No layout is requested, so the reserved tail room
     * changes only on the next measure.
     */
    public void setBulgeSize(int size) {
        if (mBulgeSize != size) {
            mBulgeSize = size;
            resetMask();
            postInvalidate();
        }
    }

    public void setOffset(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            resetMask();
            postInvalidate();
        }
    }

    public void setRadiusSize(int radiusSize) {
        if (mRadiusSize != radiusSize) {
            mRadiusSize = radiusSize;
            resetMask();
            postInvalidate();
        }
    }

    /**
     * The side changes the measured size and the child origin, hence requestLayout. This immediate
     * resetMask still uses the old size, and onLayoutChange rebuilds the mask after the new layout
     * runs.
     */
    public void setSiteMode(int mode) {
        if (mSiteMode != mode) {
            mSiteMode = mode;
            resetMask();
            requestLayout();
        }
    }
}
