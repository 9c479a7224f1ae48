/*
 * Grows a view to its natural size by animating scaleX and scaleY together from one starting
 * factor up to 1.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimator implements AnimatorProvider {

    public static final float DEFAULT_SCALE = .5f;

    public final float scale;

    public ScaleAnimator(float scale) {
        this.scale = scale;
    }

    public ScaleAnimator() {
        this(DEFAULT_SCALE);
    }

    @Override
    public Animator[] createAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1f);
        // Both axes share the factor, so the default 0.5 starts the view at half its width and
        // height.
        return new ObjectAnimator[]{scaleX, scaleY};
    }
}
