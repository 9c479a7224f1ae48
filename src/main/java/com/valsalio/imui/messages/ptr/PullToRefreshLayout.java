package com.valsalio.imui.messages.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.ptr.PtrHandlerChain;
import app.ptr.PtrUIHandler;
import app.ptr.PullIndicator;
import app.ptr.PullToRefreshListener;

/**
 * Pull-to-refresh container: the first child is the header, the last the content. Pulling the
 * content down (damped by the indicator's resistance) past the refresh offset and letting go starts
 * a refresh; {@link #refreshComplete()} ends it. UI handlers follow every step.
 */
public class PullToRefreshLayout extends ViewGroup {

    public static final byte STATUS_INIT = 1;
    public static final byte STATUS_PREPARE = 2;
    public static final byte STATUS_LOADING = 3;
    public static final byte STATUS_COMPLETE = 4;

    private final PullIndicator indicator = new PullIndicator();
    private final PtrHandlerChain handlers = PtrHandlerChain.newChain();
    private final int touchSlop;
    private PullToRefreshListener listener;
    private byte status = STATUS_INIT;
    private float lastY;
    private float downY;
    private boolean dragging;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        PtrHandlerChain.addHandler(handlers, handler);
    }

    public PullIndicator getIndicator() {
        return indicator;
    }

    public boolean isRefreshing() {
        return status == STATUS_LOADING;
    }

    private View header() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        View header = header();
        if (header != null) {
            indicator.setHeaderHeight(header.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPos();
        View header = header();
        if (header != null) {
            int top = offset - header.getMeasuredHeight();
            header.layout(getPaddingLeft(), top, getPaddingLeft() + header.getMeasuredWidth(), top + header.getMeasuredHeight());
        }
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop() + offset, getPaddingLeft() + content.getMeasuredWidth(),
                    getPaddingTop() + offset + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                indicator.isUnderTouch = true;
                indicator.pressPos = indicator.getCurrentPos();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (ev.getY() - downY > touchSlop && atTop && status != STATUS_LOADING) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                indicator.onMove(ev.getX(), ev.getY(), 0, dy);
                int to = Math.max(PullIndicator.START_POS, indicator.getCurrentPos() + Math.round(indicator.touchY));
                moveTo(to);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.finishTouch();
                dragging = false;
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveTo(int to) {
        if (to == indicator.getCurrentPos()) {
            return;
        }
        indicator.setCurrentPos(to);
        if (indicator.isLeavingStart() && status == STATUS_INIT) {
            status = STATUS_PREPARE;
            handlers.onPullStart(this);
        }
        handlers.onPtrScroll(this, indicator.isUnderTouchState(), status, indicator);
        requestLayout();
        if (indicator.isBackFromTop() && status != STATUS_LOADING) {
            status = STATUS_INIT;
            handlers.onReset(this);
        }
    }

    private void release() {
        if (status == STATUS_PREPARE && indicator.getOffsetToRefresh() > 0 && indicator.isReachedOffset()) {
            status = STATUS_LOADING;
            moveTo(indicator.getRefreshTargetPos());
            handlers.onRefreshStart(this);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (status != STATUS_LOADING) {
            moveTo(PullIndicator.START_POS);
        }
    }

    /** Starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (status == STATUS_LOADING) {
            return;
        }
        status = STATUS_PREPARE;
        handlers.onPullStart(this);
        status = STATUS_LOADING;
        moveTo(indicator.getRefreshTargetPos());
        handlers.onRefreshStart(this);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** The refresh is done: the header slides away. */
    public void refreshComplete() {
        if (status != STATUS_LOADING) {
            return;
        }
        status = STATUS_COMPLETE;
        handlers.onRefreshComplete(this);
        moveTo(PullIndicator.START_POS);
        if (status != STATUS_INIT) {
            status = STATUS_INIT;
            handlers.onReset(this);
        }
    }
}
