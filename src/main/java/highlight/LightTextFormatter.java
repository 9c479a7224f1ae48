package highlight;

import android.content.Context;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.valsalio.global.R;
import com.valsalio.global.model.bean.LightText;

import ui.player.SpanHighlighter;

/**
 * Shows a {@link LightText}: its text with the highlighted range in the app's highlight colour.
 */
public final class LightTextFormatter {

    private LightTextFormatter() {
    }

    public static SpannableString format(Context context, LightText lightText) {
        // A missing LightText or missing text gives an empty string, so callers can set the result
        // without a null check.
        if (lightText == null || lightText.getText() == null) {
            return new SpannableString("");
        }
        // When isLightWorkable is false, the text is shown with no colour span.
        if (!lightText.isLightWorkable()) {
            return new SpannableString(lightText.getText());
        }
        return SpanHighlighter.highlightRange(ContextCompat.getColor(context, R.color.c_2865FF),
                lightText.getText(), lightText.getStart(), lightText.getEnd());
    }
}
