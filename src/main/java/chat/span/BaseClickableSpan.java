/*
 * Clickable span base whose click, attach and detach hooks all do nothing until a subclass
 * overrides them.
 */
package chat.span;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class BaseClickableSpan extends ClickableSpan {
    @Override
    public void onClick(@NonNull View widget) {

    }

    public void onAttach(View widget) {

    }

    public void onDetach(View widget) {

    }
}
