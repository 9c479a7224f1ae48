/*
 * Records and replays a view's visual state: translation, scale, alpha and size. Each snapshot is
 * stored as a view tag under one of the state ids below. captureState reads the live view into the
 * snapshot for a key, reusing the existing object, and applyState writes a stored snapshot back.
 * animateTo builds a 200 ms animator from the captured current state to a stored target state
 * without starting it. AnimatorHolder wraps that animator, which may be null. All state lives in
 * view tags, so snapshots follow the view and need no separate map.
 */
package com.valsalio.global.widget.imageWatcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.valsalio.global.R;

public class ViewSnapshot {
    /**
     * These resource ids act as tag keys, so each view can hold one snapshot per state at the same
     * time.
     */
    public static final int STATE_ORIGIN = R.id.state_origin;
    public static final int STATE_THUMB = R.id.state_thumb;
    public static final int STATE_DEFAULT = R.id.state_default;
    public static final int STATE_CURRENT = R.id.state_current;
    public static final int STATE_TEMP = R.id.state_temp;
    public static final int STATE_TOUCH_DRAG = R.id.state_touch_drag;
    public static final int STATE_EXIT = R.id.state_exit;
    public static final int STATE_TOUCH_SCALE = R.id.state_touch_scale;

    public float translationX, translationY, scaleX, scaleY, alpha;
    public int width, height;
    /**
     * The key the snapshot was created for; copyWithKey uses it to give a copy a different
     * identity.
     */
    public int tagKey;

    public ViewSnapshot(int tagKey) {
        this.tagKey = tagKey;
    }

    public static void clearState(View view, int stateKey) {
        if (view == null) {
            return;
        }
        view.setTag(stateKey, null);
    }

    /**
     * Copies every value into a new snapshot with a different key but does not attach it to any
     * view; the caller must set the tag itself.
     */
    public static ViewSnapshot copyWithKey(ViewSnapshot target, int newKey) {
        ViewSnapshot snapshot = new ViewSnapshot(newKey);
        snapshot.width = target.width;
        snapshot.height = target.height;
        snapshot.translationX = target.translationX;
        snapshot.translationY = target.translationY;
        snapshot.scaleX = target.scaleX;
        snapshot.scaleY = target.scaleY;
        snapshot.alpha = target.alpha;
        return snapshot;
    }

    public static ViewSnapshot getState(View view, int stateKey) {
        if (view == null) {
            return null;
        }

        // The cast assumes that anything stored under a state key is a ViewSnapshot.
        return view.getTag(stateKey) != null ? (ViewSnapshot) view.getTag(stateKey) : null;
    }

    public static void applyState(View view, int stateKey) {
        ViewSnapshot snapshot = getState(view, stateKey);
        if (snapshot != null) {
            view.setTranslationX(snapshot.translationX);
            view.setTranslationY(snapshot.translationY);
            view.setScaleX(snapshot.scaleX);
            view.setScaleY(snapshot.scaleY);
            view.setAlpha(snapshot.alpha);
            // Size is written only when it differs, so repeated applies do not trigger needless
            // layout passes; the view must already have layout params.
            if (view.getLayoutParams().width != snapshot.width || view.getLayoutParams().height != snapshot.height) {
                view.getLayoutParams().width = snapshot.width;
                view.getLayoutParams().height = snapshot.height;
                view.requestLayout();
            }
        }
    }

    /**
     * Returns a holder even when the view is null or has no target state, in which case
     * getAnimator gives null. The animator is not started here.
     */
    public static AnimatorHolder animateTo(final View view, int toKey) {
        ValueAnimator animator = null;
        if (view != null) {
            final ViewSnapshot current = captureState(view, STATE_CURRENT);
            // A view that has not been laid out yet reports 0×0, so the animation starts from the
            // stored origin size instead.
            if (current.width == 0 && current.height == 0) {
                final ViewSnapshot origin = getState(view, STATE_ORIGIN);
                if (origin != null) {
                    current.setWidth(origin.width).setHeight(origin.height);
                }
            }
            final ViewSnapshot target = getState(view, toKey);
            if (target != null) {
                // The animated fraction runs from 0 to 1, and each property is set to current +
                // (target − current) × fraction. For example, translationX from 0 to 100 at
                // fraction 0.5 gives 50.
                animator = ValueAnimator.ofFloat(0, 1.0f).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        view.setTranslationX(current.translationX + (target.translationX - current.translationX) * value);
                        view.setTranslationY(current.translationY + (target.translationY - current.translationY) * value);
                        view.setScaleX(current.scaleX + (target.scaleX - current.scaleX) * value);
                        view.setScaleY(current.scaleY + (target.scaleY - current.scaleY) * value);
                        view.setAlpha(current.alpha + (target.alpha - current.alpha) * value);
                        // Size is animated only when both width and height differ and the target
                        // size is non-zero. A change in width alone, with equal height, leaves the
                        // layout size untouched.
                        if (current.width != target.width && current.height != target.height
                                && target.width != 0 && target.height != 0) {
                            view.getLayoutParams().width = (int) (current.width + (target.width - current.width) * value);
                            view.getLayoutParams().height = (int) (current.height + (target.height - current.height) * value);
                            view.requestLayout();
                        }
                    }
                });
            }
        }
        return new AnimatorHolder(animator);
    }

    /**
     * Reuses the snapshot already stored under the key, so a captured reference such as
     * animateTo's current is overwritten by a later capture with the same key.
     */
    public static ViewSnapshot captureState(View view, int stateKey) {
        if (view == null) {
            return null;
        }

        ViewSnapshot snapshot = getState(view, stateKey);
        if (snapshot == null) {
            snapshot = new ViewSnapshot(stateKey);
            view.setTag(stateKey, snapshot);
        }
        // Width and height come from the measured view, not from its layout params, and are 0
        // before layout.
        snapshot.width = view.getWidth();
        snapshot.height = view.getHeight();
        snapshot.translationX = view.getTranslationX();
        snapshot.translationY = view.getTranslationY();
        snapshot.scaleX = view.getScaleX();
        snapshot.scaleY = view.getScaleY();
        snapshot.alpha = view.getAlpha();
        return snapshot;
    }

    public ViewSnapshot setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public ViewSnapshot setHeight(int height) {
        this.height = height;
        return this;
    }

    public ViewSnapshot setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    /**
     * Scales the stored value instead of replacing it; for example, 2.0 multiplied by 0.5 gives
     * 1.0.
     */
    public ViewSnapshot multiplyScaleX(float scaleX) {
        this.scaleX *= scaleX;
        return this;
    }

    public ViewSnapshot setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ViewSnapshot multiplyScaleY(float scaleY) {
        this.scaleY *= scaleY;
        return this;
    }

    public ViewSnapshot setTranslationX(float translationX) {
        this.translationX = translationX;
        return this;
    }

    public ViewSnapshot setTranslationY(float translationY) {
        this.translationY = translationY;
        return this;
    }

    public ViewSnapshot setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Lets callers chain addListener without null checks when animateTo produced no animator.
     */
    public static class AnimatorHolder {
        public ValueAnimator animator;

        public AnimatorHolder(ValueAnimator animator) {
            this.animator = animator;
        }

        public AnimatorHolder addListener(Animator.AnimatorListener animatorListener) {
            if (animator != null) {
                animator.addListener(animatorListener);
            }
            return this;
        }

        public ValueAnimator getAnimator() {
            return animator;
        }

    }
}
