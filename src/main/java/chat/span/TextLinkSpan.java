/*
 * Clickable span for a link in chat text, drawn in a fixed color with no underline and no
 * background. On tap it reads back the text it covers and passes that to an EmojiTextView as a URL
 * click.
 */
package chat.span;

import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valsalio.framework.view.emoji.EmojiTextView;

public class TextLinkSpan extends ClickableSpan {
    public final int color;

    public TextLinkSpan(int color) {
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // Any exception is printed and swallowed, so the tap simply does nothing. Examples are a
        // host that is not a TextView, or a span no longer in the text.
        try {
            TextView tv = (TextView) widget;
            Spanned s = (Spanned) tv.getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            // The URL is the span's visible text, so the span must cover exactly the link's
            // characters.
            String theURL = s.subSequence(start, end).toString();
            if (widget instanceof EmojiTextView) {
                ((EmojiTextView) widget).notifyUrlClick(theURL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.bgColor = Color.TRANSPARENT;
    }
}
