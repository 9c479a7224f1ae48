/*
 * Places an overlay view above a target view by putting both into a TipsContainer that takes the
 * target's old slot in its parent. A wrapper is built around one content view, either inflated
 * from a layout or passed in; it tags that view with itself and keeps its FrameLayout params. wrap
 * then swaps the target for a new TipsContainer, or reuses an existing one, and attachTips adds
 * the target and the overlay to it. The overlay is added after the target, so it is drawn on top;
 * when hideOriginal is true, the target is made invisible.
 */
package com.valsalio.code.widget.statustips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * 传进的view由父容器TipsContainer 包裹原始view 并在最上层添加 一个新的contentView<p>
 * 映射view是 传进的view
 */
@SuppressWarnings("WeakerAccess")
public class TipsWrapper {

    /**
     * Params used when contentView is added to the container: the view's own params if they are
     * FrameLayout params, otherwise match_parent in both directions.
     */
    public final FrameLayout.LayoutParams layoutParams;
    public final View contentView;
    public View target;
    public final boolean hideOriginal;

    /**
     *
     * @param context
     * @param layoutResId contentView 的布局
     */
    public TipsWrapper(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, true);
    }

    /**
     * Inflating against a throwaway FrameLayout with attachToRoot false turns the root's layout
     * attributes into FrameLayout.LayoutParams without attaching the view anywhere; the
     * constructor below then keeps those params.
     */
    public TipsWrapper(Context context, @LayoutRes int layoutResId, boolean hideOriginal) {
        this(
                LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false),
                hideOriginal
        );
    }


    public TipsWrapper (View contentView) {
        this(contentView, true);
    }

    public TipsWrapper(View contentView, boolean hideOriginal) {
        this.hideOriginal = hideOriginal;
        this.contentView = contentView;
        // The tag links the content view back to this wrapper, so code holding only the view can
        // reach it.
        contentView.setTag(this);

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            this.layoutParams = (FrameLayout.LayoutParams) layoutParams;
        } else {
            this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * If TipsViews.find locates a child with viewId in the container, that child is brought to the
     * front and returned instead of adding contentView again, so repeated calls with the same id
     * don't stack overlays.
     */
    public final View attachTips(View targetView, ViewGroup contentContainer, int viewId) {
        View cachedView = TipsViews.find(contentContainer, viewId);
        if (cachedView != null) {
            cachedView.bringToFront();
            return cachedView;
        }
        contentView.setId(viewId);
        FrameLayout.LayoutParams fillLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (hideOriginal) {
            targetView.setVisibility(View.INVISIBLE);
        }
        // A newly created container doesn't hold the target yet, so the target is added; in a
        // reused container it is already a child and only gets match_parent params.
        if (contentContainer.indexOfChild(targetView) == -1) {
            contentContainer.addView(targetView, fillLayoutParams);
        } else {
            targetView.setLayoutParams(fillLayoutParams);
        }
        contentContainer.addView(contentView, layoutParams);
        return contentView;
    }

    /**
     * 包裹传进的{@code targetView},并且添加{@code contentView}至顶层<p>
     * {@code targetView}没有父容器时返回 null
     */
    public View wrap(View targetView, int targetViewId) {
        // target is recorded even when the method returns null below.
        target = targetView;
        ViewGroup targetViewParent = (ViewGroup) targetView.getParent();
        // A view with no parent can't be swapped out of a parent, so the method returns null and
        // leaves the hierarchy as it is.
        if (targetViewParent == null) {
            return null;
        }

        if (targetViewParent instanceof TipsContainer) {
            return attachTips(targetView, targetViewParent, targetViewId);
        }

        TipsContainer tipsContainer = new TipsContainer(targetView.getContext());
        ViewGroup.LayoutParams originalViewLayoutParams = targetView.getLayoutParams();
        // The container takes the target's exact index and original layout params, so the parent
        // lays it out where the target was; the target then fills the container.
        int originalViewIndex = targetViewParent.indexOfChild(targetView);
        targetViewParent.removeViewAt(originalViewIndex);
        targetViewParent.addView(tipsContainer, originalViewIndex, originalViewLayoutParams);

        // The target's background is copied to the container, so it still shows behind the overlay
        // when hideOriginal makes the target invisible.
        Drawable bg = targetView.getBackground();
        if (bg != null) {
            tipsContainer.setBackground(bg);
        }

        return attachTips(targetView, tipsContainer, targetViewId);
    }
}
