package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for MagicIndicator's view (the library is not served): the container a pager indicator is
 * drawn in. The app's layouts hold it; no navigator is set on it by the app.
 */
public class MagicIndicator extends FrameLayout {
    /**
     * Unlike MagicIndicator, which takes a navigator through setNavigator and forwards page
     * scrolls to it, this stub has no such methods and draws nothing.
     */
    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
