/*
 * Keeps at most one overlay window: Builder collects view, size, position and movement settings,
 * and build destroys any previous window before storing the new one that get returns. The window's
 * LayoutParams hold its only position state; show adds the view, and the update methods, the drag
 * listener and the edge slide all change those params and push them only while showing. destroy
 * cancels any slide, removes the view and clears the instance.
 */
package com.valsalio.framework.view.floatUtil;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * One small window drawn over other apps (the floating call view): built once with {@link #with}, then
 * shown, moved, resized and destroyed. It can be dragged; with move type {@link #MOVE_SLIDE} it slides to
 * the nearer side edge when let go.
 */
public final class FloatWindow {
    /**
     * Only MOVE_FIXED turns dragging off and only MOVE_SLIDE adds the edge slide; the other two
     * drag like MOVE_SLIDE without sliding.
     */
    public static final int MOVE_FIXED = 0;
    public static final int MOVE_INACTIVE = 1;
    public static final int MOVE_ACTIVE = 2;
    public static final int MOVE_SLIDE = 3;

    private static FloatWindow instance;

    private final Builder b;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private boolean showing;
    /**
     * The running or last edge slide, cancelled on a new press or on destroy.
     */
    private ValueAnimator animator;

    public static Builder with(Context applicationContext) {
        return new Builder(applicationContext);
    }

    public static FloatWindow get() {
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    private FloatWindow(Builder b) {
        this.b = b;
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required from API 26; older versions use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and the keyboard stay with the app underneath; no layout limits,
        // so the window may be dragged partly off screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // With START and TOP gravity, x and y are offsets from the screen's top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = b.width;
        params.height = b.height;
        params.x = b.x;
        params.y = b.y;
        // The listener is attached only here, so setDraggable and setMoveType must be called
        // before build.
        if (b.draggable && b.moveType != MOVE_FIXED) {
            b.view.setOnTouchListener(new DragListener());
        }
    }

    public void show() {
        if (showing) {
            return;
        }
        // A view still attached to a layout cannot be added to the window manager, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) b.view.getParent();
        if (parent != null) {
            parent.removeView(b.view);
        }
        windowManager.addView(b.view, params);
        showing = true;
    }

    public void hide() {
        if (showing) {
            windowManager.removeViewImmediate(b.view);
            showing = false;
        }
    }

    private void dismiss() {
        if (animator != null) {
            animator.cancel();
        }
        hide();
    }

    public boolean isShowing() {
        return showing;
    }

    public int getX() {
        return params.x;
    }

    public int getY() {
        return params.y;
    }

    public View getView() {
        return b.view;
    }

    public void updateX(int x) {
        params.x = x;
        relayout();
    }

    public void updateY(int y) {
        params.y = y;
        relayout();
    }

    public void updateSize(int width, int height) {
        params.width = width;
        params.height = height;
        relayout();
    }

    private void relayout() {
        // While hidden only the params change; a later show adds the view at the new place.
        if (showing) {
            windowManager.updateViewLayout(b.view, params);
        }
    }

    private final class DragListener implements View.OnTouchListener {
        private float downX, downY, lastX, lastY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getRawX();
                    downY = lastY = e.getRawY();
                    moved = false;
                    if (animator != null) animator.cancel();
                    // Returning false lets the view still handle the press, so clicks keep
                    // working.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Moves by the change since the last event: a finger at rawX 100 then 112 adds
                    // 12 to params.x.
                    float dx = e.getRawX() - lastX, dy = e.getRawY() - lastY;
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                    // Past 8 pixels from the press on either axis the gesture counts as a drag,
                    // and it stays one until the next press.
                    if (Math.abs(e.getRawX() - downX) > 8 || Math.abs(e.getRawY() - downY) > 8) moved = true;
                    params.x += (int) dx;
                    params.y += (int) dy;
                    relayout();
                    return moved;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (b.moveType == MOVE_SLIDE) slideToEdge();
                    // Consuming the release after a drag keeps the view from treating it as a
                    // click; ACTION_CANCEL also slides, so an interrupted drag still ends at an
                    // edge.
                    return moved;
                default:
                    return false;
            }
        }
    }

    private void slideToEdge() {
        int screen = b.context.getResources().getDisplayMetrics().widthPixels;
        int left = b.slideLeftMargin;
        int width = b.view.getWidth();
        int right = screen - width - b.slideRightMargin;
        // Picks the edge by the window's centre: on a 1080-pixel screen a 200-wide window at x 500
        // has centre 600, past 540, so it slides to 1080 - 200 - slideRightMargin.
        int target = params.x + width / 2 < screen / 2 ? left : right;
        animator = ValueAnimator.ofInt(params.x, target);
        // Each frame goes through updateX, so params.x follows the slide even while hidden.
        animator.addUpdateListener(a -> updateX((int) a.getAnimatedValue()));
        animator.setDuration(b.duration);
        if (b.interpolator != null) animator.setInterpolator(b.interpolator);
        animator.start();
    }

    public static final class Builder {
        private final Context context;
        private View view;
        /**
         * Defaults: wrap-content size at (0, 0), draggable, sliding with no margins over 300 ms.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int x, y;
        private int moveType = MOVE_SLIDE;
        private int slideLeftMargin, slideRightMargin;
        private boolean desktopShow = true;
        private boolean draggable = true;
        private long duration = 300;
        private TimeInterpolator interpolator;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setMoveType(int moveType) {
            return setMoveType(moveType, 0, 0);
        }

        /**
         * The margins are the gaps kept from the left and right screen edges at the end of a
         * slide.
         */
        public Builder setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.moveType = moveType;
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        /** Whether the window stays when the app goes to the background (kept for the caller; the
         * window is removed by {@link FloatWindow#destroy()}). */
        public Builder setDesktopShow(boolean show) {
            this.desktopShow = show;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            // Any earlier window is hidden and dropped before the new one replaces it; the new one
            // stays hidden until show is called.
            destroy();
            instance = new FloatWindow(this);
        }
    }
}
