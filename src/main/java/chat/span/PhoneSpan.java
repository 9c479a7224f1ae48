/*
 * Clickable span for a phone number in chat text, drawn in a fixed color with no underline. On tap
 * it reads its own range back from the TextView and keeps only the digits. It then passes them to
 * an EmojiTextView, grouped 3-4-4 when exactly eleven digits remain.
 */
package chat.span;

import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valsalio.framework.view.emoji.EmojiTextView;

import java.util.regex.Pattern;

public class PhoneSpan extends ClickableSpan {
    public final int color;

    public PhoneSpan(int color) {
        this.color = color;
    }

    /**
     * Splits after the third and seventh characters, so "13812345678" becomes "138 1234 5678". The
     * input must be at least seven characters long or substring throws.
     */
    public final String format(String phone) {
        return phone.substring(0, 3) +
                " " +
                phone.substring(3, 7) +
                " " +
                phone.substring(7);
    }

    @Override
    public void onClick(View view) {
        TextView tv = (TextView) view;
        Spanned s = (Spanned) tv.getText();
        int start = s.getSpanStart(this);
        int end = s.getSpanEnd(this);
        String theURL = s.subSequence(start, end).toString();

        // For example, "138-1234-5678" leaves "13812345678" (11 digits), which is then grouped.
        // "+86 10 1234" leaves "86101234" (8 digits), which is passed on ungrouped.
        String trim = Pattern.compile("[^0-9]").matcher(theURL).replaceAll("").trim();
        if (trim.length() == 11) {
            theURL = format(trim);
        } else {
            theURL = trim;
        }
        // The number goes out through the long-click URL callback even though this is a tap; any
        // other TextView host gets no callback.
        if (view instanceof EmojiTextView) {
            ((EmojiTextView) view).notifyUrlLongClick(theURL);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.bgColor = Color.TRANSPARENT; //设置背景颜色
    }
}
