/*
 * Callback with one method each for a view's left, top and right edge, each receiving the view
 * plus dx and dy.
 */
package viewoffset;

import android.view.View;

public interface ViewOffsetCallback {

    void onLeftChanged(View view, int dx, int dy);

    void onTopChanged(View view, int dx, int dy);

    void onRightChanged(View view, int dx, int dy);


}
