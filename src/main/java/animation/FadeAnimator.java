/*
 * Fades a view in by animating its alpha property from a configurable starting value up to fully
 * opaque.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeAnimator implements AnimatorProvider {

    public static final float DEFAULT_FROM = 0f;

    public final float from;

    public FadeAnimator(float from) {
        this.from = from;
    }

    public FadeAnimator() {
        this(DEFAULT_FROM);
    }

    @Override
    public Animator[] createAnimators(View view) {
        // With the default from of 0, the view goes from invisible to alpha 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, 1f);
        return new Animator[]{animator};
    }
}
