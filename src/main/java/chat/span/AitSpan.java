/*
 * Marks an "@name" mention in chat text. When attached to an EmojiTextView it puts a background
 * span over its own "@name " run and hands taps on the mention to that view as a user click. On
 * each draw it uses either the selected color or textColor, with an optional highlight background.
 * The onAttach and onDetach hooks come from BaseClickableSpan, and the public flags are read again
 * on every draw.
 */
package chat.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import com.valsalio.framework.R;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.view.emoji.EmojiTextView;

public class AitSpan extends BaseClickableSpan {

    /**
     * These flags are only read in updateDrawState, so a change shows only after the text is
     * redrawn.
     */
    public boolean selected = false;
    public boolean highlighted = false;
    public int textColor = Color.parseColor("#333333");

    public AitGroupUser user;

    public AitSpan(AitGroupUser user) {
        this.user = user;
    }

    @Override
    public void onAttach(View widget) {
        // Only an EmojiTextView host with a non-null user gets the background; otherwise attaching
        // does nothing.
        if (widget instanceof EmojiTextView && user != null) {
            Spannable spannable = (Spannable) ((EmojiTextView) widget).getText();
            int start = spannable.getSpanStart(this);
            // The background length comes from the user name rather than the span's own end. For
            // example, the name "Alice" gives "@Alice " (7 chars), so a span starting at 10 is
            // covered over 10..17.
            String content = "@" + getUserName() + " ";
            // SPAN_INCLUSIVE_INCLUSIVE lets the background stretch over text inserted at either
            // edge of the mention.
            spannable.setSpan(new BackgroundColorSpan(AppContext.getContext().getResources().getColor(R.color.c_24F3404C)), start, start + content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void onDetach(View widget) {
        if (widget instanceof EmojiTextView) {
            Spannable spannable = (Spannable) ((EmojiTextView) widget).getText();
            int textLeng = spannable.length();
            // This takes every BackgroundColorSpan across the whole text, not only the one added
            // in onAttach, so all background spans in the text are removed.
            BackgroundColorSpan[] spans = spannable.getSpans(0, textLeng, BackgroundColorSpan.class);
            if (spans != null && spans.length > 0) {
                for (BackgroundColorSpan backgroundColorSpan : spans) {
                    spannable.removeSpan(backgroundColorSpan);
                }
            }
        }
    }

    public AitGroupUser getUser() {
        return user;
    }

    public String getUserName() {
        // Needs a non-null user; onAttach and onClick check for null before they reach this.
        return user.getUserName();
    }

    public void setUser(AitGroupUser user) {
        this.user = user;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void onClick(View widget) {
        // A tap does nothing unless the host is an EmojiTextView and a user is set.
        if (widget instanceof EmojiTextView && user != null) {
            ((EmojiTextView) widget).notifyUserImageClick(user);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the widget's link color and an underline, and the lines below
        // overwrite both.
        super.updateDrawState(ds);
        // The selected state takes priority over textColor; the highlight background is chosen
        // separately below.
        if (selected) {
            ds.setColor(AppContext.getContext().getResources().getColor(R.color.c_2865FF));
        } else {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);
        if (highlighted) {
            ds.bgColor = AppContext.getContext().getResources().getColor(R.color.c_2865FF);
        } else {
            // A transparent bgColor means no box is drawn behind the mention when it is not
            // highlighted.
            ds.bgColor = Color.TRANSPARENT;
        }
    }
}
