/*
 * Routes touch events on a text view to its clickable spans, such as the UserClickSpan member
 * names, so a tap on one fires its click.
 */
package chat.span;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Lets the clickable member names of a text view take taps.
 */
public class AitMovementMethod extends LinkMovementMethod {

    private static AitMovementMethod instance;

    /**
     * Creates one shared instance on the first call and returns that same object on every later
     * call.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new AitMovementMethod();
        }
        return instance;
    }
}
