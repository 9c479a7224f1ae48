/*
 * Extends LinkMovementMethod so that only taps landing on a ClickableSpan are consumed. A single
 * shared instance, created on first use, is installed as a TextView's movement method.
 */
package textlink;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets links in a message take taps; a tap beside every link is passed on, so the bubble's own
 * click and long-press still work.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private static LinkTouchMovementMethod instance;

    /**
     * Created on the first call and then shared by every text view that uses it.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point into layout coordinates by removing the padding and adding
            // the scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // Returning false leaves the event unhandled, so it reaches the bubble's own click and
            // long-press handling.
            if (links.length == 0) {
                return false;
            }
        }
        // Move and cancel events always reach the base class, as do down and up events that land
        // on a link.
        return super.onTouchEvent(widget, buffer, event);
    }
}
